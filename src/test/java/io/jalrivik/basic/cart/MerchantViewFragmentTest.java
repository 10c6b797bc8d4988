package io.jalrivik.basic.cart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.settings.Member;
import io.jalrivik.basic.util.AppProperties;

import org.junit.Test;

public class MerchantViewFragmentTest extends Member {

    @Test
    public void merchantPageLoadsUnderItsTitle() {
        loadStore();
        MainActivity main = launch(MainActivity.class);
        // A merchant_settings.json page as the drawer opens it.
        MerchantViewFragment page = MerchantViewFragment.newInstance();
        Bundle arguments = new Bundle();
        arguments.putString("MERCHANT_SETTING_URL", AppProperties.apiUrl + "/pages/terms");
        arguments.putString("MERCHANT_SETTING_TITLE", "Our terms");
        page.setArguments(arguments);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content_layout, page).commitNow();
        settle(200);

        WebView web = main.findViewById(R.id.merchatView);
        assertEquals(AppProperties.apiUrl + "/pages/terms", shadowOf(web).getLastLoadedUrl());
        assertEquals("Our terms", main.getTitle().toString());
        assertEquals(View.GONE, web.getVisibility());

        shadowOf(web).getWebViewClient().onPageFinished(web, AppProperties.apiUrl + "/pages/terms");
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.loadingView).getVisibility());
    }
}
