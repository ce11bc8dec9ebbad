/*
 * Binds the message popup's eleven view fields from a layout source: two text views, the enable
 * checkbox, three seek bars each paired with a value label, and the preview and confirm buttons.
 * The constructor resolves every id through the Finder, which throws if a view is missing or has
 * another type. unbind nulls the same eleven fields and then clears target, so a second unbind
 * throws IllegalStateException.
 */
package com.hd.fly.flashlight.view;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.xuancai.flash.R;

public class MessagePopWindowBinding<T extends MessagePopWindow> implements Unbinder {
	protected T target;

	public MessagePopWindowBinding(T target, Finder finder, Object source) {
		this.target = target;

		// The quoted string names the field in the Finder's error message when a lookup fails.
		target.tvMessageClose = finder.findRequiredViewAsType(source, R.id.tv_message_close, "field 'tvMessageClose'", TextView.class);
		target.tvMessageIma = finder.findRequiredViewAsType(source, R.id.tv_message_ima, "field 'tvMessageIma'", TextView.class);
		target.cbMessage = finder.findRequiredViewAsType(source, R.id.cb_message, "field 'cbMessage'", CheckBox.class);
		// Each seek bar is paired with the label its listener updates: open time, close time and
		// flash count.
		target.sbMessageOpenTime = finder.findRequiredViewAsType(source, R.id.sb_message_open_time, "field 'sbMessageOpenTime'", SeekBar.class);
		target.tvMessageOpenTime = finder.findRequiredViewAsType(source, R.id.tv_message_open_time, "field 'tvMessageOpenTime'", TextView.class);
		target.sbMessageCloseTime = finder.findRequiredViewAsType(source, R.id.sb_message_close_time, "field 'sbMessageCloseTime'", SeekBar.class);
		target.tvMessageCloseTime = finder.findRequiredViewAsType(source, R.id.tv_message_close_time, "field 'tvMessageCloseTime'", TextView.class);
		target.sbMessageFlashTimes = finder.findRequiredViewAsType(source, R.id.sb_message_flash_times, "field 'sbMessageFlashTimes'", SeekBar.class);
		target.tvMessageFlashTimes = finder.findRequiredViewAsType(source, R.id.tv_message_flash_times, "field 'tvMessageFlashTimes'", TextView.class);
		target.btnMessagePreview = finder.findRequiredViewAsType(source, R.id.btn_message_preview, "field 'btnMessagePreview'", Button.class);
		target.btnMessageConfirm = finder.findRequiredViewAsType(source, R.id.btn_message_confirm, "field 'btnMessageConfirm'", Button.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// Guards against a repeated unbind. this.target is nulled only after every field is
		// cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvMessageClose = null;
		target.tvMessageIma = null;
		target.cbMessage = null;
		target.sbMessageOpenTime = null;
		target.tvMessageOpenTime = null;
		target.sbMessageCloseTime = null;
		target.tvMessageCloseTime = null;
		target.sbMessageFlashTimes = null;
		target.tvMessageFlashTimes = null;
		target.btnMessagePreview = null;
		target.btnMessageConfirm = null;

		this.target = null;
	}
}
