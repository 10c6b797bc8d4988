/*
 * Loads a product's details from the preferred store without a user token, renders its HTML
 * description into a text view and caches the raw HTML. The loading view is swapped for the
 * content view after every attempt. On a failed load the content therefore shows with the
 * description view left unchanged.
 */
package io.jalrivik.basic.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.rest.ConnectionRefusedException;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.RestException;
import io.jalrivik.basic.rest.response.ProductDetailResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.callback.BusinessCacheHelper;
import io.jalrivik.basic.util.widget.ListTagHandler;

public class ProductDetailsTask extends AsyncTask<String, Context, Object> {

	private Activity activity;
	private String productId;
	private LinearLayout loadingView;
	private LinearLayout contentView;
	private TextView descriptionView;
	private BusinessCacheHelper cache;

	public ProductDetailsTask(Activity activity, String productId,
			LinearLayout loadingView, LinearLayout contentView,
			TextView descriptionView, BusinessCacheHelper businessCache) {

		this.activity = activity;
		this.productId = productId;
		this.loadingView = loadingView;
		this.contentView = contentView;
		this.descriptionView = descriptionView;
		this.cache = businessCache;
	}

	private void showContent() {
		this.loadingView.setVisibility(LinearLayout.GONE);
		this.contentView.setVisibility(LinearLayout.VISIBLE);
	}

	@Override
	protected Object doInBackground(String... params) {
		// Both catch blocks only log, so any failure, including a REST or connection error,
		// returns null.
		try {
			RestClient client = new RestClient(this.activity);
			return client.getObject(String.format("/business/%s/products/%s",
					ContextHelper.getBusinessPreferredStore(this.activity),
					productId), ProductDetailResponse.class);
		} catch (RestException | ConnectionRefusedException ex) {
			Log.d("ProductDetailsAsyncTask", ex.getMessage(),
					ex.fillInStackTrace());
		} catch (Exception ex) {
			Log.d("ProductDetailsAsyncTask", ex.getMessage(),
					ex.fillInStackTrace());
		}

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		// Called before the result check so the loading view never stays up, even on failure.
		showContent();

		if (result != null && result instanceof ProductDetailResponse) {

			Log.d("ProductDetailsAsyncTask", "Getting product Details Success");

			ProductDetailResponse product = (ProductDetailResponse) result;

			// Html.fromHtml hands tags it does not handle itself to the ListTagHandler; no image
			// getter is supplied, so images are not loaded.
			Spanned productDetails = Html.fromHtml(
					product.getDescription(),
					null,
					new ListTagHandler());

			this.descriptionView.setText(productDetails);

			// add description to cache
			this.cache.updateProductDescription(this.productId, product.getDescription());

		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
