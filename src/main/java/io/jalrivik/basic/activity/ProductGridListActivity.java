/*
 * Shows the products of the business's active order-ahead categories, one tab per category,
 * opening on the category whose id and name arrive in the launching intent. onCreate opens a Realm
 * and reads the categories through BusinessCacheHelper. It feeds them to CategoryPagerAdapter and
 * the tab strip, picks a Realm change listener by tab count, then fills the grid through
 * loadCategoryProducts and showProductAdapter. onResume refreshes the cart button and badge and
 * registers the activity with the application for connectivity and database update events, which
 * toggle the network banner and the progress overlay. onDestroy detaches the listener and closes
 * the Realm opened in onCreate.
 */
package io.jalrivik.basic.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.app.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.rest.domain.cache.ProductFullDetailsCache;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.callback.BusinessCacheHelper;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.jalrivik.basic.util.broadcastReceiver.ConnectivityReceiver;
import io.jalrivik.basic.util.broadcastReceiver.RealmDbUpdateReceiver;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.widget.CustomTabLayout;
import io.realm.Realm;

import java.util.ArrayList;

public class ProductGridListActivity extends BaseSessionActivity implements ConnectivityReceiver.ConnectivityListener, RealmDbUpdateReceiver.RealmDbListener {

    /**
     * Static, so every instance of this activity shares it; onCreate clears it, and onResume plays
     * the cart shake and badge pop-in once when it is true, then clears it again.
     */
    private static boolean pendingCartAnimation = false;

    /**
     * Application context taken in onCreate, used for the grid adapter, cart counts and animation
     * loading.
     */
    private Context context;
    private BusinessCacheHelper cacheHelper;
    /**
     * Opened in onCreate and closed in onDestroy; the category query results below can only be
     * read while it is open.
     */
    private Realm realm;
    /**
     * Chosen in onCreate by tab count; it must be set before loadCategoryProducts runs, because
     * that method registers it on productResults.
     */
    private io.realm.RealmChangeListener changeListener;
    /**
     * Kept in a field so onDestroy can detach changeListener from the same results it was added
     * to.
     */
    private io.realm.RealmResults<io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache> productResults;
    CategoryPagerAdapter pagerAdapter;
    /**
     * Backs both the pager pages and the tab titles, so page i and tab i both refer to element i.
     */
    io.realm.RealmResults<io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache> businessCategories;
    private ViewPager viewPager;
    private GridView productsGridView;
    private FloatingActionButton cartActionFab;
    private TextView cartItemCountView;
    private LinearLayout networkErrorView;
    private FrameLayout dbUpdateProgressView;
    /**
     * Set once the incomplete payments screen has been launched, so later reconnects on this
     * instance do not open it again.
     */
    private boolean paymentsChecked = false;

    /**
     * Looks up the category by id, attaches the change listener and flattens the first match's
     * full product details into summaries for the grid; an empty result gives an empty grid.
     */
    private void loadCategoryProducts(String categoryId, String categoryName) {

        ArrayList<ProductSummaryCache> productList = new ArrayList<>();
        productResults = cacheHelper.getCategoryById(categoryId);
        productResults.addChangeListener(changeListener);
        if (productResults != null && !productResults.isEmpty()) {
            // Only the first matching category is read; any further match for the same id is
            // ignored.
            for (ProductFullDetailsCache product : productResults.get(0).getProductsFullDetails()) {
                productList.add(product.getProductSummary());
            }
        }
        showProductAdapter(productList, categoryName);

    }

    /**
     * Builds a fresh adapter on every call and swaps it in, so the grid shows exactly the given
     * list.
     */
    void showProductAdapter(ArrayList<ProductSummaryCache> productList, String categoryName) {
        BaseAdapter adapter = new io.jalrivik.basic.adapter.CategoryProductAdapter(context, productList, categoryName);
        adapter.notifyDataSetChanged();
        productsGridView.setAdapter(adapter);
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        updateNetworkView(connected);
    }

