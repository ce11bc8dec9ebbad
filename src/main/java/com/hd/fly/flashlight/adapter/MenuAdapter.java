/*
 * Fills the rows of a menu list from FlashData.MenuBean items, reusing row views through a
 * ViewHolder stored as the view's tag. The first row and the last three rows show fixed icons and
 * titles. Every other row loads its icon from the bean through Glide and shows the bean's name.
 * Those data rows also show a dot when the bean's version is above the one kept in PrefsUtil under
 * the bean's id.
 */
package com.hd.fly.flashlight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hd.fly.flashlight.bean.FlashData;
import com.hd.fly.flashlight.util.PrefsUtil;
import com.xuancai.flash.R;

import java.util.List;

public class MenuAdapter extends ListBaseAdapter<FlashData.MenuBean> {

    public MenuAdapter(List<FlashData.MenuBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The fixed rows are found relative to size: with six items, row 0 is fixed, rows 1 and 2
        // come from data, and rows 3, 4 and 5 are fixed again.
        int size = list.size();
        FlashData.MenuBean menuBean = list.get(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_menu_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reset first because a recycled row may still show the dot from the item it held before,
        // and the fixed rows never set it.
        holder.ivDot.setVisibility(View.GONE);
        // Position 0 is tested first, so in a list of three or fewer items it wins over the
        // size-based checks.
        if (position == 0) {
            holder.ivIcon.setImageResource(R.mipmap.drawer_home);
            holder.tvTitle.setText("主界面");
        } else if (position == size - 3) {
            holder.ivIcon.setImageResource(R.mipmap.setting);
            holder.tvTitle.setText("设置");
        } else if (position == size - 2) {
            holder.ivIcon.setImageResource(R.mipmap.drawer_fb);
            holder.tvTitle.setText("意见反馈");
        } else if (position == size - 1) {
            holder.ivIcon.setImageResource(R.mipmap.problem);
            holder.tvTitle.setText("常见问题");
        } else {
            // The default image stands in while loading and also replaces an icon that fails to
            // load.
            com.bumptech.glide.Glide.with(context).load(menuBean.getIcon()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default)
                    .into(holder.ivIcon);
            holder.tvTitle.setText(menuBean.getName());

            String menuId = menuBean.getId();
            // Show the dot when the item's version is newer than the stored one
            int savedVer = PrefsUtil.getInt(context, menuId, 0);
            int newVer = menuBean.getNewVer();
            if (newVer > savedVer) {
                holder.ivDot.setVisibility(View.VISIBLE);
            } else {
                holder.ivDot.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.iv_dot)
        ImageView ivDot;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
