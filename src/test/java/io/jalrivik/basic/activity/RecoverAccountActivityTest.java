/*
 * Follows password recovery through the emailed link. The forgot-password form sends the e-mail,
 * linkFor supplies its link, and the link opens the recovery screen as a browsable VIEW intent.
 * There the new password is typed twice and submitted. Each test signs up a fresh account and
 * clears its auth token first, so any later sign-in can only come from the recovery.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.ContextHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RecoverAccountActivityTest extends AccountTest {

    /** The link of the recovery e-mail, after the forgot-password form sent it. */
    private static Intent recoveryLink(String email) {
        ForgotPasswordActivity forgot = launch(ForgotPasswordActivity.class);
        ((EditText) forgot.findViewById(R.id.forgotPasswordEmail)).setText(email);
        forgot.onForgotPasswordSubmit(null);
        // Waits for the form's next screen before reading the link, so the request has gone out
        // first.
        assertNotNull(nextScreen(10000));
        Uri link = Uri.parse(linkFor(email));
        // The browsable category is part of the intent the first test resolves to the recovery
        // screen.
        return new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    private static RecoverAccountActivity submit(Intent link, String password, String again) {
        RecoverAccountActivity recover = launch(RecoverAccountActivity.class, link);
        ((EditText) recover.findViewById(R.id.newPassword)).setText(password);
        ((EditText) recover.findViewById(R.id.reEnterPassword)).setText(again);
        recover.onRecoverLinkLogin(recover.findViewById(R.id.recoverAccountSubmitBtn));
        return recover;
    }

    @Test
    public void theEmailedLinkOpensTheFormAndTheNewPasswordSignsIn() {
        loadStore();
        String email = signUp(uniqueEmail(), uniqueMsisdn());
        ContextHelper.clearAuthToken(app());
        Intent link = recoveryLink(email);
        ResolveInfo handler = app().getPackageManager().resolveActivity(link, 0);
        assertEquals(RecoverAccountActivity.class.getName(), handler.activityInfo.name);

        submit(link, "newpass456", "newpass456");

        Intent next = nextScreen(10000);
        assertNotNull(next);
        assertEquals(BusinessStoresActivity.class.getName(), next.getComponent().getClassName());
        // The recovery signs the account in: the session holds the e-mail and an auth token
        // exists.
        assertEquals(email, ContextHelper.getSessionAccount(app()).getUsername());
        assertTrue(ContextHelper.getAuthToken(app()).isPresent());
        SignInActivity signIn = launch(SignInActivity.class);
        // Signing in again through the screen's sign-in service with the new password shows the
        // password itself changed.
        assertEquals(email, signIn.signInService.signIn(email, "newpass456").blockingGet().getAccount().getUsername());
    }

    @Test
    public void mismatchedPasswordsAndAWrongCodeShowErrorsAndSignNobodyIn() {
        loadStore();
        String email = signUp(uniqueEmail(), uniqueMsisdn());
        ContextHelper.clearAuthToken(app());
        Intent link = recoveryLink(email);

        RecoverAccountActivity recover = submit(link, "newpass456", "newpass457");
        // Both expected toasts are the string resource followed by an error code in brackets.
        String mismatch = recover.getString(R.string.recover_account_mismatch_password) + " (PRC-E-1002)";
        assertTrue(settleUntil(() -> mismatch.equals(ShadowToast.getTextOfLatestToast()), 5000));

        // A link built by hand for the same user with a wrong code fails with the login message
        // and code PRC-E-1004.
        Intent wrongCode = new Intent(Intent.ACTION_VIEW, Uri.parse("jalrivik://recover?code=000000x&user=" + Uri.encode(email)));
        submit(wrongCode, "newpass456", "newpass456");
        String wrong = recover.getString(R.string.login_E1002) + " (PRC-E-1004)";
        assertTrue(settleUntil(() -> wrong.equals(ShadowToast.getTextOfLatestToast()), 10000));
        // No next screen and no auth token: nobody was signed in.
        assertNull(nextScreen(100));
        assertTrue(!ContextHelper.getAuthToken(app()).isPresent());
    }
}