    /**
     * Online hides the banner and, on the first online update that finds stored retry payments,
     * opens the incomplete payments screen; offline only shows the banner.
     */
    private void updateNetworkView(boolean connected) {
        if (connected) {
            networkErrorView.setVisibility(View.GONE);
            //Check for incomplete payments that need to be retried
            if (!paymentsChecked && ContextHelper.getRetryPayments(getApplicationContext()).size() > 0) {
                paymentsChecked = true;
                startActivity(new Intent(this, InCompletePaymentsActivity.class));
            }
        } else {
            networkErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The three database update callbacks drive the overlay: it is shown while the update runs and
     * hidden on either success or failure.
     */
    @Override
    public void onProgress() {
        dbUpdateProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure() {
        dbUpdateProgressView.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        dbUpdateProgressView.setVisibility(View.GONE);
    }

    /**
     * Pages mirror businessCategories one to one, each a ProductGridFragment given its category id
     * and name under the same keys this activity reads from its intent.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return businessCategories.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed on
            // notifyDataSetChanged, so pages are rebuilt from the current categories.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return businessCategories.get(position).getCategory().getName();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new io.jalrivik.basic.fragment.ProductGridFragment();
            Bundle args = new Bundle();
            args.putString("CATEGORY_ID_INTENT", businessCategories.get(position).getCategory().getId());
            args.putString("CATEGORY_NAME_INTENT", businessCategories.get(position).getCategory().getName());
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Opens MainActivity in a new task with the SHOW_NOTIFICATIONS extra; the action bar's
     * notification item calls it.
     */
    public void showConnectionError() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SHOW_NOTIFICATIONS", "SHOW_NOTIFICATIONS");
        this.startActivity(intent);
    }

    /**
     * Same launch as above, but the SHOW_MY_CART extra asks MainActivity for the cart.
     */
    public void openCart() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SHOW_MY_CART", "SHOW_MY_CART");
        this.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_grid_tab_view);

        // Tints the stock back arrow with the app bar text colour so the up button matches the
        // title.
        final Drawable upArrow = getResources().getDrawable(io.applova.clermont.pkgVEPF0RA1K1991.R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.app_bar_text_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        final String categoryName = intent.getStringExtra("CATEGORY_NAME_INTENT");
        final String categoryId = intent.getStringExtra("CATEGORY_ID_INTENT");
        setTitle(categoryName);

        // Order matters: the Realm must be open before the helper queries it, and the categories
        // must be loaded before the adapter is set, since getCount reads them.
        context = getApplicationContext();
        realm = RealmFactory.openRealm(context);
        cacheHelper = new BusinessCacheHelper(realm);
        businessCategories = cacheHelper.getActiveOrderAheadCategories();

        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pagerView);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so moving between nearby
        // tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new CategoryPageChangeListener(this));

        CustomTabLayout tabLayout = (CustomTabLayout) findViewById(R.id.slidingTabs);
        LinearLayout customTabView = (LinearLayout) findViewById(R.id.customTabView);
        LinearLayout simpleTabView = (LinearLayout) findViewById(R.id.simpleTabView);
        productsGridView = (GridView) findViewById(R.id.productsGridView);
        // Tabs come from the adapter in category order, so the index of the category whose id
        // matches the intent is the tab to preselect; no match leaves the default tab.
        tabLayout.setupWithViewPager(viewPager);
        for (BusinessCategoryCache category : businessCategories) {
            if (category.getCategory().getId().equals(categoryId)) {
                tabLayout.getTabAt(businessCategories.indexOf(category)).select();
            }
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();

        //Change the pixels to density pixels
        float dpWidth = dm.widthPixels / dm.density;
        //Minimum tab width is a third of the screen width
        int minimumWidth = (int) dpWidth / 3;

        // A single category hides the tab strip for the simple header. Otherwise, e.g. 411.4 dp
        // gives a minimum tab width of 411 / 3 = 137 (the cast truncates first), and 411.4 / 137
        // is about 3.003, so up to 3 tabs are fixed and filled while 4 or more scroll.
        if (tabLayout.getTabCount() == 1) {
            customTabView.setVisibility(View.GONE);
            simpleTabView.setVisibility(View.VISIBLE);
            changeListener = new ProductGridCategoryLoader(this, categoryName);
        } else {
            changeListener = new ProductGridNonEmptyLoader(this, categoryName);

            tabLayout.setMinimumWidth(minimumWidth);

            //Check if all tabs fit into the screen
            if (tabLayout.getTabCount() < (dpWidth / minimumWidth)) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            } else {

                // Scrollable case: the minimum width shrinks to an even share of the screen, e.g.
                // 360 dp with 5 tabs gives 72.
                int minimez = (int) dpWidth / tabLayout.getTabCount();
                tabLayout.setMinimumWidth(minimez);
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }

        // Runs after changeListener is set, because it attaches that listener to the category
        // results.
        loadCategoryProducts(categoryId, categoryName);

        cartActionFab = (FloatingActionButton) findViewById(R.id.cartActionFab);
        cartItemCountView = (TextView) findViewById(R.id.cartItemCount);
        // A new instance starts with no pending animation, so a flag left by an earlier instance
        // does not play on first show.
        pendingCartAnimation = false;

        // Hidden at once when the cart is empty; onResume repeats this check and also shows the
        // button when items exist.
        if (CartHelper.getItemCount(context) == 0) {
            cartActionFab.setVisibility(View.GONE);
            cartItemCountView.setVisibility(View.INVISIBLE);
        }

        cartActionFab.setOnClickListener(new ProductGridListClickListener(this));

        // Looked up last but first used in onResume and the receiver callbacks, which run after
        // onCreate.
        networkErrorView = (LinearLayout) findViewById(R.id.networkErrorView);
        dbUpdateProgressView = (FrameLayout) findViewById(R.id.db_update_progress);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.actionbar_actions_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed before the Realm is closed, since the results belong to that
        // Realm.
        productResults.removeChangeListener(changeListener);
        realm.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.action_notification:
                showConnectionError();
                return true;
            case android.R.id.home:
                // The up arrow finishes this activity, returning to whatever launched it.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Animation shakeAnim = AnimationUtils.loadAnimation(context, R.anim.animate_shake);
        Animation popInAnim = AnimationUtils.loadAnimation(context, R.anim.animate_pop_in);

        // Refreshes the cart each time the activity comes to the front, so a count changed on
        // another screen is shown.
        if (cartActionFab != null) {
            int itemCount = CartHelper.getItemCount(context);
            if (itemCount == 0) {
                cartActionFab.setVisibility(View.GONE);
                cartItemCountView.setVisibility(View.INVISIBLE);
            } else {
                cartActionFab.setVisibility(View.VISIBLE);

                cartItemCountView.setText(String.valueOf(itemCount));
                cartItemCountView.setVisibility(View.VISIBLE);

                if (pendingCartAnimation) {
                    // The badge starts invisible and fades in over 150 ms after a 400 ms delay
                    // while the button shakes and the badge pops in; clearing the flag makes this
                    // play once.
                    cartItemCountView.setAlpha(0F);
                    cartItemCountView.animate().setStartDelay(400).alpha(1F).setDuration(150);
                    cartActionFab.startAnimation(shakeAnim);
                    cartItemCountView.startAnimation(popInAnim);
                    pendingCartAnimation = false;
                }
            }
        }

        // register connection status listener
        JalrivikApp.getInstance().setConnectivityListener(this);

        // Registration happens on every resume, so this activity receives the application's
        // connectivity and database update callbacks while in front.
        JalrivikApp.getInstance().setRealmDbListener(this);

        // Applies the current connectivity state at once, so the banner and payment check do not
        // wait for a change broadcast.
        updateNetworkView(ConnectivityReceiver.isConnected());
    }
}
