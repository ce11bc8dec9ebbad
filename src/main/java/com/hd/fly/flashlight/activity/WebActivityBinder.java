/*
 * Binds the WebView and progress bar of WebActivity from the given source by id. unbind clears
 * both fields so the activity no longer holds those views.
 */
package com.hd.fly.flashlight.activity;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.xuancai.flash.R;

public class WebActivityBinder<T extends WebActivity> implements Unbinder {
  protected T target;

  public WebActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.progressBar = null;

    this.target = null;
  }
}
