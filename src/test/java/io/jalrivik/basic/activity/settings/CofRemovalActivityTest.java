/*
 * Tests opening saved payment cards from settings, reached through the main screen's drawer. For
 * store 1002, the next screen's intent carries the server's cards link and base address. The test
 * then does the web view's network part itself with HttpURLConnection, using the URL and form body
 * that the shadow recorded. It also checks how the web view client switches visibility while a
 * page loads. For store 1003, a dialog says that cards on file are not supported.
 */
package io.jalrivik.basic.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.util.AppProperties;
import io.jalrivik.basic.util.ContextHelper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

public class CofRemovalActivityTest extends Member {

    /** Settings, opened from the drawer of the main screen; taps "payment methods". */
    private static void openPaymentMethods() {
        MainActivity main = launch(MainActivity.class);
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // Opens settings by invoking the drawer's menu item directly; settle(500) then gives the
        // settings view time to appear.
        drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        settle(500);
        View paymentMethods = main.findViewById(R.id.payment_methods_area);
        assertNotNull("settings shown", paymentMethods);
        paymentMethods.performClick();
    }

    /** A device's web view posts what it is given; Robolectric's keeps no post, so this one records it. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Static, so the test can read them after the screen has posted; each postUrl call
         * overwrites them.
         */
        static String url;
        static byte[] body;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            PostingWebView.url = url;
            body = postData;
        }
    }

    @Test
    @Config(shadows = PostingWebView.class)
    public void savedCardsPageOpensFromTheServersLink() throws Exception {
        signUp();
        ContextHelper.setBusinessPreferredStore(app(), "1002");
        openPaymentMethods();
        Intent next;
        do { // passes over the screen that sign-up opened
            next = nextScreen(10000);
        } while (next != null && !CofRemovalActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
        // Both extras are built from AppProperties.apiUrl, and the card page is its /pgw/cards
        // path.
        assertEquals(AppProperties.apiUrl + "/pgw/cards", next.getStringExtra("COF_REMOVAL_URL"));
        assertEquals(AppProperties.apiUrl, next.getStringExtra("PGW_BASE_URL"));

        // Starting the screen makes its web view post, which fills the recorded url and body used
        // below.
        CofRemovalActivity screen = launch(CofRemovalActivity.class, next);
        // The web view's part: it posts the sign-in form and follows the redirect with the session cookie.
        HttpURLConnection signIn = (HttpURLConnection) new URL(PostingWebView.url).openConnection();
        // Redirects are not followed, so the 302 and its Set-Cookie header can be read from this
        // response.
        signIn.setInstanceFollowRedirects(false);
        signIn.setDoOutput(true);
        signIn.getOutputStream().write(PostingWebView.body);
        assertEquals(302, signIn.getResponseCode());
        HttpURLConnection cards = (HttpURLConnection) new URL(signIn.getHeaderField("Location")).openConnection();
        // Only the name=value part before the first semicolon is sent back, leaving the cookie's
        // attributes off.
        cards.setRequestProperty("Cookie", signIn.getHeaderField("Set-Cookie").split(";")[0]);
        assertEquals(200, cards.getResponseCode());
        // An account just signed up has no cards, so the page says so.
        assertTrue(new String(cards.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("No saved cards."));

        WebView page = screen.findViewById(R.id.cofRemovalWebView);
        WebViewClient client = shadowOf(page).getWebViewClient();
        String url = next.getStringExtra("COF_REMOVAL_URL");
        // The client hides the page while it loads, then shows it and hides the progress area once
        // loading finishes. The callbacks are called by hand because the shadow loads nothing.
        client.onPageStarted(page, url, null);
        assertEquals(View.GONE, page.getVisibility());
        client.onPageFinished(page, url);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progressCircleArea).getVisibility());
    }

    @Test
    public void storeWithoutSavedCardsSaysSo() {
        signUp();
        // With store 1003, a dialog appears in place of the card screen.
        ContextHelper.setBusinessPreferredStore(app(), "1003");
        openPaymentMethods();
        assertTrue("message shown", settleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.card_on_file_not_supported),
                ((TextView) dialog.findViewById(R.id.confirmTemplateMessage)).getText().toString());
    }
}
