package io.jalrivik.basic.task;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the contact number shown, read when the tap happens.
 */
class CallContactNumbersClickListener implements View.OnClickListener {
    final ContactInfoTask task;

    CallContactNumbersClickListener(ContactInfoTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(task.mobileNumberText.getText().toString())));
        try {
            task.activity.startActivity(dialIntent);
        } catch (ActivityNotFoundException ex) {
            // No app can dial; ignore
        }
    }
}
