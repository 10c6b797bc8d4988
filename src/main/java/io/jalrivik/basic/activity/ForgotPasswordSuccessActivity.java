/*
 * Confirmation screen shown after a recovery link is sent. onCreate reads the recover_email extra,
 * formats it into the success template as HTML, binds the template views and themes the screen.
 * The user can then resend the link to the same email or go back to ForgotPasswordActivity.
 */
package io.jalrivik.basic.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.task.ForgotPasswordTask;
import io.jalrivik.basic.util.ImageLoaderHelper;

public class ForgotPasswordSuccessActivity extends BaseSessionActivity {
    /**
     * Read once in onCreate and reused by resendRecoverLink. It is null if the extra is absent,
     * and String.format then inserts the text null.
     */
    private String recoverEmail;
    TextView welcomeTextView;
    TextView successTemplateText;
    TextView commonTemplateText;
    TextView resendButton;

    /**
     * Binds welcomeTextView itself but only recolours successTemplateText and commonTemplateText,
     * which must already be bound. In light mode the form gets a shaded colour, the three texts
     * get the light text colour and the light background image is loaded; any other value loads
     * only the default image.
     */
    private void applyBackground() {
        ImageView background = (ImageView) findViewById(R.id.forgot_password_success_screen_background);
        this.welcomeTextView = ((TextView) this.findViewById(R.id.welcomeTextView));
        LinearLayout formContainer = (LinearLayout) findViewById(R.id.forgot_password_success_screen_layout);
        if (this.getResources().getString(R.string.starter_screen_background).equals("light")) {
            formContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_dark_10_perc_shade_bg));
            this.welcomeTextView.setTextColor(ContextCompat.getColor(this, R.color.light_theme_text_color));
            this.successTemplateText.setTextColor(ContextCompat.getColor(this, R.color.light_theme_text_color));
            this.commonTemplateText.setTextColor(ContextCompat.getColor(this, R.color.light_theme_text_color));
            ImageLoaderHelper.loadResourceImage(this.getApplicationContext(), R.drawable.starter_screen_bg_light, background);
        } else {
            ImageLoaderHelper.loadResourceImage(this.getApplicationContext(), R.drawable.starter_screen_bg, background);
        }
    }

    /**
     * Opens ForgotPasswordActivity on top of this screen without finishing it.
     */
    public void gotRecoverLinkActivity(View view) {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_standlone_forgot_password_success_screen);
        // Orientation is locked to portrait only on versions before API 26.
        if (Build.VERSION.SDK_INT < 26) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Intent intent = this.getIntent();
        this.recoverEmail = intent.getStringExtra("recover_email");
        String emailTemplateRegular = this.getString(R.string.forgot_password_common_template);
        String emailTemplateSuccess = this.getString(R.string.forgot_password_success_template);
        String resendButtonText = this.getString(R.string.forgot_password_resend_button_title);
        // The formatted text is kept local and applied to the view only after the view is bound
        // and themed.
        String successTemplateText = String.format(emailTemplateSuccess, this.recoverEmail);
        this.successTemplateText = ((TextView) this.findViewById(R.id.email_template_success_part));
        this.commonTemplateText = ((TextView) this.findViewById(R.id.email_template_common_part));
        this.resendButton = ((TextView) this.findViewById(R.id.resend_recover_link));
        // Template views must be bound before the theme colours are applied
        this.applyBackground();
        // Only the success part is rendered as HTML; the common part and button title are set as
        // plain text.
        this.successTemplateText.setText(Html.fromHtml(successTemplateText));
        this.resendButton.setText(resendButtonText);
        this.commonTemplateText.setText(emailTemplateRegular);
    }


    /**
     * Sends the recovery request again with the stored email through a new task instance.
     */
    public void resendRecoverLink(View view) {
        new ForgotPasswordTask(this, this.recoverEmail).execute("");
    }

}
