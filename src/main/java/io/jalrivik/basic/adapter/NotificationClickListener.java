/*
 * Opens the message dialog for a notification when its row is tapped, by passing the notification
 * to the owning list adapter's showMessageDialog.
 */
package io.jalrivik.basic.adapter;

import android.view.View;

import io.jalrivik.basic.rest.domain.UserNotification;

class NotificationClickListener implements View.OnClickListener {

    final NotificationListAdapter owner;
    final UserNotification notification;

    NotificationClickListener(NotificationListAdapter owner, UserNotification notification) {
        this.owner = owner;
        this.notification = notification;
    }

    @Override
    public void onClick(View v) {
        owner.showMessageDialog(notification);
    }

}
