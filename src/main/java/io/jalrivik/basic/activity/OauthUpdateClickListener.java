/*
 * Click handler on the social-user update screen: it reads a name and a value from two text fields
 * and, if either is empty, shows a short validation message; otherwise it starts
 * OauthUserUpdateTask. Before the task starts it shows the activity's progress bar and changes the
 * update button's label, so the activity must have set up those fields beforehand. The task also
 * receives the activity's socialToken.
 */
package io.jalrivik.basic.activity;

import android.view.View;
import android.widget.EditText;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.login.task.OauthUserUpdateTask;
import io.jalrivik.basic.rest.request.OauthUserUpdateRequest;
import io.jalrivik.basic.util.ContextHelper;

class OauthUpdateClickListener implements View.OnClickListener {

  final SocialUserUpdateActivity activity;

  final EditText nameText;

  final EditText valueText;

  OauthUpdateClickListener(SocialUserUpdateActivity activity, EditText nameText,
      EditText valueText) {
    this.activity = activity;
    this.nameText = nameText;
    this.valueText = valueText;
  }

  @Override
  public void onClick(View view) {
    String userTokenName = nameText.getText().toString();
    String userTokenValue = valueText.getText().toString();
    // The request is built before validation and is simply dropped when validation fails.
    OauthUserUpdateRequest request = new OauthUserUpdateRequest(userTokenName, userTokenValue);
    // Values are not trimmed, so a field holding only spaces passes this check.
    if (userTokenName == null || userTokenName.equals("") || userTokenValue == null
        || userTokenValue.equals("")) {
      ContextHelper.showShortMessage(
          activity.getString(R.string.oauth_user_update_validation_error), activity);
    } else {
      activity.progressBar.setVisibility(View.VISIBLE);
      activity.updateButton.setText(activity.getString(R.string.async_task_executing));
      new OauthUserUpdateTask(activity, request, activity, activity.socialToken).execute("");
    }
  }
}
