package com.hd.fly.flashlight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hd.fly.flashlight.bean.AppInfo;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.xuancai.flash.R;

import java.util.List;

/**
 * App list whose row selection is stored in prefs under the package name, not in the adapter.
 */
public class PkgAdapter extends ListBaseAdapter<AppInfo> {

    /**
     * Read by PkgItemClickListener when certain packages are tapped.
     */
    OnPkgSelectListener selectListener;

    public PkgAdapter(List<AppInfo> list, Context context, OnPkgSelectListener selectListener) {
        super(list, context);
        this.selectListener = selectListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PkgAdapter$ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pkg_layout, null);
            holder = new PkgAdapter$ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PkgAdapter$ViewHolder) convertView.getTag();
        }

        AppInfo appInfo = list.get(position);
        holder.ivAppIcon.setImageDrawable(appInfo.getAppIcon());
        holder.tvAppLabel.setText(appInfo.getAppLabel());

        String pkgName = appInfo.getPkgName();
        // An unsaved package counts as unselected.
        boolean selected = PrefsUtil.getBoolean(this.context, pkgName, false);
        if (selected) {
            holder.rlPkgItem.setBackgroundResource(R.color.pkg_selected);
        } else {
            holder.rlPkgItem.setBackgroundResource(R.color.pkg_unselected);
        }

        // A new listener on every bind ties the recycled row to its current package and holder.
        holder.rlPkgItem.setOnClickListener(new PkgItemClickListener(this, pkgName, holder));
        return convertView;
    }
}
