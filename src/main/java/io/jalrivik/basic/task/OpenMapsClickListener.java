/*
 * Opens a maps web search for the address shown in the task's addressText when clicked, and does
 * nothing if no app can view the link.
 */
package io.jalrivik.basic.task;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenMapsClickListener implements View.OnClickListener {
    final ContactInfoTask task;

    OpenMapsClickListener(ContactInfoTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // The address is read and URL-encoded at click time, so the search uses whatever text
        // onPostExecute put in the view.
        Uri gmmIntentUri = Uri.parse("http://maps.google.co.in/maps?q=" + Uri.encode(task.addressText.getText().toString()));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        try {
            task.activity.startActivity(mapIntent);
        } catch (ActivityNotFoundException ex) {
            // No app can show the location; ignore
        }

    }
}
