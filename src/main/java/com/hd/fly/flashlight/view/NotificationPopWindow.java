/*
 * Builds a notification flash settings popup around a two-page pager. The first page holds
 * on-time, off-time and count seek bars, per-app checkboxes, and preview and confirm buttons; the
 * second holds a sorted grid of the user's apps. The constructor finds the page views, loads
 * stored values and attaches listener objects built with this window. While a first-enter flag is
 * still true, it then clicks the three checkboxes. Swiping between pages is disabled, so only code
 * changes the page.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hd.fly.flashlight.adapter.GuidePagerAdapter;
import com.hd.fly.flashlight.adapter.PkgAdapter;
import com.hd.fly.flashlight.bean.AppInfo;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.hd.fly.flashlight.util.ScreenUtils;
import com.hd.fly.flashlight.util.SystemUtils;
import com.xuancai.flash.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationPopWindow extends PopupWindow {

    @BindView(R.id.tv_notification_close)
    TextView tvNotificationClose;

    @BindView(R.id.ll_other_back) //返回按钮
    LinearLayout llOtherBack;

    CheckBox wangwangCheck, qqCheck, weixinCheck;

    private SeekBar openTimeSeek, closeTimeSeek, flashTimesSeek;

    Button previewButton;

    private Button confirmButton;

    TextView openTimeText, closeTimeText, flashTimesText;

    PkgAdapter pkgAdapter;

    List<AppInfo> apps;

    GridView pkgGrid;

    /**
     * Adapter over the two page views, with the settings page first.
     */
    private GuidePagerAdapter viewPagerAdapter; //viewpager 适配器

    @BindView(R.id.vp_notification)
    NotificationViewPager vpNotification;

    /**
     * These initial values are replaced by loadSettings, whose fallbacks are 200 ms, 200 ms and 3.
     */
    long openTime = 1200;

    long closeTime = 600;

    private ImageView otherGoIcon;

    int flashTimes = 5;

    int previewing = 0;

    Handler handler = new Handler();

    public NotificationPopWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_notification, null);
        // Binding must come first because initViews uses tvNotificationClose and vpNotification.
        // loadSettings runs before bindListeners, so restoring the bars fires no listener.
        ButterKnife.bind(this, view);

        // 初始化视图
        initViews(context);

        // 加载设置
        loadSettings(context);

        // 绑定监听器
        bindListeners(context);

        // 第一次进入时依次点击三个开关
        if(PrefsUtil.getBoolean(context, "is_first_enter_notification_pop", true)){
            // Runs after bindListeners, so each performClick toggles its box and fires that box's
            // listener; a box stored as checked becomes unchecked. The order is weixin, qq, then
            // wangwang.
            weixinCheck.performClick();
            qqCheck.performClick();
            wangwangCheck.performClick();

            // Cleared so the clicks happen only while the stored flag is still true.
            PrefsUtil.putBoolean(context, "is_first_enter_notification_pop", false);
        }

        setContentView(view);
        setHeight((int)(ScreenUtils.getScreenHeight(context) * 0.7));
        setWidth((int)(ScreenUtils.getScreenWidth(context) * 0.86));
    }

    /**
     * 初始化视图
     * @param context 上下文
     */
    private void initViews(Context context) {
        // 初始化ViewPager的view
        View settingsPage = LayoutInflater.from(context).inflate(R.layout.viewpager_view1_layout, null);
        // Both pages are inflated with no parent. The list below puts the settings page at index 0
        // and the app grid at index 1.
        View appGridPage = LayoutInflater.from(context).inflate(R.layout.viewpager_view2_layout, null);

        // The pages are inflated separately from the popup, so their views are looked up in the pages.
        openTimeSeek = settingsPage.findViewById(R.id.sb_notification_open_time);
        closeTimeSeek = settingsPage.findViewById(R.id.sb_notification_close_time);
        flashTimesSeek = settingsPage.findViewById(R.id.sb_notification_flash_times);

        openTimeText = settingsPage.findViewById(R.id.tv_notification_open_time);
        closeTimeText = settingsPage.findViewById(R.id.tv_notification_close_time);
        flashTimesText = settingsPage.findViewById(R.id.tv_notification_flash_times);

        weixinCheck = settingsPage.findViewById(R.id.cb_notification_weixin);
        qqCheck = settingsPage.findViewById(R.id.cb_notification_qq);
        wangwangCheck = settingsPage.findViewById(R.id.cb_notification_wangwang);

        previewButton = settingsPage.findViewById(R.id.btn_notification_preview);
        confirmButton = settingsPage.findViewById(R.id.btn_notification_confirm);

        otherGoIcon = settingsPage.findViewById(R.id.iv_other_go);

        pkgGrid = appGridPage.findViewById(R.id.gv_pkg);

        tvNotificationClose.setTypeface(Typeface.createFromAsset(context.getAssets(), "iconfont.ttf"));

        // Checkbox states are set before any listener is attached, so they fire nothing. qq is
        // checked if either of its two package keys is true.
        weixinCheck.setChecked(PrefsUtil.getBoolean(context, "com.tencent.mm", false));
        qqCheck.setChecked(PrefsUtil.getBoolean(context, "com.tencent.mobileqq", false)
                || PrefsUtil.getBoolean(context, "com.tencent.qqlite", false));
        wangwangCheck.setChecked(PrefsUtil.getBoolean(context, "com.alibaba.mobileim", false));

        List<View> list = new ArrayList<View>();
        list.add(settingsPage);
        list.add(appGridPage);
        
        // viewPager初始化
        viewPagerAdapter = new GuidePagerAdapter(context, list);
        vpNotification.setAdapter(viewPagerAdapter);
        // Disables swiping: NotificationViewPager then ignores touches, so only setCurrentItem
        // changes pages.
        vpNotification.setNoScroll(true);
        
        // app grid适配器初始化
        apps = SystemUtils.getUserApps(context);
        // Sorts by AppInfo's natural order. The sorted list goes to PkgAdapter together with a
        // NotificationAppListener built with this window.
        Collections.sort(apps);
        pkgAdapter = new PkgAdapter(apps,
                context, new NotificationAppListener(this));
        pkgGrid.setAdapter(pkgAdapter);
    }

    /**
     * 加载设置
     * @param context 上下文
     */
    @SuppressLint("SetTextI18n")
    final void loadSettings(Context context) {
        // Each stored value sets a seek bar and its label, for example 300 gives progress 300 and
        // "300 ms"; a value above a bar's max is clamped only on the bar. The field default of 5
        // for flashTimes is replaced by a fallback of 3.
        openTime = PrefsUtil.getLong(context, "notification_flash_open_time", 200l);
        openTimeSeek.setProgress((int)openTime);
        openTimeText.setText(openTime + " ms");

        closeTime = PrefsUtil.getLong(context, "notification_flash_close_time", 200l);
        closeTimeSeek.setProgress((int)closeTime);
        closeTimeText.setText(closeTime + " ms");

        flashTimes = PrefsUtil.getInt(context, "notification_flash_times", 3);
        flashTimesSeek.setProgress(flashTimes);
        flashTimesText.setText(flashTimes + " 次");
    }

    /**
     * 绑定监听器
     * @param context 上下文
     */
    @SuppressLint("SetTextI18n")
    private void bindListeners(Context context) {
        // Every listener object receives this window; the checkbox, close, preview and confirm
        // listeners also receive the context.
        weixinCheck.setOnCheckedChangeListener(new NotificationWeChatListener(this, context));
        qqCheck.setOnCheckedChangeListener(new NotificationQqListener(this, context));
        wangwangCheck.setOnCheckedChangeListener(new NotificationWangWangListener(this, context));
        otherGoIcon.setOnClickListener(new NotificationSortListener(this));
        pkgGrid.setOnScrollListener(new NotificationScrollListener(this));

        // 关闭弹窗的事件接口
        tvNotificationClose.setOnClickListener(new NotificationCloseListener(this, context));

        // 返回按钮
        llOtherBack.setOnClickListener(new NotificationBackListener(this));

        // viewPager切换图
        vpNotification.setOnPageChangeListener(new PageChangeListener(this));

        // seekBar事件接口
        openTimeSeek.setOnSeekBarChangeListener(new NotifyOpenTimeListener(this));
        closeTimeSeek.setOnSeekBarChangeListener(new NotifyCloseTimeListener(this));
        flashTimesSeek.setOnSeekBarChangeListener(new NotifyFlashTimesListener(this));

        // 预览按钮
        previewButton.setOnClickListener(new NotifyPreviewListener(this, context));

        // 确定按钮
        confirmButton.setOnClickListener(new NotificationConfirmListener(this, context));
    }
}
