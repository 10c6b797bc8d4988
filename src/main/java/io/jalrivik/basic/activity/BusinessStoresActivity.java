/*
 * Shows the stores a user can pick from, fetched through the injected BusinessStoreService, and
 * moves on to MainActivity once a store is chosen. onCreate wires views, header text and
 * background, then calls loadStores, whose StoresResponseObserver hands the result to
 * handleStores: two or more stores fill a BusinessStoreAdapter, none shows the empty layout, and
 * exactly one is selected automatically. Selecting a store posts it through setPreferredStore; the
 * single-store and retry paths then start a BusinessCachingTask that redirects to MainActivity
 * with the extras read from the launching intent. Every subscription is collected in disposables,
 * and the Realm opened in onCreate is closed in onDestroy.
 */
package io.jalrivik.basic.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import io.applova.clermont.app.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.adapter.BusinessStoreAdapter;
import io.jalrivik.basic.task.BusinessCachingTask;
import io.jalrivik.basic.api.BusinessStoreService;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.injection.ActivityComponent;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.util.AsyncFlowHandler;
import io.jalrivik.basic.util.ImageLoaderHelper;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.jalrivik.basic.util.helper.BusinessCacheDateAccessHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class BusinessStoresActivity extends BaseSessionActivity {

    /**
     * Collects every Rx subscription made by the two observers so that onDestroy can cancel them
     * all at once and no late response reaches the views of a destroyed activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    BusinessStoreService businessService;
    private ActivityComponent component;
    private RecyclerView storesList;
    private LinearLayout progressLayout;
    private LinearLayout contentLayout;
    private LinearLayout emptyLayout;
    private TextView processingText;
    private TextView headerText;
    private Button retryButton;
    /**
     * Intent extras carried on to MainActivity, both by the caching task and by the adapter; built
     * once in onCreate by buildExtras.
     */
    private Map<String, String> extras;
    /**
     * Opened in onCreate, closed in onDestroy, and passed to each BusinessCachingTask this
     * activity starts.
     */
    private Realm realm;
    private BusinessCacheDateAccessHelper dateAccessHelper;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so businessService is already set when the base
        // class sets itself up.
        component = ((JalrivikApp) getApplicationContext()).appComponent.storesInjectorFactory().create();
        component.injectBusinessStores(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_multistores_view);
        emptyLayout = (LinearLayout) findViewById(R.id.active_businesses_not_available_container);
        processingText = (TextView) findViewById(R.id.checkoutProcessingText);
        progressLayout = (LinearLayout) findViewById(R.id.progressCircleArea);
        contentLayout = (LinearLayout) findViewById(R.id.contentArea);
        storesList = (RecyclerView) findViewById(R.id.businessStores);
        retryButton = (Button) findViewById(R.id.offlineLogin);
        headerText = (TextView) findViewById(R.id.multistoreHeaderTextView);
        LinearLayout topEmptyBar = (LinearLayout) findViewById(R.id.topEmptyBar);
        LinearLayout topContentBar = (LinearLayout) findViewById(R.id.topContentBar);
        String offersExtra = getIntent().getStringExtra("STORE_ACTIVITY_FRAG_INTENT");
        showTopBar(topEmptyBar, topContentBar, offersExtra);
        extras = buildExtras();
        realm = RealmFactory.openRealm(this);
        dateAccessHelper = new BusinessCacheDateAccessHelper(getApplicationContext());
        // The state-based header is set first and the configured "StoreListing.Header.Text" is
        // applied afterwards, so a configured text wins whenever it is present.
        String sortingMethod = BusinessHelper.StoreFrontConfigs.getSortingMethod(BusinessStoresActivity.this);
        Optional<String> text = BusinessHelper.StoreFrontConfigs.getDisplayTextFromConfig(BusinessStoresActivity.this, "StoreListing.Header.Text");
        if (sortingMethod.equals(SortingMethod.STATE_BASED.name())) {
            headerText.setText(getResources().getString(R.string.business_multistore_header_select_state_text));
        }
        if (text.isPresent()) {
            headerText.setText(text.get());
        }
        ImageView backButton = (ImageView) findViewById(R.id.backButton);
        applyBackground();
        backButton.setOnClickListener(new BusinessStoresCloseListener(this));
        loadStores();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops pending load or select responses from calling handleStores or
        // handleResult after the activity is gone.
        disposables.dispose();
        realm.close();
        // The adapter holds its own Realm, which it closes here; the adapter is only attached when
        // showStores ran, so the instanceof check also covers screens that never showed a list.
        if (storesList.getAdapter() instanceof BusinessStoreAdapter) {
            ((BusinessStoreAdapter) storesList.getAdapter()).realm.close();
        }
    }

    private void loadStores() {
        showProgress();
        businessService.loadBusinessStores()
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(new StoresResponseObserver());
    }

    /**
     * Copies only the two known extras that are present; an absent extra is left out rather than
     * stored as null, so the map can be empty but is never null.
     */
    private Map<String, String> buildExtras() {
        Map<String, String> extras = new HashMap<>();
        String mainActivityFragIntent = getIntent().getStringExtra("MAIN_ACTIVITY_FRAG_INTENT");
        if (mainActivityFragIntent != null) {
            extras.put("MAIN_ACTIVITY_FRAG_INTENT", mainActivityFragIntent);
        }
        String verficationandPurchase = getIntent().getStringExtra("MOBILE_VERIFICATION_PURCHASE_SEND");
        if (verficationandPurchase != null) {
            extras.put("MOBILE_VERIFICATION_PURCHASE_SEND", verficationandPurchase);
        }
        return extras;
    }

    /**
     * Wired to the retry button: instead of reloading the store list, it runs the same
     * caching-and-redirect path as continueToMain, without selecting a store first.
     */
    private void openMainScreen() {
        AsyncFlowHandler handler = new AsyncFlowHandler();
        handler.setContext(BusinessStoresActivity.this);
        handler.setRedirection(MainActivity.class);
        if (extras != null) {
            handler.setIntentExtraValues(extras);
        }
        BusinessCachingTask cachingTask =
                new BusinessCachingTask(BusinessStoresActivity.this, realm, dateAccessHelper,
                                        handler);
        cachingTask.execute("");
    }

    /**
     * Only hides progress and content and arms the retry button; emptyLayout and the header keep
     * whatever visibility they already had.
     */
    private void showRetry() {
        progressLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        retryButton.setOnClickListener(v -> openMainScreen());
    }

    /**
     * With offersExtra null or empty nothing changes and the layout's default bars stay; otherwise
     * the opaque bar is swapped for the transparent one.
     */
    private void showTopBar(LinearLayout opaqueTop, LinearLayout transparentTop,
                            String offersExtra) {
        if (isNotEmpty(offersExtra)) {
            opaqueTop.setVisibility(View.GONE);
            transparentTop.setVisibility(View.VISIBLE);
        }
    }

    private boolean isNotEmpty(String content) {
        return content != null && !content.equals("");
    }

    /**
     * Rewrites each name in place on the same objects, so every later reader of this list sees the
     * shortened names.
     */
    private void cleanBusinessNames(List<BusinessInfoResponse> businesses) {
        for (BusinessInfoResponse business : businesses) {
            business.setBusinessName(extractBracketName(business.getBusinessName()));
        }
    }

    /**
     * Keeps only the text between the first "[" and the next "]". For example "Main St [Downtown]"
     * splits on "[" into "Main St " and "Downtown]", and that second piece split on "]" gives
     * "Downtown". Names without "[" come back unchanged.
     */
    private static String extractBracketName(String businessName) {
        if(businessName.contains("[")) {
            return businessName.split("\\[")[1].split("\\]")[0];
        }
        return businessName;
    }

    private void showNoStores() {
        progressLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        headerText.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns at the first food-truck business found; an empty list gives false. The result is
     * passed to setShowBuildingMarker.
     */
    private boolean hasFoodTruck(List<BusinessInfoResponse> businesses) {
        for (BusinessInfoResponse response : businesses) {
            if(BusinessHelper.isFoodTruckBusiness(response.getPluginSummary())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Duplicates are judged by BusinessInfoResponse's equals and hashCode. Passing through a
     * HashSet drops repeats but also loses the original order, so the returned list can be in any
     * order; the argument list itself is left untouched.
     */
    private List<BusinessInfoResponse> removeDuplicates(List<BusinessInfoResponse> businesses) {
        List<BusinessInfoResponse> businessWithDuplicates = new ArrayList<>(businesses);
        Set<BusinessInfoResponse> uniqueBusinesses = new HashSet<>(businessWithDuplicates);
        businessWithDuplicates.clear();
        businessWithDuplicates.addAll(uniqueBusinesses);
        return businessWithDuplicates;
    }

    private void showStores(BusinessStoresResponse response) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(BusinessStoresActivity.this,
                LinearLayoutManager.VERTICAL, false);
        storesList.setLayoutManager(layoutManager);
        // The row callback only posts the preferred store through setPreferredStore; it does not
        // start continueToMain.
        BusinessStoreAdapter adapter = new BusinessStoreAdapter(BusinessStoresActivity.this,
                business -> setPreferredStore(business));

        BusinessInfoResponse selectedBusiness = response.getPreferredBusiness();
        List<BusinessInfoResponse> businesses = response.getStoredSummaries();
        cleanBusinessNames(businesses);
        adapter.setBusinesses(businesses);
        String sortingMethod = BusinessHelper.StoreFrontConfigs.getSortingMethod(getApplicationContext());
        // State-based sorting also hands the adapter a de-duplicated copy of the same summaries,
        // alongside the full list.
        if(sortingMethod.equals(SortingMethod.STATE_BASED.name())) {
            adapter.setStateBusinesses(removeDuplicates(response.getStoredSummaries()));
        }
        adapter.setShowBuildingMarker(hasFoodTruck(response.getStoredSummaries()));
        adapter.setSelectedBusiness(selectedBusiness);
        adapter.setExtras(extras);
        // The progress and content layouts and the processing text are handed to the adapter, so
        // it can switch them after this method returns.
        adapter.setTopLayout(progressLayout);
        adapter.setBottomLayout(contentLayout);
        adapter.setTitleView(processingText);
        //In Case of Sign In
        String filterName = getIntent().getStringExtra("STORE_ACTIVITY_SIGN_IN_FRAG_INTENT");
        if (filterName != null) {
            adapter.setFilterName(filterName);
        }
        storesList.setAdapter(adapter);
        // The content area becomes visible only after the adapter is attached.
        contentLayout.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Chooses the screen by store count: two or more show the list, null or empty shows the empty
     * state, and exactly one (a list of size 1) skips the list and selects that store at once.
     */
    private void handleStores(BusinessStoresResponse response) {
        List<BusinessInfoResponse> businesses = response.getStoredSummaries();
        if (businesses != null && businesses.size() > 1) {
            showStores(response);
        } else if (businesses == null || businesses.isEmpty()) {
            showNoStores();
        } else {
            BusinessInfoResponse business = businesses.get(0);
            selectStore(business);
        }
    }

    /**
     * Starts the selection request and the caching task one after the other; continueToMain does
     * not wait for selectBusiness to complete.
     */
    private void selectStore(BusinessInfoResponse business) {
        setPreferredStore(business);
        continueToMain();
    }

    private void continueToMain() {
        AsyncFlowHandler handler = new AsyncFlowHandler();
        handler.setContext(this);
        handler.setRedirection(MainActivity.class);
        if (extras != null) {
            handler.setIntentExtraValues(extras);
        }
        BusinessCachingTask cachingTask =
                new BusinessCachingTask(BusinessStoresActivity.this, realm, dateAccessHelper,
                                        handler);
        cachingTask.execute("");
    }

    /**
     * Runs the request on the io scheduler and delivers the outcome on the main thread;
     * PreferredStoreObserver only acts on failures.
     */
    private void setPreferredStore(BusinessInfoResponse business) {
        businessService.selectBusiness(business)
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(new PreferredStoreObserver());
    }

    /**
     * The string resource "starter_screen_background" picks the look: exactly "light" tints the
     * root layout and both texts and loads the light image, while any other value loads the
     * default image with no colour changes.
     */
    private void applyBackground() {
        ImageView background = findViewById(R.id.business_multistores_screen_background);
        TextView headerText = findViewById(R.id.multistoreHeaderTextView);
        TextView infoText = findViewById(R.id.offlineWarningText);
        LinearLayout bossBack = findViewById(R.id.business_multistores_screen_layout);
        String bossBackground = getResources().getString(R.string.starter_screen_background);
        if (bossBackground.equals("light")) {
            bossBack.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_dark_10_perc_shade_bg));
            headerText.setTextColor(ContextCompat.getColor(this, R.color.light_theme_text_color));
            infoText.setTextColor(ContextCompat.getColor(this, R.color.light_theme_text_color));
            ImageLoaderHelper.loadResourceImage(BusinessStoresActivity.this,
                                                R.drawable.starter_screen_bg_light, background);
        } else {
            ImageLoaderHelper.loadResourceImage(BusinessStoresActivity.this,
                                                R.drawable.starter_screen_bg, background);
        }
    }

    private void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Also resets processingText, which the adapter receives as its title view, to the loading
     * message.
     */
    private void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
        processingText.setText(R.string.multistore_loading_text);
    }

    private enum SortingMethod {
        STATE_BASED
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
            handleStores(t);
        }

        @Override
        public void onError(Throwable e) {
            hideProgress();
            // Only AppException errors are passed to handleResult; any other failure skips it, but
            // every failure ends in showRetry.
            if (e instanceof AppException) {
                handleResult((AppException) e);
            }
            showRetry();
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
            Log.e("BusinessStoresActivity", "An error occurred while setting preferred store", e);
            // A failure that is not an AppException is wrapped with AppException.internalError, so
            // handleResult always receives one.
            handleResult(e instanceof AppException ? (AppException) e : AppException.internalError(
                    e, BusinessStoresActivity.this));
        }

    }

}
