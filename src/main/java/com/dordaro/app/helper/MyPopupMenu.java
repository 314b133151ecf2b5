/*
 * Builds a popup menu anchored to a view from the support library's MenuBuilder and
 * MenuPopupHelper, forcing item icons to be shown. Callers inflate a menu resource or add items
 * through getMenu, set a listener and call show; item selections reach the listener through the
 * MenuBuilder callback registered in the constructor.
 */
package com.dordaro.app.helper;

import android.content.Context;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * A popup menu anchored to a view that, unlike PopupMenu, shows the items' icons next to their
 * titles.
 */
public class MyPopupMenu {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private final Context context;
    private final MenuBuilder menu;
    private final MenuPopupHelper popup;
    private OnMenuItemClickListener listener;

    public MyPopupMenu(Context context, View anchor) {
        this.context = context;
        menu = new MenuBuilder(context);
        menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                // With no listener set, the selection is reported as not handled.
                return listener != null && listener.onMenuItemClick(item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }
        });
        popup = new MenuPopupHelper(context, menu, anchor);
        popup.setForceShowIcon(true);
    }

    public void inflate(int menuRes) {
        // Each call appends the resource's items to the same menu, so calling it twice duplicates
        // them.
        new SupportMenuInflater(context).inflate(menuRes, menu);
    }

    public Menu getMenu() {
        return menu;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        popup.show();
    }
}
