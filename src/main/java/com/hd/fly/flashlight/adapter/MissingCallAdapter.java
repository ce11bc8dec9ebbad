/*
 * Renders rows of missed calls, each showing a label obtained from SystemUtils for the phone
 * number, the call count in parentheses, and the call time. Row views are reused through a
 * ViewHolder stored as the view's tag, so every field is set again on each bind.
 */
package com.hd.fly.flashlight.adapter;

import android.annotation.SuppressLint;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hd.fly.flashlight.bean.MissingCall;
import com.hd.fly.flashlight.util.ScheduleUtils;
import com.hd.fly.flashlight.util.SystemUtils;
import com.xuancai.flash.R;

public class MissingCallAdapter extends ListBaseAdapter<MissingCall> {
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_missing_call, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MissingCall missingCall = list.get(position);
        String tel = missingCall.getPhoneNumber();
        holder.mTvTelNumber.setText(SystemUtils.getContactName(context, tel));
        // A call count of 3, for example, is shown as "(3)".
        holder.mTvCount.setText("(" + missingCall.getCallCount() + ")");
        long millis = missingCall.getTime();
        String pattern;
        // Calls from today show only hours and minutes, while older calls show the month and day
        // instead of the time.
        if (DateUtils.isToday(millis)) {
            pattern = "HH:mm";
        } else {
            pattern = "MM-dd";
        }
        // The timestamp reaches ScheduleUtils as a decimal string of epoch milliseconds, together
        // with the chosen pattern.
        holder.mTvTime.setText(ScheduleUtils.formatTimestamp(millis + "", pattern));
        return convertView;
    }

    protected MissingCallAdapter() {
        super(null, null);
    }

    static class ViewHolder {
        @BindView(R.id.tv_tel_number)
        TextView mTvTelNumber;
        @BindView(R.id.tv_count)
        TextView mTvCount;
        @BindView(R.id.tv_time)
        TextView mTvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
