/*
 * Lists app entries with their icon and label, and lets each row be toggled as selected. Selection
 * is a boolean kept in PrefsUtil under the package name and shown as the row's background color.
 * Each bind attaches a PkgItemClickListener that flips that flag and may report the package to the
 * select listener.
 */
package com.hd.fly.flashlight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hd.fly.flashlight.bean.AppInfo;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.xuancai.flash.R;

import java.util.List;

public class PkgAdapter extends ListBaseAdapter<AppInfo> {

    /**
     * Handed to each row's click listener, which notifies it only for certain package names.
     */
    OnPkgSelectListener selectListener;

    public PkgAdapter(List<AppInfo> list, Context context, OnPkgSelectListener selectListener) {
        super(list, context);
        this.selectListener = selectListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pkg_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AppInfo appInfo = list.get(position);
        holder.ivAppIcon.setImageDrawable(appInfo.getAppIcon());
        holder.tvAppLabel.setText(appInfo.getAppLabel());

        String pkgName = appInfo.getPkgName();
        // Selection is read from preferences on every bind rather than kept in the list, and a
        // missing key counts as unselected.
        boolean selected = PrefsUtil.getBoolean(this.context, pkgName, false);
        if (selected) {
            holder.rlPkgItem.setBackgroundResource(R.color.pkg_selected);
        } else {
            holder.rlPkgItem.setBackgroundResource(R.color.pkg_unselected);
        }

        // A fresh listener is set on each bind because a recycled row may have held another
        // package, and it captures this row's package name and holder.
        holder.rlPkgItem.setOnClickListener(new PkgItemClickListener(this, pkgName, holder));
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_appIcon)
        ImageView ivAppIcon;
        @BindView(R.id.tv_appLabel)
        TextView tvAppLabel;
        @BindView(R.id.rl_pkg_item)
        RelativeLayout rlPkgItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
