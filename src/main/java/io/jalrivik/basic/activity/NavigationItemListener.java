/*
 * Passes the selected drawer menu item to MainActivity.handleNavigationItem and always returns
 * true, which tells NavigationView to show that item as selected.
 */
package io.jalrivik.basic.activity;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

final class NavigationItemListener
    implements NavigationView.OnNavigationItemSelectedListener {

    final MainActivity activity;

    NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        this.activity.handleNavigationItem(menuItem);

        return true;
    }
}
