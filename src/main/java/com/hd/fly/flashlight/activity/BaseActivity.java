/*
 * Common base for the app's screens. onCreate stores the activity as context, creates the
 * subscription list and reports app start to the push agent. From KitKat on, it also makes the
 * status bar translucent and tints it. Subclasses must call super.onCreate before using context or
 * subscriptions, because both are null until then.
 */
package com.hd.fly.flashlight.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.hd.fly.flashlight.util.SystemBarTintHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.xuancai.flash.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    /**
     * Rx subscriptions that subclasses register; any still active is unsubscribed in onDestroy.
     */
    protected List<Subscription> subscriptions;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit is set or cleared; the other window flags keep their
            // values.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Builds an explicit intent with no extras, so it depends on context having been set in
     * onCreate.
     */
    protected void openActivity(Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        subscriptions = new ArrayList<>();
        PushAgent.getInstance(this).onAppStart();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintHelper tintHelper = new SystemBarTintHelper(this);
            tintHelper.setStatusBarVisibility(true);
            tintHelper.setStatusBarResource(R.color.custom_actionbar_background);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume below, so analytics records each foreground period of
        // every screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
