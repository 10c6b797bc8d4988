/*
 * Asks the server to sync one purchase, then opens OrderTrackingActivity on top of the current
 * screen with the synced order number and estimated delivery time. Nothing happens when the sync
 * fails.
 */
package io.jalrivik.basic.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.activity.OrderTrackingActivity;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.util.ContextHelper;

public class SyncTransactionTask extends AsyncTask<String, Activity, Object> {

	private String orderId;
	private String trxId;
	private String trackingUrl;
	private String amount;
	private Activity activity;

	public SyncTransactionTask(String orderId, String trxId,
			String trackingUrl, String orderAmount, Activity mainActivity) {

		this.orderId = orderId;
		this.trxId = trxId;
		this.trackingUrl = trackingUrl;
		this.amount = orderAmount;
		this.activity = mainActivity;
	}

	@Override
	protected Object doInBackground(String... params) {

		Object result = null;

		try {
			// get the token
			String token = ContextHelper.getUserToken(this.activity);

			// The sync endpoint is the purchase path plus /sync, e.g.
			// /business/s1/purchases/o9/sync.
			String webServiceUrl = String.format(
					"/business/%s/purchases/%s/sync",
					ContextHelper.getBusinessPreferredStore(this.activity),
					this.orderId);

			Log.d("TransactionAsyncTask", "Sending Request To ["
					+ webServiceUrl + "]");

			RestClient client = new RestClient(this.activity);
			result = client.getObjectWithAuthorization(webServiceUrl, token,
					PurchaseHistory.class);

			// A null response makes toString() throw, which the catch logs, so the task returns
			// null.
			Log.d("JSON", "JSON object recieved in Async Task  \n >> "
					+ result.toString());

		} catch (Exception e) {
			Log.d("TransactionAsyncTask", e.getMessage(), e.fillInStackTrace());
		}

		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		if (result != null && (result instanceof PurchaseHistory)) {
			PurchaseHistory updatedTransaction = (PurchaseHistory) result;

			// Intent to navigate to order tracking page
			Intent transaction = new Intent(this.activity, OrderTrackingActivity.class);
			// The order id, amount and tracking URL pass through from the constructor, while the
			// order number and delivery estimate come from the synced purchase.
			transaction.putExtra("ORDER_TRX_ID_INTENT", this.orderId);
			transaction.putExtra("ORDER_AMOUNT_INTENT", this.amount);
			// This chain needs both the delivery info and its gateway info on the response; if
			// either is null it throws on the UI thread.
			transaction.putExtra("ESTIMATED_DELIVERY_TIME", updatedTransaction.getDeliveryInfo()
					.getDeliveryGatewayInfo().getDeliveryEstimatedTime());
			transaction.putExtra("DELIVERY_TRACKING_URL", this.trackingUrl);
			transaction.putExtra("TRANSACTION_TRX_ID_INTENT", updatedTransaction.getOrderNumber());
			// The current activity is not finished, so Back returns to it.
			this.activity.startActivity(transaction);
		}
	}
}
