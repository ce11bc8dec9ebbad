/*
 * Delayed task posted by MenuItemClickListener that tells the main menu adapter to redraw, so a
 * cleared new-feature badge disappears.
 */
package com.hd.fly.flashlight.activity;

class MenuRefreshRunnable implements Runnable
{
    final MenuItemClickListener outerListener;

    MenuRefreshRunnable(MenuItemClickListener menuItemClickListener)
    {
        outerListener = menuItemClickListener;
    }

    @Override
    public void run()
    {
        outerListener.activity.menuAdapter.notifyDataSetChanged();
    }
}
