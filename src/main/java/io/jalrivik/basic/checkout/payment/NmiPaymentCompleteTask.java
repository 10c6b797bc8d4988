/*
 * Completes an NMI payment by fetching the payment request result with the user token on a
 * background thread, then sends the user to the success screen, an error dialog or a retry.
 * onPostExecute maps each status code in the returned map to a handler and sends a null map to the
 * network-error path. There, RetryType chooses one automatic retry, a dialog, or a dialog plus a
 * stored retry entry. The click listeners in this package read its package-private fields to go
 * home, delete the purchase or start a USER_RETRY task. Pending retries are kept through
 * ContextHelper under NMI plus the transaction id.
 */
package io.jalrivik.basic.checkout.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.CheckoutSuccessActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.PayCorpPaymentCompleteResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.PaymentRetryDetails;
import io.jalrivik.basic.util.PaymentRetryItem;
import io.jalrivik.basic.util.PaymentType;
import io.jalrivik.basic.util.helper.CommonHelper;
import io.jalrivik.basic.util.helper.PaymentRetryHandler;

import java.util.Map;
import java.util.List;

@Deprecated
@SuppressLint("LongLogTag")
public class NmiPaymentCompleteTask extends AsyncTask<String, Activity, Map<Integer, String>> implements PaymentRetryHandler {

	/**
	 * Tag for the message logged when the background request fails.
	 */
	private static String LOG_TAG = "NMIPaymentCompleteAsyncTask";

	/**
	 * Copy of paymentRequestId, set only when a token was found; it is the URL stored in a retry
	 * entry.
	 */
	private String savedPaymentRequestId;

	/**
	 * Package-private: the click listeners read these fields to build follow-up tasks and to
	 * finish the activity.
	 */
	Activity activity;
	String paymentRequestId;

	String orderTrxId;

	String orderAmount;

	LinearLayout progressLayout;
	TextView statusText;

	/**
	 * RetryMode from PayCorpPaymentTask; it drives networkErrorFlowHandle.
	 */
	private PayCorpPaymentTask.RetryMode retryType;


	public NmiPaymentCompleteTask(Activity activity,
								  String paymentRequestId,
								  String orderTrxId,
								  String orderAmount,
								  LinearLayout progressLayout,
								  TextView statusText,
								  PayCorpPaymentTask.RetryMode retryType) {

		this.activity = activity;
		this.paymentRequestId = paymentRequestId;
		this.orderTrxId = orderTrxId;
		this.orderAmount = orderAmount;
		this.progressLayout = progressLayout;
		this.statusText = statusText;
		this.retryType = retryType;
	}

	/**
	 * Cancel goes home through HomeClickListener, and retry starts a USER_RETRY task through
	 * UserRetryClickListener. With showRetry false only cancel is visible, and touches outside do
	 * not close the dialog.
	 */
	private void showErrorDialog(boolean showRetry, String reason){
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		final View dialogView = activity.getLayoutInflater().inflate(R.layout.activity_checkout_common_network_error_dialog, null);
		builder.setView(dialogView);
		final AlertDialog networkErrorAlertDialog = builder.create();
		networkErrorAlertDialog.setCanceledOnTouchOutside(false);
		final Button retryBtn = (Button)dialogView.findViewById(R.id.paymentRetryButton);
		final Button cancelBtn = (Button)dialogView.findViewById(R.id.cancelRetry);
		final TextView reasonText = (TextView)dialogView.findViewById(R.id.paymentErrorReason);
		reasonText.setText(reason);
		if(showRetry){
			retryBtn.setVisibility(View.VISIBLE);
		}
		else{
			retryBtn.setVisibility(View.GONE);
		}
		cancelBtn.setOnClickListener(new HomeClickListener(this));
		retryBtn.setOnClickListener(new UserRetryClickListener(this, networkErrorAlertDialog));
		networkErrorAlertDialog.show();
	}

