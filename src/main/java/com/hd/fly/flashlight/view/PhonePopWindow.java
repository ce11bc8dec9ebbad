/*
 * Builds the incoming-call flash settings pop-up. The constructor binds the layout's views, fills
 * them from stored preferences, then attaches one listener object per control. Those listeners
 * write back into the package-private fields here, which hold the pending choices; the preview
 * listener reads the same fields to drive a test blink.
 */
package com.hd.fly.flashlight.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hd.fly.flashlight.util.PrefsUtil;
import com.hd.fly.flashlight.util.ScreenUtils;
import com.xuancai.flash.R;

/**
 * 来电闪设置浮层
 */
public class PhonePopWindow extends PopupWindow {
	@BindView(R.id.tv_phone_close) TextView tvPhoneClose;
	@BindView(R.id.cb_phone) CheckBox cbPhone;
	@BindView(R.id.sb_phone_open_time) SeekBar sbPhoneOpenTime;
	@BindView(R.id.tv_phone_open_time) TextView tvPhoneOpenTime;
	@BindView(R.id.sb_phone_close_time) SeekBar sbPhoneCloseTime;
	@BindView(R.id.tv_phone_close_time) TextView tvPhoneCloseTime;
	@BindView(R.id.sb_phone_flash_times) SeekBar sbPhoneFlashTimes;
	@BindView(R.id.tv_phone_flash_times) TextView tvPhoneFlashTimes;
	@BindView(R.id.btn_phone_preview) Button btnPhonePreview;
	@BindView(R.id.btn_phone_confirm) Button btnPhoneConfirm;
	@BindView(R.id.tv_phone_ima) TextView tvPhoneIma;


	/**
	 * These initial values are replaced by loadSettings during construction, whose defaults differ
	 * (200, 200 and 10).
	 */
	boolean allowFlash = true;
	long flashOpenTime = 1200;
	long flashCloseTime = 600;
	int flashTimes = 5;
	/**
	 * Toggle shared with the preview listener: 0 before a preview is started, 1 after.
	 */
	int previewing = 0;
	Handler handler = new Handler();

	public PhonePopWindow(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.popwindow_phone, null);
		// Must run before loadSettings, which dereferences the bound views.
		ButterKnife.bind(this, view);

		loadSettings(context);
		// Listeners are attached only after the controls are filled, so the setProgress and
		// setChecked calls in loadSettings do not reach them.
		bindListeners(context);

		//设置弹窗内容
		setContentView(view);
		
		//设置宽度和高度
		setHeight((int) (ScreenUtils.getScreenHeight(context) * 0.70));
		// Sizes are truncated fractions of the screen, e.g. a 1920 by 1080 screen gives a window
		// 1344 high and 928 wide.
		setWidth((int) (ScreenUtils.getScreenWidth(context) * 0.86));
	}

	@SuppressLint("SetTextI18n")
	private void bindListeners(final Context context) {
		//退出
		tvPhoneClose.setOnClickListener(new PhoneCloseListener(this, context));
		//来电闪按钮
		cbPhone.setOnCheckedChangeListener(new PhoneSwitchListener(this));
		//开时间调节
		sbPhoneOpenTime.setOnSeekBarChangeListener(new PhoneOpenTimeListener(this));
		//关时间调节
		sbPhoneCloseTime.setOnSeekBarChangeListener(new PhoneCloseTimeListener(this));
		//闪烁次数
		sbPhoneFlashTimes.setOnSeekBarChangeListener(new PhoneFlashTimesListener(this));
		//预览
		btnPhonePreview.setOnClickListener(new PhonePreviewListener(this, context));
		//确定
		btnPhoneConfirm.setOnClickListener(new PhonePopConfirmListener(this, context));
	}

	@SuppressLint("SetTextI18n")
	private void loadSettings(Context context) {
		//初始化显示
		//开时间
		flashOpenTime = PrefsUtil.getLong(context, "phone_flash_open_time", 200L);
		sbPhoneOpenTime.setProgress((int) flashOpenTime);
		tvPhoneOpenTime.setText(flashOpenTime + " ms");
		//关时间
		flashCloseTime = PrefsUtil.getLong(context, "phone_flash_close_time", 200L);
		sbPhoneCloseTime.setProgress((int) flashCloseTime);
		tvPhoneCloseTime.setText(flashCloseTime + " ms");
		//次数
		flashTimes = PrefsUtil.getInt(context, "phone_flash_times", 10);
		// Any stored count of 20 or more, such as the 1000 written for the top stop, shows as the
		// slider's last position; flashTimes keeps the stored number.
		if (flashTimes >= 20) {
			sbPhoneFlashTimes.setProgress(20);
			tvPhoneFlashTimes.setText("直到接通");
		} else {
			sbPhoneFlashTimes.setProgress(flashTimes);
			tvPhoneFlashTimes.setText(flashTimes + " 次");
		}
		//允许来电闪
		allowFlash = PrefsUtil.getBoolean(context, "whether_allow_phone_flash", true);
		cbPhone.setChecked(allowFlash);
		//图标字体
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
		tvPhoneClose.setTypeface(typeface);
		tvPhoneIma.setTypeface(typeface);
	}
}
