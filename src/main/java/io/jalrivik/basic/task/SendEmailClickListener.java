/*
 * When clicked, it hands the email captured at load time to the task's sendEmail.
 */
package io.jalrivik.basic.task;

import android.view.View;

class SendEmailClickListener implements View.OnClickListener {
    final ContactInfoTask task;
    final String email;

    SendEmailClickListener(ContactInfoTask task, String email) {
        this.task = task;
        this.email = email;
    }

    @Override
    public void onClick(View view) {
        task.sendEmail(email);
    }
}
