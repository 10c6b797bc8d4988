/*
 * Lets a user who signed in through a social provider confirm an email and a mobile number before
 * continuing. The email is prefilled from the session account, and the update button's
 * OauthUpdateClickListener receives both fields. The result comes back through onTaskCompleted: a
 * non-error result stores socialToken as the user token and navigates on, an ErrorResponse with
 * code E1103 shows its own message, and all other outcomes show the generic error and reset the
 * button label.
 */
package io.jalrivik.basic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.ImageLoaderHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.widget.RalewayTextView;

public class SocialUserUpdateActivity extends BaseSessionActivity implements TaskCallback {
    Button updateButton;
    ProgressBar progressBar;
    /**
     * Read from the SOCIAL_OAUTH_USER_TOKEN_INTENT extra and saved as the user token only after a
     * successful update.
     */
    String socialToken;

    private RalewayTextView contentBodyText;

    private void setUpdateButtonText() {
        updateButton.setText(getString(R.string.oauth_user_update_button));
    }

    /**
     * Hides the progress bar and opens the store list for multi-store businesses, or MainActivity
     * otherwise. finish runs first, so this screen is dropped from the back stack.
     */
    private void navigateAfterUpdate() {
        progressBar.setVisibility(View.GONE);
        Intent intent = null;
        if (ContextHelper.isMultiStoreBusiness(getApplicationContext())) {
            intent = new Intent(this, BusinessStoresActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        finish();
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_user_update);

        ImageView imageView = findViewById(R.id.oauthUserProfileImage);
        EditText email = findViewById(R.id.oauthUserEmail);
        EditText msisdn = findViewById(R.id.oauthUserMsisdn);
        socialToken = getIntent().getStringExtra("SOCIAL_OAUTH_USER_TOKEN_INTENT");
        SessionAccount account = ContextHelper.getSessionAccount(this);
        email.setText(account.getEmail());
        ImageLoaderHelper.loadBrandLogo(this, account.getProfileImage(), imageView);

        updateButton = findViewById(R.id.updateOauthUser);
        progressBar = findViewById(R.id.progressCircle);
        contentBodyText = findViewById(R.id.contentBody);
        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(this);
        // The body text's format string receives the account's first name and the business name,
        // in that order.
        contentBodyText.setText(String.format(getString(R.string.oauth_user_update_content_body), account.getFirstName(), businessInfo.getBusinessName()));

        updateButton.setOnClickListener(
                new OauthUpdateClickListener(this, email, msisdn)
        );
    }

    /**
     * A null result and an ErrorResponse with any code other than E1103 both end at
     * showErrorMessage after the progress bar is hidden and the label is reset. E1103 shows only
     * its own message.
     */
    @Override
    public void onTaskCompleted(Object object) {
        if (object != null) {
            if (!(object instanceof ErrorResponse)) {
                ContextHelper.setUserToken(this, socialToken);
                navigateAfterUpdate();
                return;
            } else {
                progressBar.setVisibility(View.GONE);
                setUpdateButtonText();
                ErrorResponse response = (ErrorResponse) object;
                if ("E1103".equals(response.getCode())) {
                    ContextHelper.showShortMessage(response.getMessage(), this);
                    return;
                }
            }
        } else {
            progressBar.setVisibility(View.GONE);
            setUpdateButtonText();
        }
        ContextHelper.showErrorMessage(this);
    }

}
