/*
 * Opens app settings from the drawer for a signed-up customer and checks the account section, the
 * version line and the email-promotions consent. Unchecking the consent and saving must change two
 * things: the fragment's loaded sessionAccount and the consumer user fetched again through
 * settingsService.
 */
package io.jalrivik.basic.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.CheckBox;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.SignedIn;
import io.jalrivik.basic.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppSettingsFragmentTest extends AppTest {

    /**
     * Selects the settings item in the drawer and returns the fragment then shown in
     * main_content_layout. The short settle lets the fragment transaction finish before the
     * lookup.
     */
    static AppSettingsFragment openSettings(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        settle(100);
        return (AppSettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout);
    }

    @Test
    public void signedInUserSeesAccountSettingsAndWithdrawsEmailConsent() throws Exception {
        SignedIn.signUp();
        MainActivity main = launch(MainActivity.class);
        AppSettingsFragment settings = openSettings(main);

        View root = settings.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.accountSettingsLayout).getVisibility());
        assertNotNull(findText(root, main.getString(R.string.app_settings_screen_version) + " 1.0"));
        // sessionAccount is filled in after the view appears, so the test waits for it before
        // reading its consent.
        assertTrue("user details loaded", settleUntil(() -> settings.sessionAccount != null, 10000));
        assertTrue(settings.sessionAccount.isAgreedToEmailPromotions());

        // The consent check box and save button are used only after this tap on the notifications
        // area.
        root.findViewById(R.id.email_notifications_area).performClick();
        CheckBox consent = settings.emailConsentCheckBox;
        assertTrue("shows the account's choice", consent.isChecked());
        assertEquals(main.getString(R.string.label_email_promotions), consent.getText().toString());
        consent.setChecked(false);
        settings.emailConsentSaveButton.performClick();

        // Waiting until the save's alert dialog is no longer showing puts the following assertions
        // after the update has finished.
        assertTrue(settleUntil(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
        assertFalse(settings.sessionAccount.isAgreedToEmailPromotions());
        // blockingGet waits for a fresh fetch of the consumer user, so this checks the stored
        // value rather than the in-memory sessionAccount.
        assertFalse(settings.settingsService.getConsumerUser().blockingGet().isAgreedToEmailPromotions());
    }
}
