/*
 * Fragment that inflates the notification list layout, reads an optional notification ID from its
 * arguments, and starts a UserNotificationTask to load notifications into that view. A
 * NotificationRefreshListener attached to the swipe-to-refresh layout reruns the same task with
 * the same ID on each pull.
 */
package io.jalrivik.basic.notifications;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.task.UserNotificationTask;

public class NotificationListFragment extends Fragment {

    /**
     * Stays -1 when the fragment has no arguments. If arguments exist but lack the key, getLong
     * returns 0 instead.
     */
    long notificationId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.notification_list_view, container, false);

        if (this.getArguments() != null) {
            notificationId = this.getArguments().getLong("GCM_MESSAGE_ID");
        }

        SwipeRefreshLayout layout = (SwipeRefreshLayout)rootView.findViewById(R.id.refreshPage);
        // Both refresh colours come from the theme colour resources, and they need an attached
        // activity.
        layout.setColorSchemeColors(getActivity().getResources().getColor(R.color.theme_main_color), getActivity().getResources().getColor(R.color.theme_main_color_dark));
        layout.setOnRefreshListener(new NotificationRefreshListener(this, rootView, layout));

        // The first load passes null as the refresh layout, whereas NotificationRefreshListener
        // passes the layout on later refreshes.
        new UserNotificationTask(getActivity(), rootView, notificationId, null).execute("");

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
