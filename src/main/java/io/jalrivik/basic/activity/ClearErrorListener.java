/*
 * Click listener that clears the error shown on SignUpActivity's name field by setting it to null.
 */
package io.jalrivik.basic.activity;

import android.view.View;

class ClearErrorListener implements View.OnClickListener {

  final SignUpActivity activity;

  ClearErrorListener(SignUpActivity signUpActivity) {
    this.activity = signUpActivity;
  }

  @Override
  public void onClick(View view) {
    activity.nameEditText.setError(null);
  }
}
