/*
 * onCreate injects the session, builds the toolbar and drawer, and has setupDrawer fit the menu to
 * the business's features. On a fresh start it then picks the first screen from the launching
 * intent. Every screen change goes through handleNavigationItem, which maps a drawer item (a fixed
 * resource id, or a merchant-page item whose id indexes merchantPages) to a fragment. showFragment
 * then checks that item, sets the title and replaces main_content_layout. showCart and
 * showPreOrder are shortcuts that select a fixed drawer item. NavigationItemListener and
 * MainActionClickListener receive this activity for drawer picks and the change-store header.
 */
package io.jalrivik.basic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.List;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.cart.AddRewardsFragment;
import io.jalrivik.basic.cart.AppSettingsFragment;
import io.jalrivik.basic.cart.CartFragment;
import io.jalrivik.basic.cart.CategoryListFragment;
import io.jalrivik.basic.cart.ContactUsFragment;
import io.jalrivik.basic.cart.FavouritesFragment;
import io.jalrivik.basic.cart.GroupOrderingFragment;
import io.jalrivik.basic.cart.MerchantViewFragment;
import io.jalrivik.basic.cart.NotificationsFragment;
import io.jalrivik.basic.cart.PurchaseHistoryFragment;
import io.jalrivik.basic.cart.RewardsFragment;
import io.jalrivik.basic.cart.RewardsFragment2;
import io.jalrivik.basic.rest.domain.MerchantConfiguration;
import io.jalrivik.basic.service.ConsumerService;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;

/**
 * The main screen: a toolbar, a navigation drawer and the fragment container main_content_layout
 * that holds home, cart, rewards, settings and the other drawer screens.
 */
