// Stand-in for the feedback service's client: the feedback service cannot be had here, so opening
// the feedback screen only shows a toast saying so.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.widget.Toast;

public class FeedbackAPI {
    private static Application application;

    public static void init(Application app, String appKey) {
        application = app;
    }

    public static void openFeedbackActivity() {
        if (application != null) {
            Toast.makeText(application, "Feedback is not available", Toast.LENGTH_SHORT).show();
        }
    }
}
