/*
 * Opens MainActivity from the CurbsideArrivalTask's context when clicked. It does not finish the
 * current screen.
 */
package io.jalrivik.basic.task;

import android.content.Intent;
import android.view.View;

import io.jalrivik.basic.activity.MainActivity;

class OpenMainActivityClickListener implements View.OnClickListener {
    final CurbsideArrivalTask task;

    OpenMainActivityClickListener(CurbsideArrivalTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        Intent mainActivity = new Intent(task.context, MainActivity.class);
        task.context.startActivity(mainActivity);
    }
}
