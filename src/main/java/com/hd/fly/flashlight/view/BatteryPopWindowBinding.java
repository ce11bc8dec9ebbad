/*
 * Wires BatteryPopWindow's view fields from a layout source and clears them again, in the
 * ButterKnife Unbinder style. The constructor looks up each view by id through the Finder and
 * casts it. unbind nulls the same four fields and drops the target, so a second unbind throws.
 */
package com.hd.fly.flashlight.view;

import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.xuancai.flash.R;

public class BatteryPopWindowBinding<T extends BatteryPopWindow> implements Unbinder{
	protected T target;
	
	/**
	 * Each lookup is required: the Finder throws if the id is absent or the view has another type,
	 * so the layout must hold all four views.
	 */
	public BatteryPopWindowBinding(T target, Finder finder, Object source) {
		this.target = target;
		
		target.tvBatteryClose = finder.findRequiredViewAsType(source, R.id.tv_battery_close, "field 'tvBatteryClose'", TextView.class);
		target.tvBatteryPercent = finder.findRequiredViewAsType(source, R.id.tv_battery_percent, "field 'tvBatteryPercent'", TextView.class);
		target.sbBattery = finder.findRequiredViewAsType(source, R.id.sb_battery, "field 'sbBattery'", SeekBar.class);
		target.btnBatteryConfirm = finder.findRequiredViewAsType(source, R.id.btn_battery_confirm, "field 'btnBatteryConfirm'", Button.class);
	}
	
	@Override
	public void unbind() {
		T target = this.target;
	    if (target == null) throw new IllegalStateException("Bindings already cleared.");
	    
	    target.tvBatteryClose = null;
	    target.tvBatteryPercent = null;
	    target.sbBattery = null;
	    target.btnBatteryConfirm = null;
	    
	    this.target = null;
	}
}
