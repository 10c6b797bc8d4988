/*
 * Password recovery screen where the user submits an email, which starts a ForgotPasswordTask, or
 * switches to SignInActivity. onCreate sets the layout, locks portrait orientation below API 26,
 * binds the email field and then themes the screen from the starter_screen_background string
 * resource.
 */
package io.jalrivik.basic.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.task.ForgotPasswordTask;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.ImageLoaderHelper;

public class ForgotPasswordActivity extends BaseSessionActivity {
    private EditText emailEditText;

    /**
     * With the value light, the form gets a shaded background, the light text colour on its labels
     * and input, the light background image and a translucent input. Any other value only loads
     * the default background image.
     */
    private void applyBackground() {
        ImageView background = (ImageView) findViewById(R.id.forgot_password_screen_background);
        TextView welcomeText = (TextView) findViewById(R.id.welcomeTextView);
        TextView emailText = (TextView) findViewById(R.id.emailTextView);
        TextView signInText = (TextView) findViewById(R.id.forgotPasswordScreenSignInTextView);
        LinearLayout formContainer = (LinearLayout) findViewById(R.id.forgot_password_screen_layout);
        if (this.getResources().getString(R.string.starter_screen_background).equals("light")) {
            formContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_dark_10_perc_shade_bg));
            welcomeText.setTextColor(ContextCompat.getColor(this, R.color.light_theme_text_color));
            emailText.setTextColor(ContextCompat.getColor(this, R.color.light_theme_text_color));
            signInText.setTextColor(ContextCompat.getColor(this, R.color.light_theme_text_color));
            ImageLoaderHelper.loadResourceImage(this.getApplicationContext(), R.drawable.starter_screen_bg_light, background);
            // Uses emailEditText, so onCreate must bind that field before calling applyBackground.
            emailEditText.getBackground().setAlpha(this.getResources().getInteger(R.integer.light_theme_input_opacity));
            emailEditText.setTextColor(ContextCompat.getColor(this, R.color.light_theme_text_color));
        } else {
            ImageLoaderHelper.loadResourceImage(this.getApplicationContext(), R.drawable.starter_screen_bg, background);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_standlone_forgot_password_screen);
        // Orientation is locked to portrait only on versions before API 26.
        if (Build.VERSION.SDK_INT < 26) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.emailEditText = ((EditText) this.findViewById(R.id.forgotPasswordEmail));
        this.applyBackground();
    }

    public void onForgotPasswordSubmit(View view) {
        String email = this.emailEditText.getText().toString();
        // Only an empty string is rejected and triggers a short message. An address made only of
        // spaces still reaches the task.
        if (email != null && !email.equals("")) {
            // The email goes to the task through its constructor; execute receives a single
            // empty-string argument.
            new ForgotPasswordTask(this, email).execute("");
        } else {
            ContextHelper.showShortMessage(this.getString(R.string.empty_email_forgot_password), this);
        }
    }

    public void onStartSignInActivity(View view) {
        // Opens SignInActivity on top of this screen without finishing it.
        this.startActivity(new Intent(this, SignInActivity.class));
    }
}
