package io.jalrivik.basic.util.widget.social;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.StoreSteps;
import io.jalrivik.basic.activity.StarterActivity;

import org.junit.Test;

public class GoogleTokenFetcherTest extends AppTest {

    /** Google's token can't be had here (no Play services), as when the network is down: sign-in ends. */
    @Test
    public void failedTokenFetchBringsTheSignInButtonsBack() throws Exception {
        StarterActivity starter = StoreSteps.startApp();
        GoogleLoginHandler google = GoogleLoginHandler.create(starter);
        google.initialize();
        starter.findViewById(R.id.googleSignIn).performClick();
        assertEquals(View.GONE, starter.findViewById(R.id.buttonSet).getVisibility());

        // As onActivityResult starts it with the signed-in account, off the main thread.
        Thread fetch = new Thread(new GoogleTokenFetcher(google, GoogleSignInAccount.createDefault()));
        fetch.start();
        fetch.join();
        settle(100);

        assertEquals(View.VISIBLE, starter.findViewById(R.id.buttonSet).getVisibility());
        assertEquals(View.GONE, starter.findViewById(R.id.socialLoadingView).getVisibility());
    }
}
