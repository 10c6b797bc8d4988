/*
 * Shows a product bundle as a set of category pages and lets the user fill it before adding it to
 * the cart. onCreate reads the bundle id, name and description from the intent built by
 * createIntent, asks ProductBundleViewModel to load the categories, and then observes its category
 * list and cart item LiveData. A change to the category list rebuilds the tabs and pager. A change
 * to the cart recomputes the progress bar toward the bundle's minimum and the price on the
 * add-to-cart button. Pressing that button checks each category's limits and then the bundle's
 * limits, and only when all pass does it tell the view model to add the bundle and close the
 * screen.
 */
package io.jalrivik.basic.activity.productbundle;

import android.animation.ObjectAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.activity.BaseSessionActivity;
import io.jalrivik.basic.rest.domain.cache.BundledCategoryCache;
import io.jalrivik.basic.rest.domain.cache.ProductBundleCache;
import io.jalrivik.basic.rest.domain.cache.ProductFullDetailsCache;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.TabLayoutHelper;
import io.jalrivik.basic.util.broadcastReceiver.ConnectivityReceiver;
import io.jalrivik.basic.util.broadcastReceiver.RealmDbUpdateReceiver;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;

import java.util.List;
import java.util.Map;

public class ProductBundleActivity extends BaseSessionActivity
	implements ConnectivityReceiver.ConnectivityListener, RealmDbUpdateReceiver.RealmDbListener {
	private BusinessInfo businessInfo;
	private BusinessInfo preferredBusinessInfo;
	private LinearLayout networkErrorView;
	private FrameLayout dbUpdateProgress;
	private Button addToCartButton;
	private TextView progressTitle;
	private TextView progressStatusText;
	private TabLayout categoryTabs;
	private ViewPager categoryPager;
	private ConstraintLayout progressLayout;
	private ProgressBar progressBar;
	private boolean isLoaded;
	private String bundleId;
	private String bundleName;
	private String bundleDescription;
	private ProductBundleViewModel viewModel;

	/**
	 * The extra keys here must match the ones read in onCreate. Only the bundle's id, name and
	 * description strings travel in the intent, so the view model loads the bundle's data again by
	 * id.
	 */
	public static Intent createIntent(Context context, ProductBundleCache bundle) {
		Intent intent = new Intent(context, ProductBundleActivity.class);
		intent.putExtra("PRODUCT_BUNDLE_ID_INTENT", bundle.getBundleId());
		intent.putExtra("PRODUCT_BUNDLE_NAME_INTENT", bundle.getName());
		intent.putExtra("PRODUCT_BUNDLE_DESCRIPTION_INTENT", bundle.getDescription());
		return intent;
	}

	/**
	 * Compares the combined tab width from TabLayoutHelper with the screen width in pixels. When
	 * every tab fits, fixed mode spreads the tabs across the bar; otherwise scrollable mode lets
	 * them overflow. For example, 900 px of tabs on a 1080 px screen gives MODE_FIXED.
	 */
	private void adjustTabMode(TabLayout tabs) {
		int tabsWidth = TabLayoutHelper.getTabLayoutWidth(tabs);
		int screenWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;

		int mode = TabLayout.MODE_SCROLLABLE;
		if (tabsWidth <= screenWidth) {
			mode = TabLayout.MODE_FIXED;
		}
		tabs.setTabMode(mode);
	}

	/**
	 * Runs on every change to the cart LiveData. The count is the sum of item quantities and is
	 * absent when the cart is empty. The business currency symbol is read without a null check, so
	 * business info must already be loaded when the cart emits.
	 */
	private void updateCartSummary(List<CartSingleItem> cart) {
		ProductBundleCache bundle = viewModel.getBundleLiveData().getValue();
		BusinessInfo business = viewModel.getBusinessInfoLiveData().getValue();
		String currencySymbol = business.getCurrency().getSymbol();
		Optional<Integer> countOptional = Stream.of(cart)
			.map(CartItem::getQuantity)
			.reduce((a, b) -> a + b);
		// The value is -1 while the bundle hasn't loaded, which takes the else branch and hides
		// the progress section.
		int minRequired = bundle != null ? bundle.getMinSelectionRequired() : -1;

		if (minRequired > 0) {
			progressLayout.setVisibility(View.VISIBLE);

			int currentCount = countOptional.orElse(0);
			// This is the percentage toward the minimum, using integer division: 3 items against a
			// minimum of 5 gives 300 / 5 = 60. Counts above the minimum give values over 100,
			// which the bar's max of 100 from onCreate caps.
			int target = (currentCount * 100) / minRequired;
			ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", target);
			animation.setDuration(300);
			animation.start();

			progressStatusText.setText(String.format("%d out of %d", currentCount, minRequired));
		} else {
			progressLayout.setVisibility(View.GONE);
		}

		// An empty cart hides the button, so it can only be tapped once at least one item is
		// selected.
		if (countOptional.isPresent()) {
			Optional<Double> totalPriceOptional = Stream.of(cart)
				.map((Function<CartSingleItem, Double>) item -> {
					double quantity = item.getQuantity();
					double price = item.getVariant().getPrice();
					return quantity * price;
				})
				.reduce((a, b) -> a + b);
			// A bundle with its own price shows that price whatever was picked. Otherwise the
			// label shows the sum of quantity times variant price, so 2 × 3.50 plus 1 × 4.00 gives
			// 11.0.
			float price = bundle != null && bundle.isUseBundlePrice()
				? bundle.getPrice() : totalPriceOptional.orElse(0.0).floatValue();
			String text = getString(R.string.bundle_add_to_cart, currencySymbol, price);
			addToCartButton.setText(text);
			addToCartButton.setVisibility(View.VISIBLE);
		} else {
			addToCartButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Checks categories in list order and stops at the first whose selected quantity breaks its
	 * min or max, showing the message and scrolling to that category's page. A category's count
	 * includes only cart items whose product id is in that category's product list. Returns true
	 * when every category passes, including when the list is empty.
	 */
	private boolean validateSelections(
		List<CartSingleItem> cart, List<Pair<BundledCategoryCache, ProductBundleViewModel.BundleCategoryData>> categories) {
		// The ids are in the same order as the pager pages built by updateCategoryTabs from the
		// same list, so an index here is a page index.
		List<String> categoriesKeys = Stream.of(categories)
			.map((Function<Pair<BundledCategoryCache, ProductBundleViewModel.BundleCategoryData>, ProductBundleViewModel.BundleCategoryData>) pair -> pair.second)
			.map((Function<ProductBundleViewModel.BundleCategoryData, String>) ProductBundleViewModel.BundleCategoryData::getCategoryId)
			.toList();
		for (Pair<BundledCategoryCache, ProductBundleViewModel.BundleCategoryData> categoryPair : categories) {
			BundledCategoryCache categoryBundleData = categoryPair.first;
			ProductBundleViewModel.BundleCategoryData categoryData = categoryPair.second;
			String categoryId = categoryData.getCategoryId();
			List<String> categoryProducts = Stream.of(categoryData.getProductList())
				.map((Function<ProductFullDetailsCache, String>) product -> product.getProduct().getProductId())
				.toList();
			Optional<Integer> countOptional = Stream.of(cart)
				.filter((Predicate<CartSingleItem>) item -> categoryProducts.contains(item.getProductId()))
				.map(CartItem::getQuantity)
				.reduce((a, b) -> a + b);

			Optional<String> validationMsgOptional = viewModel.validateCategoryLimit(
				categoryData.getCategoryName(),
				categoryBundleData.getMaxSelectionAllowed(),
				categoryBundleData.getMinSelectionRequired(),
				countOptional.orElse(0));

			if (validationMsgOptional.isPresent()) {
				int tabIndex = categoriesKeys.indexOf(categoryId);
				showError(validationMsgOptional.get());
				categoryPager.setCurrentItem(tabIndex, true);
				return false;
			}
		}
		return true;
	}

	private void setupPager(List<ProductBundleViewModel.BundleCategoryData> categoryBundles) {
		ProductBundlePagerAdapter adapter = new ProductBundlePagerAdapter(getSupportFragmentManager(), categoryBundles);
		categoryPager.setAdapter(adapter);
		categoryTabs.setupWithViewPager(categoryPager);
		adjustTabMode(categoryTabs);
	}

	/**
	 * Passing true hides the network error view and false shows it. Every caller passes whether
	 * the device is connected, so the view appears only while offline.
	 */
	private void setNetworkErrorVisible(boolean visible) {
		(visible ? networkErrorView : networkErrorView).setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	/**
	 * Two or more categories show tabs above the pager, and exactly one shows only the pager. With
	 * none, both views are hidden and no adapter is built.
	 */
	private void updateCategoryTabs(List<Pair<BundledCategoryCache, ProductBundleViewModel.BundleCategoryData>> categories) {
		List<ProductBundleViewModel.BundleCategoryData> bundles = Stream.of(categories)
			.map((Function<Pair<BundledCategoryCache, ProductBundleViewModel.BundleCategoryData>, ProductBundleViewModel.BundleCategoryData>) pair -> pair.second)
			.toList();
		if (bundles.size() > 1) {
			categoryTabs.setVisibility(View.VISIBLE);
		} else if (bundles.size() == 1) {
			categoryTabs.setVisibility(View.GONE);
		} else {
			categoryTabs.setVisibility(View.GONE);
			categoryPager.setVisibility(View.GONE);
			return;
		}
		categoryPager.setVisibility(View.VISIBLE);
		setupPager(bundles);
	}

	/**
	 * Nothing happens when the cart is empty, because the quantity sum is absent and ifPresent
	 * skips the body. Category limits are checked before the bundle's overall limit, so a category
	 * error wins and the pager jumps to that category. On success the view model adds the bundle,
	 * a toast confirms it and the activity finishes.
	 */
	private void addBundleToCart(View view) {
		ProductBundleCache bundle = viewModel.getBundleLiveData().getValue();
		List<CartSingleItem> cart = viewModel.getCartItemsLiveData().getValue();
		Map<String, Pair<BundledCategoryCache, ProductBundleViewModel.BundleCategoryData>> pagerData
			= viewModel.getCategoryMapLiveData().getValue();
		List<Pair<BundledCategoryCache, ProductBundleViewModel.BundleCategoryData>> categories
			= viewModel.getCategoryListLiveData().getValue();
		Stream.of(cart)
			.map(CartItem::getQuantity)
			.reduce((a, b) -> a + b)
			.ifPresent(bundleCount -> {
				if (validateSelections(cart, categories)) {
					Optional<String> bundleValidationMsgOptional = viewModel.validateBundleLimit(
						bundle.getMaxSelectionAllowed(),
						bundle.getMinSelectionRequired(),
						bundleCount);
					if (bundleValidationMsgOptional.isPresent()) {
						showError(bundleValidationMsgOptional.get());
					} else {
						viewModel.addBundleToCart();
						Toast.makeText(getApplicationContext(), getString(R.string.product_bundle_added_to_cart),
							Toast.LENGTH_SHORT).show();
						finish();
					}
				}
			});
	}

	/**
	 * Shows a failure dialog with a single OKAY button whose click listener is empty.
	 */
	private void showError(String msg) {
		ContextHelper.showConfirmDialog(msg, null, this, ContextHelper.DialogStatus.FAILURE,
			"OKAY", null, v -> {
			});
	}

	@Override
	public void onProgress() {

	}

	/**
	 * The app's connectivity receiver calls this only while the listener is registered, which is
	 * between onResume and onPause.
	 */
	@Override
	public void onConnectivityChanged(boolean connected) {
		setNetworkErrorVisible(connected);
	}

	@Override
	public void onComplete() {

	}

	@Override
	public void onFailure() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_bundle_activity);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The view model must exist before loadCategories below runs and before bindObservers
		// subscribes to its LiveData.
		viewModel = ViewModelProviders.of(this).get(ProductBundleViewModel.class);
		businessInfo = BusinessHelper.getBusinessInfo(this);
		preferredBusinessInfo = BusinessHelper.getPreferredBusinessInfo(this);
		// Falls back to the main business info when no preferred one is stored.
		preferredBusinessInfo = preferredBusinessInfo == null ? businessInfo : preferredBusinessInfo;
		bundleId = getIntent().getStringExtra("PRODUCT_BUNDLE_ID_INTENT");
		bundleName = getIntent().getStringExtra("PRODUCT_BUNDLE_NAME_INTENT");
		bundleDescription = getIntent().getStringExtra("PRODUCT_BUNDLE_DESCRIPTION_INTENT");
		viewModel.loadCategories(bundleId);

		setTitle(bundleName);

		networkErrorView = findViewById(R.id.networkErrorView);
		dbUpdateProgress = findViewById(R.id.db_update_progress);
		addToCartButton = findViewById(R.id.addToCartButton);
		progressTitle = findViewById(R.id.progressTitle);
		progressStatusText = findViewById(R.id.progressStatusText);
		categoryTabs = findViewById(R.id.categoryTabs);
		categoryPager = findViewById(R.id.categoryPager);
		progressLayout = findViewById(R.id.progressLayout);
		progressBar = findViewById(R.id.progressBar);
		// Progress values are percentages, matching the 0–100 target computed in
		// updateCartSummary.
		progressBar.setMax(100);

		isLoaded = false;

		progressTitle.setText(getString(R.string.complete_your_pack, bundleName));
		// Observers are bound last because their callbacks touch the views found above. LiveData
		// delivers values only once the activity is started, so those views are ready by then.
		bindObservers();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// unregister connection receiver listener
		JalrivikApp.getInstance().setConnectivityListener(null);
		// unregister realm database connection receiver listener
		JalrivikApp.getInstance().setRealmDbListener(null);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Sets the error view from the current state, because connectivity changes are not
		// delivered while the listener is cleared between onPause and here.
		if (ConnectivityReceiver.isConnected()) {
			setNetworkErrorVisible(true);
		} else {
			setNetworkErrorVisible(false);
		}

		// register connection receiver listener
		JalrivikApp.getInstance().setConnectivityListener(this);
		// register realm database connection receiver listener
		JalrivikApp.getInstance().setRealmDbListener(this);
	}

	/**
	 * Both observers are tied to this activity's lifecycle. The click handler reads the current
	 * LiveData values at tap time and does not keep copies.
	 */
	private void bindObservers() {
		viewModel.getCategoryListLiveData().observe(this, this::updateCategoryTabs);
		viewModel.getCartItemsLiveData().observe(this, this::updateCartSummary);
		addToCartButton.setOnClickListener(this::addBundleToCart);
	}
}
