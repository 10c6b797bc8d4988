/*
 * When clicked, it hands the website captured at load time to the task's openUrl.
 */
package io.jalrivik.basic.task;

import android.view.View;

class OpenWebsiteClickListener implements View.OnClickListener {
    final ContactInfoTask task;
    final String website;

    OpenWebsiteClickListener(ContactInfoTask task, String website) {
        this.task = task;
        this.website = website;
    }

    @Override
    public void onClick(View view) {
        task.openUrl(website);
    }
}
