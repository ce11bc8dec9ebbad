/*
 * Shows a small draggable overlay, positioned through WindowManager, whose icon reflects the last
 * of a list of message events and whose red dot the caller toggles. onTouchEvent records the press
 * and moves the window on each drag step by rewriting the stored LayoutParams. On release, a
 * movement under 20 px on both axes counts as a tap. A tap opens a list activity when there are
 * several events, or acts on a single event by its type. Only the list constructor sets the view
 * up, and setParams must run before the first drag.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hd.fly.flashlight.activity.MissingMessagePopActivity;
import com.hd.fly.flashlight.bean.event.MessageClickEvent;
import com.hd.fly.flashlight.bean.event.MessageEvent;
import com.hd.fly.flashlight.util.AppOpsUtils;
import com.hd.fly.flashlight.util.Analytics;
import com.hd.fly.flashlight.util.EventBus;
import com.hd.fly.flashlight.util.FloatWindowManager;
import com.hd.fly.flashlight.util.SystemUtils;
import com.xuancai.flash.R;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class FloatWindowSmallView extends RelativeLayout {

    @BindView(R.id.rl_small_window)
    RelativeLayout mSmallWindowLayout;

    @BindView(R.id.iv_small_float)
    ImageView mIvSmallFloat;

    @BindView(R.id.iv_red_dot)
    ImageView mIvRedDot;

    public static int width;

    public static int height;

    /**
     * Cached in pixels. 0 means the height has not been resolved yet, so the lookup is retried on
     * each call until it succeeds.
     */
    private static int statusBarHeight;

    private float posX;

    private float posY;

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    private float downRawX;

    private float downRawY;

    /**
     * The touch point inside the view at press time, kept so the window stays offset from the
     * finger by that amount while dragging.
     */
    private float touchOffsetX;

    private float touchOffsetY;

    private Context context;

    private List<MessageEvent> messageEvents;

    /**
     * The two framework constructors neither inflate nor bind, so the bound views, windowManager
     * and context stay null.
     */
    public FloatWindowSmallView(Context context) {
        super(context);
    }

    public FloatWindowSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatWindowSmallView(Context context, List<MessageEvent> messageEvents) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_window_small, this);
        ButterKnife.bind(this, this);
        width = mSmallWindowLayout.getLayoutParams().width;
        height = mSmallWindowLayout.getLayoutParams().height;

        this.messageEvents = messageEvents;
        updateIcon(false);
    }

    /**
     * Worked example: pressed at (30, 40) inside the view with the finger now at (300, 500), the
     * window moves to (270, 460).
     */
    private void updatePosition() {
        layoutParams.x = (int) (posX - touchOffsetX);
        layoutParams.y = (int) (posY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * A null or empty list does nothing. Several events go to MissingMessagePopActivity, after
     * which the small window is removed. A single event is handled according to its type.
     */
    private void handleMessageClick(List<MessageEvent> messageEvents) {
        if(messageEvents == null) return;
        if(messageEvents.size() > 1){
            Intent intent = new Intent(context, MissingMessagePopActivity.class);
            Bundle bundle = new Bundle();
            // The cast requires the list object itself to be Serializable; otherwise a
            // ClassCastException is thrown.
            bundle.putSerializable("message_event_list", (Serializable)messageEvents);
            intent.putExtras(bundle);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            FloatWindowManager.removeSmallWindow(context.getApplicationContext());
        }else if(messageEvents.size() == 1){
            MessageEvent messageEvent = this.messageEvents.get(0);
            String messageType = messageEvent.getType();
            String extra = messageEvent.getExtra();
            if(TextUtils.equals(messageType, "notify")){
                try{
                    SystemUtils.launchApp(context, extra);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if(TextUtils.equals(messageType, "call")){
                try{
                    // ACTION_DIAL only opens the dialer with extra as the number, for example
                    // tel:12345; it does not place the call.
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:"+extra));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if(TextUtils.equals(messageType, "sms")){
                AppOpsUtils.openSms(context);
            }

            // Posted for every single-event click, including types that no branch above matched.
            EventBus.getInstance().post(new MessageClickEvent(messageEvent));
        }
    }

    /**
     * Resolves the framework-internal status_bar_height dimension by reflection. On any failure
     * the value stays 0, so Y positions are then left unshifted.
     */
    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * Only the last event picks the icon, and an unknown type keeps the current one. The red dot
     * follows hasMessage whenever the list is non-null, even when it is empty.
     */
    public void updateIcon(boolean hasMessage){
        if(messageEvents != null){
            if(messageEvents.size() >0){
                //更新icon
                MessageEvent messageEvent = messageEvents.get(messageEvents.size() - 1);
                String messageType = messageEvent.getType();
                String extra = messageEvent.getExtra();
                if(TextUtils.equals(messageType,"notify")){
                    if(TextUtils.equals(extra,"com.tencent.mobileqq") || TextUtils.equals(extra,"com.tencent.qqlite")){
                        mIvSmallFloat.setImageResource(R.mipmap.icon_float_qq);
                    }else if(TextUtils.equals(extra,"com.tencent.mm")){
                        mIvSmallFloat.setImageResource(R.mipmap.icon_float_wechat);
                    }else{
                        mIvSmallFloat.setImageDrawable(SystemUtils.getAppIcon(context, extra));
                    }
                }else if(TextUtils.equals(messageType,"call")){
                    mIvSmallFloat.setImageResource(R.mipmap.icon_float_call);
                }else if(TextUtils.equals(messageType,"sms")){
                    mIvSmallFloat.setImageResource(R.mipmap.icon_float_sms);
                }
            }
            //更新小红点
            setRedDotVisible(hasMessage);
        }
    }

    /**
     * GONE is used, so the hidden dot takes no layout space. Exceptions, such as those from views
     * left unbound, are printed and ignored.
     */
    public void setRedDotVisible(boolean visible){
        try{
            if(visible){
                mIvRedDot.setVisibility(VISIBLE);
            }else{
                mIvRedDot.setVisibility(GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                // Raw Y minus the status bar height: for example, raw 560 with a 60 px bar gives
                // 500. Each move applies the same shift.
                downRawY = event.getRawY() - getStatusBarHeight();

                posX = event.getRawX();
                posY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_UP:
                // Compares against the last move position, not the release point. Pressed at x 100
                // and last moved to 115, the gap of 15 is under 20, so it counts as a tap.
                if (Math.abs(downRawX - posX) < 20 && Math.abs(downRawY - posY) < 20) {
                    try{
                        Analytics.onEvent(context, "MissingMessageClick1");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    handleMessageClick(messageEvents);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                posX = event.getRawX();
                posY = event.getRawY() - getStatusBarHeight();
                updatePosition();
                break;

        }
        // Always consumes the event, so this view keeps receiving the move and up events of the
        // gesture.
        return true;
    }

    /**
     * Stores the reference. updatePosition edits this object in place and passes it to
     * updateViewLayout.
     */
    public void setParams(WindowManager.LayoutParams layoutParams){
        this.layoutParams = layoutParams;
    }

}