public class MainActivity extends BaseSessionActivity {
    /**
     * Drawer items for ContextHelper.NavigationItem, in the enum's order.
     */
    private static final int[] NAVIGATION_ITEMS = {R.id.nav_home, R.id.nav_cart, R.id.nav_purchase_history,
            R.id.nav_rewards, R.id.nav_group_ordering, R.id.nav_rewards_v2};
    /**
     * Group of the merchant page items; their item id is the index in merchantPages.
     */
    private static final int MERCHANT_PAGES = Menu.FIRST;
    /**
     * This field is package-visible so MainActivity_MembersInjector can write it. setupDrawer asks
     * it for an access token to decide whether sign out is shown.
     */
    ConsumerService session;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * setupDrawer fills this list. handleNavigationItem indexes it with a merchant item's id, so
     * the list order must match the ids the items were added with.
     */
    private List<MerchantConfiguration> merchantPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so session is set before the drawer reads it.
        ((JalrivikApp) getApplicationContext()).appComponent.mainComponentBuilder().build().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState aligns the toolbar's drawer icon with the drawer's current open or closed
        // state.
        drawerToggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The menu and the header are inflated before setupDrawer, which looks up menu items and
        // getHeaderView(0) and would find neither otherwise.
        navigationView.inflateMenu(R.menu.main_drawer);
        navigationView.inflateHeaderView(R.layout.main_drawer_header);
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
        setupDrawer();
        // A recreated screen keeps the fragment it showed.
        if (savedInstanceState == null) {
            showRequestedScreen(getIntent());
        }
    }

    /**
     * Shows the entries this business offers, then the merchant pages of merchant_settings.json
     * (before sign out), and the change-store header for multi-store businesses.
     */
    private void setupDrawer() {
        Menu menu = navigationView.getMenu();
        // One stamp-card flag controls both the rewards item and the add-rewards item.
        boolean stampCards = BusinessHelper.isStampCartEnabledBusiness(this);
        menu.findItem(R.id.nav_rewards).setVisible(stampCards);
        menu.findItem(R.id.nav_add_rewards).setVisible(stampCards);
        menu.findItem(R.id.nav_rewards_v2).setVisible(BusinessHelper.isRewardsEnabledBusiness(this));
        menu.findItem(R.id.nav_group_ordering).setVisible(BusinessHelper.getBusinessInfo(this).isGroupOrderingEnabled());
        menu.findItem(R.id.nav_sign_out).setVisible(session.hasAccessToken());
        merchantPages = ContextHelper.getMerchantConfigurations(this);
        // For example, three configured pages are added with ids 0, 1 and 2 in group
        // MERCHANT_PAGES, which are also their list indexes.
        for (int i = 0; i < merchantPages.size(); i++) {
            MerchantConfiguration page = merchantPages.get(i);
            MenuItem item = menu.add(MERCHANT_PAGES, i, 0, page.getSideNavLabel());
            if (page.getIconName() != null) {
                // The icon name is looked up as a drawable resource name in this app's package.
                item.setIcon(getResources().getIdentifier(page.getIconName(), "drawable", getPackageName()));
            }
        }
        // Header 0 is the header view inflated in onCreate.
        View changeStore = navigationView.getHeaderView(0).findViewById(R.id.drawerChangeStore);
        changeStore.setOnClickListener(new MainActionClickListener(this));
        changeStore.setVisibility(ContextHelper.isMultiStoreBusiness(this) ? View.VISIBLE : View.GONE);
    }

    /**
     * Notification taps and order notifications open their screen with the intent's extras as
     * arguments; the cart also resumes a checkout that sent the user to verification.
     */
    private void showRequestedScreen(Intent intent) {
        // The extras are checked in a fixed priority: notification message, order transaction id,
        // notifications flag, cart or verification flags, named navigation item, and finally home.
        String navigationItem = intent.getStringExtra("MAIN_ACTIVITY_FRAG_INTENT");
        if (intent.hasExtra("GCM_MESSAGE_ID")) {
            // Only the notification and order cases hand the intent's extras to the fragment as
            // arguments; the other cases are plain drawer selections.
            showFragment(navigationView.getMenu().findItem(R.id.nav_notifications), withArguments(NotificationsFragment.newInstance(), intent));
        } else if (intent.hasExtra("ORDER_TRX_ID_INTENT")) {
            showFragment(navigationView.getMenu().findItem(R.id.nav_purchase_history), withArguments(PurchaseHistoryFragment.newInstance(), intent));
        } else if (intent.hasExtra("SHOW_NOTIFICATIONS")) {
            selectNavigationItem(R.id.nav_notifications);
        } else if (intent.hasExtra("SHOW_MY_CART") || intent.hasExtra("MOBILE_VERIFICATION_PURCHASE_SEND")
                || intent.hasExtra("EMAIL_VERIFICATION_TRIGGER_POINT")) {
            showCart();
        } else if (navigationItem != null) {
            // The enum name maps through its ordinal to this array. For example, ordinal 1 gives
            // R.id.nav_cart. valueOf throws IllegalArgumentException for a name that is not in the
            // enum.
            selectNavigationItem(NAVIGATION_ITEMS[ContextHelper.NavigationItem.valueOf(navigationItem).ordinal()]);
        } else {
            showPreOrder();
        }
    }

    /**
     * Both callers first confirm that an extra exists, so getExtras returns a bundle here.
     */
    private static Fragment withArguments(Fragment fragment, Intent intent) {
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    private void selectNavigationItem(int itemId) {
        handleNavigationItem(navigationView.getMenu().findItem(itemId));
    }

    /**
     * Opens the screen of a drawer item; sign out leaves for SignOutActivity.
     */
    void handleNavigationItem(MenuItem item) {
        // The drawer is closed first, so a pick made from code (showCart, showPreOrder) also
        // leaves the drawer shut.
        drawerLayout.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        Fragment fragment;
        // The group is checked before the id branches because merchant item ids are list indexes,
        // not resource ids.
        if (item.getGroupId() == MERCHANT_PAGES) {
            fragment = MerchantViewFragment.newInstance();
            Bundle arguments = new Bundle();
            arguments.putString("MERCHANT_SETTING_URL", merchantPages.get(id).getUrl());
            arguments.putString("MERCHANT_SETTING_TITLE", merchantPages.get(id).getSideNavLabel());
            fragment.setArguments(arguments);
        } else if (id == R.id.nav_sign_out) {
            // Sign out returns before showFragment, so the checked item, the title and the current
            // fragment all stay as they were.
            startActivity(new Intent(this, SignOutActivity.class));
            return;
        } else if (id == R.id.nav_cart) {
            fragment = CartFragment.newInstance();
        } else if (id == R.id.nav_favourites) {
            fragment = FavouritesFragment.newInstance();
        } else if (id == R.id.nav_purchase_history) {
            fragment = PurchaseHistoryFragment.newInstance();
        } else if (id == R.id.nav_rewards) {
            fragment = RewardsFragment.newInstance();
        } else if (id == R.id.nav_rewards_v2) {
            fragment = RewardsFragment2.newInstance();
        } else if (id == R.id.nav_add_rewards) {
            fragment = new AddRewardsFragment();
        } else if (id == R.id.nav_group_ordering) {
            fragment = GroupOrderingFragment.newInstance();
        } else if (id == R.id.nav_notifications) {
            fragment = NotificationsFragment.newInstance();
        } else if (id == R.id.nav_contact_us) {
            fragment = ContactUsFragment.newInstance();
        } else if (id == R.id.nav_settings) {
            fragment = AppSettingsFragment.newInstance();
        } else {
            // Any other item, nav_home included, shows the category list.
            fragment = CategoryListFragment.newInstance();
        }
        showFragment(item, fragment);
    }

    private void showFragment(MenuItem item, Fragment fragment) {
        item.setChecked(true);
        setTitle(item.getTitle());
        // replace drops the fragment already in the container. The transaction is not added to the
        // back stack, so back leaves the activity instead of returning to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content_layout, fragment).commit();
    }

    public void showCart() {
        selectNavigationItem(R.id.nav_cart);
    }

    /**
     * The ordering (home) screen.
     */
    public void showPreOrder() {
        selectNavigationItem(R.id.nav_home);
    }

    /**
     * Rebuilds the screen, e.g. in the newly chosen language: started anew, so that no fragment is restored
     * (a restored language chooser would choose again and restart the screen again).
     */
    public void restartActivity() {
        finish();
        // getIntent carries the same extras, and a fresh start has no saved state, so the rebuilt
        // screen opens the screen originally requested.
        startActivity(getIntent());
    }

    /**
     * Main button of the favourites' added-to-cart dialog: goes on to the cart.
     */
    public void showConnectionError() {
        showCart();
    }

    public void openBusinessStores() {
        Intent storeIntent = new Intent(this, BusinessStoresActivity.class);
        // The business's preferred store travels to BusinessStoresActivity under
        // STORE_ACTIVITY_FRAG_INTENT.
        storeIntent.putExtra("STORE_ACTIVITY_FRAG_INTENT", ContextHelper.getBusinessPreferredStore(getApplicationContext()));
        startActivity(storeIntent);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; the default back action runs only when the drawer is
        // already shut.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
