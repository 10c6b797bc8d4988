/*
 * Swipe-to-refresh callback for NotificationListFragment that reloads notifications by starting a
 * new UserNotificationTask on each pull.
 */
package io.jalrivik.basic.notifications;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import io.jalrivik.basic.task.UserNotificationTask;

class NotificationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NotificationListFragment fragment;
    final View view;
    final SwipeRefreshLayout layout;

    NotificationRefreshListener(NotificationListFragment fragment, View view, SwipeRefreshLayout layout) {
        this.fragment = fragment;
        this.view = view;
        this.layout = layout;
    }

    @Override
    public void onRefresh() {
        // Reads the fragment's notificationId at refresh time and passes the refresh layout,
        // unlike the initial load, which passes null.
        new UserNotificationTask(this.fragment.getActivity(), this.view, this.fragment.notificationId, this.layout).execute("");
    }
}
