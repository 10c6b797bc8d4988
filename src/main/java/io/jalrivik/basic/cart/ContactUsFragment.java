/*
 * Builds the contact screen. onCreateView inflates the layout, wires the cart button and brand
 * text, shows or hides the social icons from stored business info, and starts a ContactInfoTask on
 * the new view. Facebook links open through the Facebook app when it is present, and other links
 * open through a plain VIEW intent; a missing handler is silently ignored. onResume sets the title
 * and updates the cart button and count badge from CartHelper, using the views that onCreateView
 * stored.
 */
package io.jalrivik.basic.cart;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.task.ContactInfoTask;
import io.jalrivik.basic.rest.domain.SocialMediaLink;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.util.ArrayList;

public class ContactUsFragment extends Fragment {

    /**
     * Log tag used only by openFacebook's debug line.
     */
    private static String TAG = "io.jalrivik.basic.g.c.qa";
    private FloatingActionButton fab;
    private TextView itemCountView;
    ContactInfoTask loadTask;

    public ContactUsFragment() {

    }

    // Routes the link through the Facebook app when it is installed and enabled.
    public static Intent buildFacebookIntent(PackageManager pm, String url) {
        Uri uri = Uri.parse(url);

        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * Scans every link, so when several have the id FACEBOOK the last one wins; returns null when
     * none match. It iterates getSocialMediaLinks without a null check and is only called after
     * setupSocialLinks has checked the list.
     */
    private String getFacebookLink(BusinessInfo info) {
        String facebookLink = null;
        for (SocialMediaLink link : info.getSocialMediaLinks()) {
            if (link.getId().equals("FACEBOOK")) {
                facebookLink = link.getLink();
            }
        }

        return facebookLink;
    }

    private void setupSocialLinks(View rootView) {
        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(getContext());
        LinearLayout socialLinks = (LinearLayout) rootView.findViewById(R.id.findUsView);
        ImageView facebookView = (ImageView) rootView.findViewById(R.id.findUsFacebook);
        ImageView twitterView = (ImageView) rootView.findViewById(R.id.findUsTwitter);

        // The whole row shows only for a non-null, non-empty list. Each icon is then hidden on its
        // own when its link is null; the listener is still attached, but a GONE view takes no
        // clicks.
        if (businessInfo.getSocialMediaLinks() != null && businessInfo.getSocialMediaLinks().size() > 0) {
            socialLinks.setVisibility(View.VISIBLE);
            String facebookLink = getFacebookLink(businessInfo);
            String twitterLink = getTwitterLink(businessInfo);
            if (facebookLink == null) {
                facebookView.setVisibility(View.GONE);
            }

            if (twitterLink == null) {
                twitterView.setVisibility(View.GONE);
            }

            facebookView.setOnClickListener(new ProductClickListener(this, facebookLink));
            twitterView.setOnClickListener(new ProductCategoryClickListener(this, twitterLink));
        } else {
            socialLinks.setVisibility(View.GONE);
        }
    }

    /**
     * Static entry point that lets other classes in the package reach the private openFacebook.
     */
    static void handleFacebookClick(ContactUsFragment fragment, String url) {
        fragment.openFacebook(url);
    }

    /**
     * isAppInstalled only checks that the package exists, while buildFacebookIntent also checks
     * that it is enabled. An installed but disabled app therefore still yields a web URI, which is
     * opened from this branch.
     */
    private void openFacebook(String url) {
        PackageManager packageManager = getContext().getPackageManager();
        if (isAppInstalled("com.facebook.katana", getContext())) {
            Log.d(TAG, "User Have Facebook app Installed");
            try {
                Intent i = buildFacebookIntent(packageManager, url);
                startActivity(i);
            } catch (ActivityNotFoundException ignored) {
            }
        } else {
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(browse);
            } catch (ActivityNotFoundException ignored) {
            }

        }
    }

    /**
     * The parameter is a package name despite its name. The method returns true exactly when the
     * package manager resolves its info, and false on NameNotFoundException.
     */
    private boolean isAppInstalled(String uri, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean appInstalled = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    /**
     * Same scan as getFacebookLink, matching the id TWITTER, with the last match winning and null
     * returned when none match.
     */
    private String getTwitterLink(BusinessInfo info) {
        String twitterLink = null;
        for (SocialMediaLink link : info.getSocialMediaLinks()) {
            if (link.getId().equals("TWITTER")) {
                twitterLink = link.getLink();
            }
        }
        return twitterLink;
    }

    /**
     * Static entry point for package classes to reach the private openUrl.
     */
    static void handleTwitterClick(ContactUsFragment fragment, String url) {
        fragment.openUrl(url);
    }

    private void openUrl(String url) {
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            startActivity(browse);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static ContactUsFragment newInstance() {

        return new ContactUsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("ContactUsFragment", "OnCreateView ContactUsFragment");

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.contact_us_layout, container, false);

        // These fields hold this instance's views; onResume reads them.
        fab = (FloatingActionButton) rootView.findViewById(R.id.cartActionFab);
        itemCountView = (TextView) rootView.findViewById(R.id.cartItemCount);
        fab.setOnClickListener(new NavigationMenuClickListener(this));
        LinearLayout brandText = (LinearLayout) rootView.findViewById(R.id.jalrivikBrandText);

        brandText.setOnClickListener(new BrandTextClickListener(this));
        setupSocialLinks(rootView);
        // The task gets an empty list, the root view and a single empty-string argument; its
        // reference is kept in loadTask.
        ArrayList<String> products = new ArrayList<>();
        loadTask = new ContactInfoTask(getActivity(), rootView, products);
        loadTask.execute("");

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_contact_us);
        // fab is null only if onCreateView has not run. Example: a count of 3 shows the button and
        // a badge reading "3", while a count of 0 hides both.
        if (fab != null) {
            int totalItemCount = CartHelper.getItemCount(getContext());
            if (totalItemCount == 0) {
                fab.setVisibility(View.GONE);
                itemCountView.setVisibility(View.GONE);
            } else {
                fab.setVisibility(View.VISIBLE);
                itemCountView.setText(String.valueOf(totalItemCount));
                itemCountView.setVisibility(View.VISIBLE);
            }
        }
    }

}
