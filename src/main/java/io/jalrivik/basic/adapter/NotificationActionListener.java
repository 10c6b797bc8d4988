/*
 * Handles the action button of a notification dialog. For any event other than a custom
 * sales-order message or one of the two broadcast kinds, it asks the list adapter to open the
 * event's target using the correlation id and event name. It closes the dialog in every case.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;

import io.jalrivik.basic.fcm.NotificationType;
import io.jalrivik.basic.rest.domain.UserNotification;

class NotificationActionListener implements View.OnClickListener {

    final NotificationListAdapter owner;
    final UserNotification notification;
    final AlertDialog dialog;

    NotificationActionListener(NotificationListAdapter owner, UserNotification notification, AlertDialog dialog) {
        this.owner = owner;
        this.notification = notification;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Events are compared by the enum constants' string form. For these three types the tap
        // only closes the dialog.
        if(!notification.getEvent().equals(NotificationType.SALES_ORDER_CUSTOM.toString())
                && !notification.getEvent().equals(NotificationType.BROADCAST.toString())
                && !notification.getEvent().equals(NotificationType.TOPICS_BROADCAST.toString()))
            owner.openEventTarget(notification.getCorrelationId(), notification.getEvent());

        this.dialog.dismiss();
    }

}
