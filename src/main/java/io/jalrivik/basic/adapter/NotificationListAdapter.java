/*
 * Shows the user's notifications as list rows and turns a chosen notification into a dialog or a
 * screen change. getView fills each row with the message, a status label and icon picked by event
 * name, and a formatted received date, then attaches a NotificationClickListener.
 * showMessageDialog shows the full message under a title from the same event mapping.
 * openEventTarget maps an event and target id to a product, category or purchase-history screen,
 * falling back to StarterActivity. A highlighted message id, if given, makes its row open the
 * dialog once when first bound.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.ProductDetailActivity;
import io.jalrivik.basic.activity.ProductsActivity;
import io.jalrivik.basic.activity.StarterActivity;
import io.jalrivik.basic.fcm.NotificationType;
import io.jalrivik.basic.cart.PurchaseHistoryFragment;
import io.jalrivik.basic.rest.domain.UserNotification;
import io.jalrivik.basic.util.AppProperties;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<UserNotification> notifications;
    /**
     * These view fields are overwritten on every getView call, so they point at whichever row was
     * bound last rather than at any particular row.
     */
    private LinearLayout listItemArea;
    private TextView messageView;
    private TextView dateView;
    private TextView titleView;
    ImageView iconView;
    /**
     * -1 means no message to highlight; getView sets it back to -1 after opening the dialog for
     * the matching message.
     */
    private long highlightedMessageId;

    /**
     * Filled lazily in openEventTarget from the context's support fragment manager while still
     * null; being public, it may also be set from outside.
     */
    public FragmentManager fragmentManager;

    public NotificationListAdapter(Context context,
                                   List<UserNotification> notifications,
                                   long highlightedMessageId) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.notifications = notifications;
        this.highlightedMessageId = highlightedMessageId;
    }

    /**
     * Returns the month, then the day and time. For example, a value parsed as 5 March 14:30 gives
     * "Mar 05 02:30 PM" in an English default locale. If parsing fails, both parts stay empty and
     * the result is a single space.
     */
    private String formatReceivedDate(String date){
        // change the date format
        SimpleDateFormat dateFormat = new SimpleDateFormat(AppProperties.poDateTimeFormat);
        // The "hh" and "a" pattern letters give a 12-hour clock with an AM/PM marker, and these
        // formats use the device's default locale for month names and markers.
        SimpleDateFormat dateFormatTime = new SimpleDateFormat("dd hh:mm a");
        SimpleDateFormat dateFormatMonth = new SimpleDateFormat("MMM");
        String timeString = "";
        String monthString = "";
        Date convertedDate;
        try {
            // The incoming string must match AppProperties.poDateTimeFormat; on a mismatch the
            // exception is only logged and the row shows no date.
            convertedDate = dateFormat.parse(date);
            monthString = dateFormatMonth.format(convertedDate);
            timeString = dateFormatTime.format(convertedDate);
        } catch (ParseException e) {
            Log.d("UserNotificationListAdapter", "Error Occurred while converting date");
        }
        return monthString+" "+timeString;
    }

    /**
     * Sets the row's status label and icon from the event name by comparing it with
     * NotificationType names: ready, accepted and completed share the order-ready icon, rejected
     * and void share the rejected icon, both promotions use the default icon, and any name not
     * listed gets the default text and icon. getEvent must not return null, since equals is called
     * on it.
     */
    private void bindEventStatus(TextView statusView, ImageView statusImageView, UserNotification notification) {
        if (notification.getEvent().equals(NotificationType.SALES_ORDER_READY.name())) {
            statusView.setText(context.getString(R.string.my_purchases_screen_order_status_ready));
            statusImageView.setImageResource(R.drawable.ic_notification_order_ready);
        } else if (notification.getEvent().equals(NotificationType.SALES_ORDER_REJECTED.name())) {
            statusImageView.setImageResource(R.drawable.ic_notification_order_rejected);
            statusView.setText(context.getString(R.string.user_notifications_screen_order_status_reject));
        } else if (notification.getEvent().equals(NotificationType.SALES_ORDER_ACCEPTED.name())) {
            statusImageView.setImageResource(R.drawable.ic_notification_order_ready);
            statusView.setText(context.getString(R.string.user_notifications_screen_order_status_accept));
        } else if (notification.getEvent().equals(NotificationType.SALES_ORDER_COMPLETED.name())) {
            statusImageView.setImageResource(R.drawable.ic_notification_order_ready);
            statusView.setText(context.getString(R.string.user_notifications_screen_order_status_completed));
        } else if (notification.getEvent().equals(NotificationType.PRODUCT_PROMO.name())) {
            statusImageView.setImageResource(R.drawable.ic_notification_default);
            statusView.setText(context.getString(R.string.user_notifications_screen_product_promo));
        } else if (notification.getEvent().equals(NotificationType.CATEGORY_PROMO.name())) {
            statusImageView.setImageResource(R.drawable.ic_notification_default);
            statusView.setText(context.getString(R.string.user_notifications_screen_category_promo));
        } else if (notification.getEvent().equals(NotificationType.SALES_ORDER_VOID.name())) {
            statusImageView.setImageResource(R.drawable.ic_notification_order_rejected);
            statusView.setText(context.getString(R.string.user_notifications_screen_order_status_void));
        } else if (notification.getEvent().equals(NotificationType.TOPICS_BROADCAST.name())) {
            statusImageView.setImageResource(R.drawable.ic_topics_notification);
            statusView.setText(context.getString(R.string.user_notifications_screen_topics_notification));
        } else {
            statusImageView.setImageResource(R.drawable.ic_notification_default);
            statusView.setText(context.getString(R.string.user_notifications_screen_default));
        }
    }

    /**
     * Same event-name mapping as bindEventStatus but text only, used as the dialog title; it reads
     * strings with getText, which keeps any styling in the string resources, whereas
     * bindEventStatus uses getString.
     */
    private void bindEventTitle(TextView statusView, UserNotification notification) {
        if (notification.getEvent().equals(NotificationType.SALES_ORDER_READY.name())) {
            statusView.setText(context.getResources().getText(R.string.my_purchases_screen_order_status_ready));
        } else if (notification.getEvent().equals(NotificationType.SALES_ORDER_REJECTED.name())) {
            statusView.setText(context.getResources().getText(R.string.user_notifications_screen_order_status_reject));
        } else if (notification.getEvent().equals(NotificationType.SALES_ORDER_COMPLETED.name())) {
            statusView.setText(context.getResources().getText(R.string.user_notifications_screen_order_status_completed));
        } else if (notification.getEvent().equals(NotificationType.SALES_ORDER_ACCEPTED.name())) {
            statusView.setText(context.getResources().getText(R.string.user_notifications_screen_order_status_accept));
        } else if (notification.getEvent().equals(NotificationType.PRODUCT_PROMO.name())) {
            statusView.setText(context.getResources().getText(R.string.user_notifications_screen_product_promo));
        } else if (notification.getEvent().equals(NotificationType.CATEGORY_PROMO.name())) {
            statusView.setText(context.getResources().getText(R.string.user_notifications_screen_category_promo));
        } else if (notification.getEvent().equals(NotificationType.SALES_ORDER_VOID.name())) {
            statusView.setText(context.getResources().getText(R.string.user_notifications_screen_order_status_void));
        } else if (notification.getEvent().equals(NotificationType.TOPICS_BROADCAST.name())) {
            statusView.setText(context.getResources().getText(R.string.user_notifications_screen_topics_notification));
        } else {
            statusView.setText(context.getResources().getText(R.string.user_notifications_screen_default));
        }
    }

    /**
     * Builds the full-message dialog from its own inflated layout; the message view gets a
     * ScrollingMovementMethod so text longer than the box can be scrolled.
     */
    void showMessageDialog(UserNotification notification){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = inflater.inflate(R.layout.notification_view_dialog_box, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        final ImageView close = (ImageView) view.findViewById(R.id.removeItemNotificationClose);
        final TextView fullMessageText = (TextView) view.findViewById(R.id.fullmessageContent);
        final TextView fullTitleText = (TextView) view.findViewById(R.id.dialogTitle);
        final Button actionBtn = (Button) view.findViewById(R.id.redirectButton);

        fullMessageText.setText(notification.getMessage());
        fullMessageText.setMovementMethod(new ScrollingMovementMethod());
        bindEventTitle(fullTitleText, notification);
        // For custom-order, broadcast and topics-broadcast events the action button is hidden, so
        // only other event types offer it.
        if (notification.getEvent().equals(NotificationType.SALES_ORDER_CUSTOM.toString())
                || notification.getEvent().equals(NotificationType.BROADCAST.toString())
                || notification.getEvent().equals(NotificationType.TOPICS_BROADCAST.toString())) {
            actionBtn.setVisibility(View.GONE);
        }
        // Both listeners receive this adapter and the dialog; the action listener also gets the
        // notification being shown.
        close.setOnClickListener(new NotificationDismissListener(this,dialog));
        actionBtn.setOnClickListener(new NotificationActionListener(this,notification,dialog));
        dialog.show();
    }

    /**
     * Routes an event to the screen for its target id: PRODUCT_PROMO opens ProductDetailActivity
     * with the product id, the five order events show PurchaseHistoryFragment with the order id,
     * and CATEGORY_PROMO opens ProductsActivity with the category id. Any other event, or a null
     * id or event, ends at StarterActivity. Each matched branch returns at once so the fallback
     * start does not also run.
     */
    void openEventTarget(final String targetId,final String event){
        // The context is cast to FragmentActivity here, so this method needs an activity context;
        // a plain Context would throw ClassCastException.
        if(fragmentManager== null){
            fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        }
        // targetId is the product, order or category id the event refers to
        Intent i;
        if(targetId!=null && event!=null){
            if(event.equals(NotificationType.PRODUCT_PROMO.name())){
                i = new Intent(context, ProductDetailActivity.class);
                i.putExtra("PRODUCT_ID_INTENT", targetId);
                context.startActivity(i); return;
            }else if(event.equals(NotificationType.SALES_ORDER_ACCEPTED.name())|event.equals(
                    NotificationType.SALES_ORDER_READY.name())|event.equals(
                    NotificationType.SALES_ORDER_REJECTED.name())|event.equals(
                    NotificationType.SALES_ORDER_COMPLETED.name())|event.equals(
                    NotificationType.SALES_ORDER_VOID.name())){
                // order events open the purchase history for the given order
                Fragment purchaseHistoryFragment = PurchaseHistoryFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("ORDER_TRX_ID_INTENT", targetId);
                purchaseHistoryFragment.setArguments(bundle);
                if(fragmentManager!=null){
                    // The transaction comes from the context cast to MainActivity, so the context
                    // must be a MainActivity; replace swaps whatever fragment occupies
                    // main_content_layout for the purchase history.
                    FragmentTransaction transaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_content_layout, purchaseHistoryFragment);
                    transaction.commit();
                }else {
                    // Starts MainActivity with the order id as an extra when no fragment manager
                    // is available.
                    i = new Intent(context, MainActivity.class);
                    i.putExtra("ORDER_TRX_ID_INTENT", targetId);
                    context.startActivity(i);
                }
                return;
            }else if(event.equals(NotificationType.CATEGORY_PROMO.name())){
                i = new Intent(context, ProductsActivity.class);
                i.putExtra("CATEGORY_ID_INTENT", targetId);
                context.startActivity(i); return;
            }
        }
        // unknown event or missing data: go to the starter activity
        i = new Intent(context, StarterActivity.class);
        context.startActivity(i);
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public UserNotification getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes if the list is reordered.
        return position;
    }
    /**
     * Binds one notification row; the inner row area, not the whole item view, gets the click
     * listener, and the highlighted message, if any, opens its dialog during binding.
     */
    @Override
    public View getView(int position, View listView, ViewGroup parent) {

        // A recycled row is reused and only a missing one is inflated.
        if (listView == null) {
            listView = inflater.inflate(R.layout.notification_list_item,
                    parent, false);
        }
        UserNotification notification = getItem(position);
        listItemArea = (LinearLayout) listView.findViewById(R.id.notificationListArea);
        messageView = (TextView)listView.findViewById(R.id.notification_message);
        dateView = (TextView)listView.findViewById(R.id.notificationDate);
        titleView = (TextView)listView.findViewById(R.id.notificationTitle);
        iconView = (ImageView) listView.findViewById(R.id.notificationIcon);
        // A null entry hides the row area instead of failing, yet the click listener below is
        // still attached with a null notification.
        if(notification==null){
            listItemArea.setVisibility(View.GONE);
        }else{
            listItemArea.setVisibility(View.VISIBLE);
            messageView.setText(notification.getMessage());
            bindEventStatus(titleView,iconView,notification);
            dateView.setText(formatReceivedDate(notification.getReceivedDate()));
        }
        listItemArea.setOnClickListener(new NotificationClickListener(this,notification));
        // Opens the dialog for the highlighted message the first time its row is bound, then
        // clears the id so later rebinds of that row, such as while scrolling, do not reopen it.
        // With id 42, binding the row whose message id is 42 shows the dialog and sets the field
        // to -1.
        if(highlightedMessageId!=-1 && notification!=null && notification.getMessageId()==highlightedMessageId){
            showMessageDialog(notification);
            highlightedMessageId = -1;
        }
        return listView;
    }
}
