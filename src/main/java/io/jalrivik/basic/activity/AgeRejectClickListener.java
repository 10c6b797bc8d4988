package io.jalrivik.basic.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

/**
 * "No" on the age prompt: the prompt turns into a notice whose only button, through
 * ExitDialogListener, closes the app.
 */
class AgeRejectClickListener implements View.OnClickListener {

    final StarterActivity activity;
    final Button rejectButton;
    final Button acceptButton;
    final TextView message;

    AgeRejectClickListener(StarterActivity activity, Button rejectButton, Button acceptButton, TextView message) {
        this.activity = activity;
        this.rejectButton = rejectButton;
        this.acceptButton = acceptButton;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        rejectButton.setVisibility(View.GONE);
        message.setText(activity.getString(R.string.age_confirmation_rejected_message));
        acceptButton.setText(activity.getString(R.string.age_confirmation_exit_button_text));
    }
}
