/*
 * Builds a popup list from the MessageEvent list passed in extra "message_event_list". onCreate
 * binds views, then addMessageRows inflates one row per event into ll_missing_message and picks
 * the icon and text by event type. Each row gets a MissingMessageItemClickListener for its own
 * event, and the close area gets a ClearMessageClickListener.
 */
package com.hd.fly.flashlight.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hd.fly.flashlight.bean.event.MessageEvent;
import com.hd.fly.flashlight.util.SystemUtils;
import com.xuancai.flash.R;

import java.util.List;

/**
 * Opened by the floating icon when more than one message waits: one row a message, and a close
 * button that clears them all.
 */
public class MissingMessagePopActivity extends BaseActivity {

    @BindView(R.id.rl_close)
    RelativeLayout mRlClose;

    /**
     * TextUtils.equals accepts null, so an event with a null type fails both tests and falls to
     * the last branch.
     */
    private void addMessageRows(List<MessageEvent> events) {
        LinearLayout listLayout = (LinearLayout) findViewById(R.id.ll_missing_message);
        // Rows are appended in list order, so the first event ends up on top. An empty list leaves
        // the container with no rows.
        for (MessageEvent event : events) {
            View row = View.inflate(this, R.layout.item_missing_message, null);
            ImageView icon = row.findViewById(R.id.iv_missing_message_icon);
            TextView text = row.findViewById(R.id.tv_missing_message_text);
            // "call" uses the call icon and formats the call text with getExtra(). "sms" uses a
            // fixed text. Any other type passes getExtra() to SystemUtils.getAppIcon for the icon.
            if (TextUtils.equals(event.getType(), "call")) {
                icon.setImageResource(R.mipmap.icon_float_call);
                text.setText(getString(R.string.missing_message_call, event.getExtra()));
            } else if (TextUtils.equals(event.getType(), "sms")) {
                icon.setImageResource(R.mipmap.icon_float_sms);
                text.setText(R.string.missing_message_sms);
            } else {
                icon.setImageDrawable(SystemUtils.getAppIcon(this, event.getExtra()));
                text.setText(R.string.missing_message_notify);
            }
            row.setOnClickListener(new MissingMessageItemClickListener(this, event));
            listLayout.addView(row);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missing_message_pop);
        ButterKnife.bind(this);
        // The cast is unchecked, so the sender must put a Serializable List of MessageEvent under
        // this exact key.
        List<MessageEvent> events = (List<MessageEvent>) getIntent().getSerializableExtra("message_event_list");
        addMessageRows(events);
        mRlClose.setOnClickListener(new ClearMessageClickListener(this));
    }
}