	/**
	 * Shown for 5xx responses. Its button dismisses it, starts DeletePurchaseTask for this order
	 * and finishes the activity. No pending retry is cleared here.
	 */
	private void showPayCorpRetryDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		final View dialogView = activity.getLayoutInflater().inflate(R.layout.activity_checkout_paycorp_retry_dialog, null);
		builder.setView(dialogView);
		final AlertDialog payCorpRetryDialog = builder.create();
		final Button payCorpRetryOkButton = (Button) dialogView.findViewById(R.id.payCorpRetryButton);
		payCorpRetryOkButton.setOnClickListener(new PayCorpRetryClickListener(this, payCorpRetryDialog));
		payCorpRetryDialog.show();
	}

	/*Removes the pending retry entry of this order; called when the payment attempt failed with an error response*/
	private void clearPendingRetry(){
		// Matches keys like NMI1001 for orderTrxId 1001, so entries of other orders are left
		// alone.
		List<PaymentRetryItem> paymentRetryItems = ContextHelper.getRetryPayments(activity);
		for(PaymentRetryItem paymentRetryItem: paymentRetryItems){
			if(paymentRetryItem.getPaymentType().equals(PaymentType.NMI.name() + orderTrxId))
				ContextHelper.removeRetryPayment(activity, paymentRetryItem);
		}
	}

	/**
	 * A new instance is needed because an AsyncTask runs only once; AUTOMATIC_RETRY makes a second
	 * network failure show the dialog instead of looping.
	 */
	private void retry() {
		NmiPaymentCompleteTask newPaymentCompleteTask = new NmiPaymentCompleteTask(
				activity, paymentRequestId, orderTrxId, orderAmount, progressLayout, statusText, PayCorpPaymentTask.RetryMode.AUTOMATIC_RETRY);
		newPaymentCompleteTask.execute("");
	}

	@Override
	protected Map<Integer, String> doInBackground(String... data) {
		Map<Integer, String> responses = null;
		try {

			String authToken = ContextHelper.getUserToken(activity);
			// Without a token nothing is sent, the result stays null and savedPaymentRequestId
			// stays unset.
			if (authToken != null) {
				savedPaymentRequestId = paymentRequestId;
				RestClient restClient = new RestClient(activity);
				responses = restClient.getRequestPaymentWithAuthorization(
						paymentRequestId, authToken);
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "Failed to do transaction : " + e.getMessage());
		}
		return responses;
	}

	/**
	 * Called by HomeClickListener; finishing first removes this screen before MainActivity opens.
	 */
	public void returnToHome() {
		Intent goHome = new Intent(activity, MainActivity.class);
		activity.finish();
		activity.startActivity(goHome);
	}


	@Override
	protected void onPostExecute(Map<Integer, String> response) {
		super.onPostExecute(response);

		// Hidden before any branch, so every outcome clears the spinner.
		progressLayout.setVisibility(View.GONE);

		String body;
		Gson gson;
		PayCorpPaymentCompleteResponse paymentCompleteResponse;
		ErrorResponse errorResponse;

		if (response != null) {
			for (Integer key : response.keySet()) {
				body = response.get(key);
				// Same ranges as the IPG task: 2xx is success, 5xx shows the server-error dialog,
				// and 4xx or any other code is parsed as an ErrorResponse. An empty map does
				// nothing beyond hiding the spinner.
				if (key >= 200 && key <= 299) {
					paymentCompleteResponse = new Gson().fromJson(body, PayCorpPaymentCompleteResponse.class);
					onPaymentSuccess(paymentCompleteResponse);
				} else if (key >= 400 && key <= 499) {
					gson = new Gson();
					errorResponse = gson.fromJson(body, ErrorResponse.class);
					onPaymentFailure(errorResponse);
				} else if(key >= 500 && key <= 599) {
					showPayCorpRetryDialog();
				} else {
					gson = new Gson();
					errorResponse = gson.fromJson(body, ErrorResponse.class);
					onPaymentFailure(errorResponse);
				}
			}
		} else {
			// A null map covers both a missing token and a thrown exception.
			String reason = activity.getString(R.string.payment_common_internet_connection_issue);
			networkErrorFlowHandle(reason);
		}

	}

	@Override
	public void addRetryPaymentToSharedPreference(PaymentType paymentType) {
		// The key is the type name plus the transaction id, for example NMI1001, which
		// clearPendingRetry matches. Existing entries are cleared before adding. The URL comes
		// from savedPaymentRequestId, which doInBackground sets only when a token exists.
		PaymentRetryItem paymentRetryItem = new PaymentRetryItem();
		paymentRetryItem.setPaymentType(paymentType.name() + orderTrxId);
		paymentRetryItem.setUrl(savedPaymentRequestId);
		PaymentRetryDetails paymentRetryDetails = new PaymentRetryDetails();
		paymentRetryDetails.setAmount(orderAmount);
		paymentRetryDetails.setTransactionId(orderTrxId);
		paymentRetryDetails.setDate(CommonHelper.getCurrentTime());
		paymentRetryItem.setAdditionalDetails(paymentRetryDetails);
		ContextHelper.clearRetryPayments(activity);
		ContextHelper.addRetryPayment(activity, paymentRetryItem);
	}

	@Override
	public void networkErrorFlowHandle(String reason) {
		// INITAIL retries once straight away, and AUTOMATIC_RETRY shows the dialog. USER_RETRY
		// tasks, started from the dialog's retry button, store the entry first and then show the
		// dialog again, so the user can keep retrying.
		switch (retryType){
			case AUTOMATIC_RETRY:
				showErrorDialog(true, reason);
				break;
			case USER_RETRY:
				addRetryPaymentToSharedPreference(PaymentType.NMI);
				showErrorDialog(true, reason);
				break;
			case INITAIL:
				retry();
				break;
		}
	}


	@Override
	public void onPaymentFailure(Object errorResponse) {
		String reason;
		ErrorResponse error = (ErrorResponse) errorResponse;
		// Removes the entry before the message is chosen, for any code.
		clearPendingRetry();
		// A null error or a null code gives internal_error. E6021 to E6024 each map to their own
		// string, checked in order, and any other code falls back to internal_error.
		if (error == null || error.getCode() == null) {
			reason = this.activity.getString(R.string.internal_error);
		} else if (error.getCode().equals("E6021")) {
			reason = this.activity.getString(R.string.checkout_payment_nmi_validation_error);
		} else if (error.getCode().equals("E6022")) {
			reason = this.activity.getString(R.string.checkout_payment_nmi_complete_error);
		} else if (error.getCode().equals("E6023")) {
			reason = this.activity.getString(R.string.checkout_payment_nmi_init_error);
		} else if(error.getCode().equals("E6024")){
			reason = this.activity.getString(R.string.checkout_payment_apriva_validation_error);
		} else {
			reason = this.activity.getString(R.string.internal_error);
		}
		showErrorDialog(false, reason);

	}

	@Override
	public void onPaymentSuccess(Object successResponse) {
		// Only a PayCorpPaymentCompleteResponse instance proceeds, so the null Gson gives for an
		// empty body does nothing.
		if (successResponse instanceof PayCorpPaymentCompleteResponse) {
			PayCorpPaymentCompleteResponse payCorpPaymentCompleteResponse = (PayCorpPaymentCompleteResponse) successResponse;
			if (payCorpPaymentCompleteResponse != null) {
				Intent checkoutSuccessActivity = new Intent(this.activity, CheckoutSuccessActivity.class);
				checkoutSuccessActivity.putExtra("ORDER_TRX_ID_INTENT", this.orderTrxId);
				checkoutSuccessActivity.putExtra("ORDER_AMOUNT_INTENT", this.orderAmount);
				// Clears every pending retry entry, not only this order's.
				ContextHelper.clearRetryPayments(activity);
				this.activity.finish();
				this.activity.startActivity(checkoutSuccessActivity);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Sets the processing text and then shows the spinner; both run on the UI thread before
		// the request.
		statusText.setText(activity.getResources().getString(R.string.checkout_screen_checkout_payment_processing));
		this.progressLayout.setVisibility(View.VISIBLE);

	}

}
