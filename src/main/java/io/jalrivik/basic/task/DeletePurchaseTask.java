/*
 * Deletes one purchase through the authorized REST client while an optional progress view shows,
 * then closes or restarts the screen depending on the outcome. The class is marked deprecated.
 */
package io.jalrivik.basic.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.util.ContextHelper;

@Deprecated
public class DeletePurchaseTask extends AsyncTask<String, Activity, Object> {

	private Activity activity;
	private String purchaseId;
	private LinearLayout progressView;
	private boolean restartOnSuccess;
	private TextView messageView;
	private static String TAG = "RemovePurchaseTransactionAsyncTask";

	public DeletePurchaseTask(Activity activity, String purchaseId,
			LinearLayout progressView, boolean restartOnSuccess, TextView msg) {

		this.activity = activity;
		this.purchaseId = purchaseId;
		this.progressView = progressView;
		this.restartOnSuccess = restartOnSuccess;
		this.messageView = msg;
	}

	@Override
	protected Object doInBackground(String... params) {

		Object result = null;

		try {
			// get the token
			String token = ContextHelper.getUserToken(this.activity);
			String webServiceUrl = String.format("/business/%s/purchases/%s/",
					ContextHelper.getBusinessPreferredStore(this.activity),
					this.purchaseId);

			// Attempt to delete only when the token was received
			if (token != null) {

				RestClient client = new RestClient(this.activity);
				result = client.deleteWithAuthorization(webServiceUrl, token,
						PurchaseHistory.class);
			}

		} catch (Exception e) {
			// Errors are logged and leave result null, the same outcome as a missing token.
			Log.e(TAG, "Error Occurred while Delete Purchase : " + e.getMessage());
		}

		return result;
	}

	/**
	 * Finishes this activity before starting MainActivity, so the restart leaves no copy of this
	 * screen behind.
	 */
	public void goToMainActivity() {

		Intent intent = new Intent(this.activity, MainActivity.class);
		this.activity.finish();
		this.activity.startActivity(intent);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		// The progress view is optional and is hidden on every outcome.
		if (this.progressView != null) {
			this.progressView.setVisibility(LinearLayout.GONE);
		}

		if(result != null){

			if (result instanceof PurchaseHistory) {

				PurchaseHistory purchaseHistory = (PurchaseHistory) result;

				if (purchaseHistory != null) {

					// A deleted purchase either restarts at MainActivity or just closes this
					// screen, as the constructor flag decides.
					if (this.restartOnSuccess) {
						goToMainActivity();
						return;
					}
					this.activity.finish();
				}

			} else {

				// A non-null result of any other type counts as a failure: a generic error is
				// shown and the screen closes anyway. A null result does nothing beyond hiding the
				// progress view, so the screen stays open.
				ContextHelper.showErrorMessage(this.activity);
				this.activity.finish();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (this.progressView != null) {
			this.progressView.setVisibility(LinearLayout.VISIBLE);
		}
	}
}
