/*
 * Builds the working-time pop-up, where a start time, an end time and a set of weekdays are
 * picked. The constructor binds the views, loads stored times and day flags into fields and
 * widgets, then registers listeners. The window itself listens to the four pickers and seven day
 * boxes and mirrors each change into its fields by view id; close and confirm use separate
 * listener objects that are given this window.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hd.fly.flashlight.util.PrefsUtil;
import com.hd.fly.flashlight.util.ScreenUtils;
import com.xuancai.flash.R;

public class WorkingTimePopWindow extends PopupWindow implements CompoundButton.OnCheckedChangeListener, NumberPickerValueListener {
	@BindView(R.id.tv_working_time_close) TextView tvWorkingTimeClose;
	@BindView(R.id.picker_from_hour) NumberPickerView pickerFromHour;
	@BindView(R.id.picker_from_minute) NumberPickerView pickerFromMinute;
	@BindView(R.id.picker_to_hour) NumberPickerView pickerToHour;
	@BindView(R.id.picker_to_minute) NumberPickerView pickerToMinute;
	@BindView(R.id.cb_sunday) CheckBox cbSunday;
	@BindView(R.id.cb_monday) CheckBox cbMonday;
	@BindView(R.id.cb_tuesday) CheckBox cbTuesday;
	@BindView(R.id.cb_wednesday) CheckBox cbWednesday;
	@BindView(R.id.cb_thursday) CheckBox cbThursday;
	@BindView(R.id.cb_friday) CheckBox cbFriday;
	@BindView(R.id.cb_saturday) CheckBox cbSaturday;
	@BindView(R.id.btn_working_time_confirm) Button btnWorkingTimeConfirm;

	/**
	 * Start and end hour and minute of the chosen span, kept in step with the pickers by
	 * onValueChange.
	 */
	int fromHour;
	int fromMinute;

	/**
	 * One flag per weekday, kept in step with the check boxes by onCheckedChanged.
	 */
	boolean sundayChecked;
	boolean mondayChecked;
	boolean tuesdayChecked;
	boolean wednesdayChecked;
	boolean thursdayChecked;
	boolean fridayChecked;
	boolean saturdayChecked;
	int toHour;
	int toMinute;
	public WorkingTimePopWindow(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.popwindow_working_time, null);
		// Bound first, since loadSettings uses every bound view.
		ButterKnife.bind(this, view);

		loadSettings(context);
		// Listeners come after loading, so the setValue and setChecked calls there do not trigger
		// onValueChange or onCheckedChanged.
		bindListeners(context);

		//设置弹窗内容
		setContentView(view);
		
		//设置宽度和高度
		setHeight((int) (ScreenUtils.getScreenHeight(context) * 0.70));
		// E.g. a 1280 by 720 screen yields a window 896 high and 619 wide, fractions truncated.
		setWidth((int) (ScreenUtils.getScreenWidth(context) * 0.86));
	}

	private void loadSettings(Context context) {
		tvWorkingTimeClose.setTypeface(Typeface.createFromAsset(context.getAssets(), "iconfont.ttf"));

		//数字最大 最小显示
		pickerFromHour.setMaxValue(23);
		// Hours run 0 to 23 and minutes 0 to 59; all ranges are set before any stored value is
		// applied below.
		pickerFromHour.setMinValue(0);
		pickerFromMinute.setMaxValue(59);
		pickerFromMinute.setMinValue(0);
		pickerToHour.setMaxValue(23);
		pickerToHour.setMinValue(0);
		pickerToMinute.setMaxValue(59);
		pickerToMinute.setMinValue(0);

		// With nothing stored, the span defaults to 00:00 through 23:59, the whole day.
		fromHour = PrefsUtil.getInt(context, "from_hour", 0);
		fromMinute = PrefsUtil.getInt(context, "from_minute", 0);
		toHour = PrefsUtil.getInt(context, "to_hour", 23);
		toMinute = PrefsUtil.getInt(context, "to_minute", 59);

		// Every weekday defaults to checked.
		sundayChecked = PrefsUtil.getBoolean(context, "is_sunday_checked", true);
		mondayChecked = PrefsUtil.getBoolean(context, "is_monday_checked", true);
		tuesdayChecked = PrefsUtil.getBoolean(context, "is_tuesday_checked", true);
		wednesdayChecked = PrefsUtil.getBoolean(context, "is_wednesday_checked", true);
		thursdayChecked = PrefsUtil.getBoolean(context, "is_thursday_checked", true);
		fridayChecked = PrefsUtil.getBoolean(context, "is_friday_checked", true);
		saturdayChecked = PrefsUtil.getBoolean(context, "is_saturday_checked", true);


		pickerFromHour.setValue(fromHour);
		pickerFromMinute.setValue(fromMinute);
		pickerToHour.setValue(toHour);
		pickerToMinute.setValue(toMinute);

		cbSunday.setChecked(sundayChecked);
		cbMonday.setChecked(mondayChecked);	
		cbTuesday.setChecked(tuesdayChecked);
		cbWednesday.setChecked(wednesdayChecked);
		cbThursday.setChecked(thursdayChecked);
		cbFriday.setChecked(fridayChecked);
		cbSaturday.setChecked(saturdayChecked);
	}

	private void bindListeners(final Context context) {
		//退出
		tvWorkingTimeClose.setOnClickListener(new WorkingTimeCloseListener(this, context));
		//确定
		btnWorkingTimeConfirm.setOnClickListener(new WorkingTimeConfirmListener(this, context));

		// All four pickers share this one handler, so the switch in onValueChange must cover each
		// picker id.
		pickerFromHour.setOnValueChangedListener(this);
		pickerFromMinute.setOnValueChangedListener(this);
		pickerToMinute.setOnValueChangedListener(this);
		pickerToHour.setOnValueChangedListener(this);

		cbSunday.setOnCheckedChangeListener(this);
		cbMonday.setOnCheckedChangeListener(this);
		cbTuesday.setOnCheckedChangeListener(this);
		cbWednesday.setOnCheckedChangeListener(this);
		cbThursday.setOnCheckedChangeListener(this);
		cbFriday.setOnCheckedChangeListener(this);
		cbSaturday.setOnCheckedChangeListener(this);
	}

	@Override
	public void onValueChange(NumberPickerView view, int oldValue, int newValue) {
		// Dispatches on the sending picker's id; an unknown id leaves every field unchanged. E.g.
		// moving the end-hour picker from 23 to 18 sets toHour to 18.
		switch (view.getId()) {
		case R.id.picker_from_hour:
			fromHour = newValue;
			break;
		case R.id.picker_from_minute:
			fromMinute = newValue;
			break;
		case R.id.picker_to_minute:
			toMinute = newValue;
			break;
		case R.id.picker_to_hour:
			toHour = newValue;
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Same id dispatch for the day boxes: unchecking Monday sets mondayChecked to false, and
		// other ids are ignored.
		switch (button.getId()) {
		case R.id.cb_sunday:
			sundayChecked = isChecked;
			break;
		case R.id.cb_monday:
			mondayChecked = isChecked;
			break;
		case R.id.cb_tuesday:
			tuesdayChecked = isChecked;
			break;
		case R.id.cb_wednesday:
			wednesdayChecked = isChecked;
			break;
		case R.id.cb_thursday:
			thursdayChecked = isChecked;
			break;
		case R.id.cb_friday:
			fridayChecked = isChecked;
			break;
		case R.id.cb_saturday:
			saturdayChecked = isChecked;
			break;
		}
	}

}
