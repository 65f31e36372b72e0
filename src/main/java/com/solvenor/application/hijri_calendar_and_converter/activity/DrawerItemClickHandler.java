/*
 * Passes navigation-drawer clicks to MainActivity, which opens the screen whose number equals the
 * clicked item's identifier.
 */
package com.solvenor.application.hijri_calendar_and_converter.activity;

import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

class DrawerItemClickHandler implements Drawer.OnDrawerItemClickListener {
    final MainActivity activity;

    DrawerItemClickHandler(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public boolean onItemClick(View view, int index, IDrawerItem drawerItem) {
        if (drawerItem != null) {
            // Identifiers are longs in the drawer library, so they are cast down to int.
            // MainActivity assigns identifiers 0 to 8, which all fit.
            activity.showFragment((int) drawerItem.getIdentifier());
        }
        // Returning false leaves the click unconsumed, so the drawer's own default handling still
        // runs.
        return false;
    }
}
