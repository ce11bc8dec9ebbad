/*
 * Lets the user pick one of three flash modes, each held as an int code: 902 for the six row, 246
 * for quick five and 574 for slow five. initModelState takes the starting code from static flags
 * in FlashLightApplication and checks that row's icon. Row clicks and dialog buttons go to
 * separate listener classes, which reach the package-private fields and methods. applyPendingModel
 * moves pendingModelCode into modelCode and preferences, and restoreModelState copies modelCode
 * back into the static flags.
 */
package com.hd.fly.flashlight.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hd.fly.flashlight.application.FlashLightApplication;
import com.hd.fly.flashlight.util.GuardDialog;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.hd.fly.flashlight.util.ScreenUtils;
import com.xuancai.flash.R;

public class AdvanceActivity extends BaseActivity {

    @BindView(R.id.iv_back_checked)
    ImageView ivBack;
    @BindView(R.id.rl_quick_5_model)
    RelativeLayout rlQuickFive;
    @BindView(R.id.rl_slow_5_model)
    RelativeLayout rlSlowFive;
    @BindView(R.id.rl_6_model)
    RelativeLayout rlSix;

    @BindView(R.id.iv_quick_5_checked)
    ImageView ivQuickFive;
    @BindView(R.id.iv_slow_5_checked)
    ImageView ivSlowFive;
    @BindView(R.id.iv_6_checked)
    ImageView ivSix;

    boolean modelChanged = false;
    /**
     * After initModelState this is always 902, 246 or 574, because its final else covers every
     * other flag combination.
     */
    int modelCode;
    /**
     * Starts at 0, which matches no case in applyPendingModel, so that method does nothing until a
     * listener stores a code here.
     */
    int pendingModelCode;
    /**
     * Built lazily by showModelDialog and reused; set back to null in onDestroy.
     */
    android.support.v7.app.AlertDialog modelDialog;

    private void initModelState() {
        // Below Android M the six row is hidden, so only the two five modes can be picked there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            rlSix.setVisibility(View.GONE);
        }

        // isModelSix is checked first and wins; for example, both flags true still gives 902,
        // which is why restoreModelState can set both for that code.
        if (FlashLightApplication.isModelSix) {
            modelCode = 902;
            ivSix.setImageResource(R.mipmap.application_checked);
        } else if (FlashLightApplication.isModelQuickFive) {
            modelCode = 246;
            ivQuickFive.setImageResource(R.mipmap.application_checked);
        } else {
            modelCode = 574;
            ivSlowFive.setImageResource(R.mipmap.application_checked);
        }
    }

    private void bindClickListeners() {
        ivBack.setOnClickListener(new AdvanceBackClickListener(this));
        rlSix.setOnClickListener(new SixModeClickListener(this));
        rlQuickFive.setOnClickListener(new QuickFiveModeClickListener(this));
        rlSlowFive.setOnClickListener(new SlowFiveModeClickListener(this));
    }

    final void showModelDialog() {
        // The view and its listeners are created only on the first call; later calls show the same
        // dialog again.
        if (modelDialog == null) {
            modelDialog = new android.support.v7.app.AlertDialog.Builder(context).create();
            LinearLayout linearLayout = (LinearLayout) View.inflate(context,
                    R.layout.dialog_change_flash_model, null);
            linearLayout.findViewById(R.id.confirm_tv)
                    .setOnClickListener(new AdvanceDialogConfirmListener(this));
            linearLayout.findViewById(R.id.cancle_tv)
                    .setOnClickListener(new AdvanceDialogCancelListener(this));
            modelDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            modelDialog.setView(linearLayout);
            modelDialog.setCanceledOnTouchOutside(false);
            // The window is fixed at 300 by 150 dp, converted to pixels for the current screen
            // density.
            modelDialog.getWindow().setLayout(ScreenUtils.dpToPx(context, 300.0F), ScreenUtils
                    .dpToPx(context, 150.0F));
        }
        modelDialog.show();
    }

    final void applyPendingModel() {
        switch (pendingModelCode) {
            case 902:
                modelCode = 902;
                // All three icons are cleared before one is checked, so exactly one row shows as
                // selected.
                resetModelIcons();
                ivSix.setImageResource(R.mipmap.application_checked);
                // Only preferences are written here, not the static flags; this case leaves
                // is_model_quick_five as it was.
                PrefsUtil.putBoolean(context, "is_model_six", true);
                break;
            case 246:
                modelCode = 246;
                resetModelIcons();
                ivQuickFive.setImageResource(R.mipmap.application_checked);
                PrefsUtil.putBoolean(context, "is_model_six", false);
                PrefsUtil.putBoolean(context, "is_model_quick_five", true);
                break;
            case 574:
                modelCode = 574;
                resetModelIcons();
                ivSlowFive.setImageResource(R.mipmap.application_checked);
                PrefsUtil.putBoolean(context, "is_model_six", false);
                PrefsUtil.putBoolean(context, "is_model_quick_five", false);
                break;
            default:
                break;
        }
    }


    private void resetModelIcons() {
        ivSix.setImageResource(R.mipmap.application_unchecked);
        ivQuickFive.setImageResource(R.mipmap.application_unchecked);
        ivSlowFive.setImageResource(R.mipmap.application_unchecked);
    }

    final void restoreModelState() {
        // This mirrors initModelState: 246 gives isModelSix false and isModelQuickFive true, which
        // initModelState maps back to 246; an unknown code leaves the flags untouched.
        switch (modelCode) {
            case 902:
                FlashLightApplication.isModelSix = true;
                FlashLightApplication.isModelQuickFive = true;
                break;
            case 246:
                FlashLightApplication.isModelSix = false;
                FlashLightApplication.isModelQuickFive = true;
                break;
            case 574:
                FlashLightApplication.isModelSix = false;
                FlashLightApplication.isModelQuickFive = false;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance);
        ButterKnife.bind(this);
        initModelState();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        // A showing dialog is dismissed before the activity goes, so its window is not left
        // attached; clearing the field makes a later showModelDialog rebuild it.
        if (modelDialog != null) {
            if (modelDialog.isShowing()) {
                modelDialog.dismiss();
            }
            modelDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.equals(getPackageName(), "com.hd.fly.flashlight")) {
            GuardDialog.showGuardDialog(context);
        }
    }
}
