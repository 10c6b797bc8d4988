/*
 * Lists only the stores whose address state matches the BUSINESS_STATE extra and lets the user
 * mark one as preferred. onCreate reads that state and the serialized EXTRAS map from the intent,
 * then loadStores fetches every store; StoresResponseObserver cleans the names, filters by state
 * and passes the subset, together with the preferred business, to showStores, which fills a
 * MultistoreAdapter. Tapping a row calls selectStore, whose PreferredStoreObserver only reports
 * errors. Subscriptions go into disposables, which onDestroy disposes.
 */
package io.jalrivik.basic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import io.applova.clermont.app.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.adapter.MultistoreAdapter;
import io.jalrivik.basic.api.BusinessStoreService;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.injection.ActivityComponent;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class BusinessStoresSortedActivity extends BaseSessionActivity {

    /**
     * Holds the load and select subscriptions so onDestroy can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @Inject
    BusinessStoreService businessService;
    /**
     * Map read from the launching intent's "EXTRAS" entry and handed unchanged to the adapter.
     */
    Map<String, String> extras;
    private ActivityComponent component;
    private RecyclerView storesList;
    private LinearLayout progressLayout;
    private LinearLayout contentLayout;
    private TextView processingText;
    private String businessState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so businessService is set before the base class
        // sets itself up.
        component = ((JalrivikApp) getApplicationContext()).appComponent.storesInjectorFactory().create();
        component.injectBusinessStoresSorted(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_multistores_view);
        storesList = (RecyclerView) findViewById(R.id.businessStores);
        progressLayout = (LinearLayout) findViewById(R.id.progressCircleArea);
        contentLayout = (LinearLayout) findViewById(R.id.contentArea);
        processingText = (TextView) findViewById(R.id.checkoutProcessingText);
        // The loading text is set once here; showProgress below only toggles visibility and does
        // not change it.
        String text = (getResources().getString(R.string.multistore_stores_loading));
        processingText.setText(text);
        // Unlike the state-picker screen, the transparent top bar is always shown here.
        showContent((LinearLayout) findViewById(R.id.topEmptyBar),
                (LinearLayout) findViewById(R.id.topContentBar));
        applyBackground();
        ImageView backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setOnClickListener(new BusinessStoresSortedCloseListener(this));
        Intent intent = getIntent();
        // businessState must be read before loadStores, because the load observer filters against
        // it.
        businessState = intent.getExtras().getString("BUSINESS_STATE");
        extras = (HashMap<String, String>) intent.getSerializableExtra("EXTRAS");
        loadStores();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    private void loadStores() {
        showProgress();
        businessService.loadBusinessStores()
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(new StoresResponseObserver());
    }

    private void showContent(LinearLayout opaqueTop, LinearLayout transparentTop) {
        opaqueTop.setVisibility(View.GONE);
        transparentTop.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the tapped business as preferred on the io scheduler; it does not navigate anywhere by
     * itself.
     */
    private void selectStore(BusinessInfoResponse business) {
        businessService.selectBusiness(business)
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(new PreferredStoreObserver());
    }

    /**
     * Rewrites each name in place, so the filtered subset built from these same objects keeps the
     * cleaned names.
     */
    private void cleanBusinessNames(List<BusinessInfoResponse> businesses) {
            for (BusinessInfoResponse business : businesses) {
                business.setBusinessName(extractBracketName(business.getBusinessName()));
            }
    }

    private void showStores(List<BusinessInfoResponse> data, BusinessInfoResponse selectedBusiness) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(BusinessStoresSortedActivity.this,
                LinearLayoutManager.VERTICAL,
                false);
        storesList.setLayoutManager(layoutManager);
        MultistoreAdapter adapter = new MultistoreAdapter(BusinessStoresSortedActivity.this,
                business -> selectStore(business));
        // The names were already cleaned in onSuccess; a second pass leaves a cleaned name such as
        // "Downtown" unchanged because it no longer contains "[".
        cleanBusinessNames(data);
        adapter.setBusinesses(data);
        adapter.setSelectedBusiness(selectedBusiness);
        adapter.setExtras(extras);
        adapter.setTopLayout(progressLayout);
        adapter.setBottomLayout(contentLayout);
        adapter.setTitleView(processingText);
        //In Case of Sign In
        String filterName = getIntent().getStringExtra("STORE_ACTIVITY_SIGN_IN_FRAG_INTENT");
        if (filterName != null) {
            adapter.setFilterName(filterName);
        }
        storesList.setAdapter(adapter);
        // An empty filtered list still shows the content area, only with no rows.
        contentLayout.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the text between the first "[" and the next "]": "Main St [Downtown]" becomes
     * "Downtown", and a name without "[" is returned as is.
     */
    private static String extractBracketName(String businessName) {
        if(businessName.contains("[")) {
            return businessName.split("\\[")[1].split("\\]")[0];
        }
        return businessName;
    }

    /**
     * Used after a load failure to hide both the spinner and the list.
     */
    private void hideContent() {
        progressLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
    }

    private void applyBackground() {
        ImageView background = (ImageView) findViewById(R.id.business_multistores_screen_background);
        TextView headerText = (TextView) findViewById(R.id.multistoreHeaderTextView);
        TextView infoText = (TextView) findViewById(R.id.offlineWarningText);
        LinearLayout boss = (LinearLayout) findViewById(R.id.business_multistores_screen_layout);
        String bossyback = getResources().getString(R.string.starter_screen_background);
        if (bossyback.equals("light")) {
            boss.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_dark_10_perc_shade_bg));
            headerText.setTextColor(ContextCompat.getColor(this, R.color.light_theme_text_color));
            infoText.setTextColor(ContextCompat.getColor(this, R.color.light_theme_text_color));
            ImageLoaderHelper.loadResourceImage(BusinessStoresSortedActivity.this,
                    R.drawable.starter_screen_bg_light, background);
        } else {
            ImageLoaderHelper.loadResourceImage(BusinessStoresSortedActivity.this,
                    R.drawable.starter_screen_bg, background);
        }
    }

    private void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    private void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the businesses whose state equals businessState exactly, using String.equals, so case
     * and spacing must match; the original order is kept. For example, with businessState "Ohio",
     * a list of Ohio, Texas, Ohio returns the two Ohio entries.
     */
    public List<BusinessInfoResponse> filterByState(String businessState, List<BusinessInfoResponse> businesses) {
        List<BusinessInfoResponse> filteredBusiness = new ArrayList<>();
        for (BusinessInfoResponse business : businesses) {
            if(business.getAddressDetails().getState().equals(businessState)) {
                filteredBusiness.add(business);
            }
        }
        return filteredBusiness;
    }

    private final class StoresResponseObserver
            implements SingleObserver<BusinessStoresResponse> {

        @Override
        public void onSubscribe(Disposable d) {
            disposables.add(d);
        }

        @Override
        public void onSuccess(BusinessStoresResponse t) {
            hideProgress();
            // Names are cleaned on the full list before filtering, and filtering reuses the same
            // objects.
            cleanBusinessNames(t.getStoredSummaries());
            showStores(filterByState(businessState, t.getStoredSummaries()), t.getPreferredBusiness());
        }

        @Override
        public void onError(Throwable e) {
            hideProgress();
            Log.e("SortedActivity", "An error occurred while loading stores", e);
            // Non-AppException failures are wrapped so handleResult always gets an AppException;
            // no retry is offered here, and the content is simply hidden.
            handleResult(e instanceof AppException ? (AppException) e : AppException.internalError(
                    e, BusinessStoresSortedActivity.this));
            hideContent();
        }

    }

    private final class PreferredStoreObserver implements CompletableObserver {

        @Override
        public void onSubscribe(Disposable d) {
            disposables.add(d);
        }

        @Override
        public void onComplete() {
            // Do nothing
        }

        @Override
        public void onError(Throwable e) {
            Log.e("SortedActivity", "An error occurred while setting preferred store", e);
            // Same wrapping as the load error path, but the list stays visible because only the
            // selection failed.
            handleResult(e instanceof AppException ? (AppException) e : AppException.internalError(
                    e, BusinessStoresSortedActivity.this));
        }

    }

}
