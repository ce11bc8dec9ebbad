/*
 * Error side of the remote config request. It ignores the Volley error, so the drawer menu keeps
 * only its local entries.
 */
package com.hd.fly.flashlight.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MainConfigErrorListener implements Response.ErrorListener
{
    final MainActivity activity;

    MainConfigErrorListener(MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {

    }
}
