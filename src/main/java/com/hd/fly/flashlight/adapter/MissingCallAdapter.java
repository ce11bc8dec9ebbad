package com.hd.fly.flashlight.adapter;

import android.annotation.SuppressLint;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import com.hd.fly.flashlight.bean.MissingCall;
import com.hd.fly.flashlight.util.ScheduleUtils;
import com.hd.fly.flashlight.util.SystemUtils;
import com.xuancai.flash.R;

/**
 * Lists missed calls with contact name, call count and time.
 */
public class MissingCallAdapter extends ListBaseAdapter<MissingCall> {
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MissingCallAdapter$ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_missing_call, null);
            holder = new MissingCallAdapter$ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MissingCallAdapter$ViewHolder) convertView.getTag();
        }

        MissingCall missingCall = list.get(position);
        String tel = missingCall.getPhoneNumber();
        holder.mTvTelNumber.setText(SystemUtils.getContactName(context, tel));
        // A count of 3 displays as "(3)".
        holder.mTvCount.setText("(" + missingCall.getCallCount() + ")");
        long millis = missingCall.getTime();
        String suffix;
        // Calls from today show only the time of day. Older calls show month and day.
        if (DateUtils.isToday(millis)) {
            suffix = "HH:mm";
        } else {
            suffix = "MM-dd";
        }
        // formatTimestamp takes the epoch millis as a string, hence the string concatenation.
        holder.mTvTime.setText(ScheduleUtils.formatTimestamp(millis + "", suffix));
        return convertView;
    }

    protected MissingCallAdapter() {
        super(null, null);
    }
}
