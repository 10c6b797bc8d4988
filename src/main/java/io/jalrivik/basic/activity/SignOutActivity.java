/*
 * Screen that signs the user out each time it is resumed. onResume calls refreshSession on
 * ConsumerService off the main thread; on completion it clears the task and opens the starter
 * screen. On error it shows the message, calls logout and still goes to the starter screen, so
 * both outcomes end there. onPause clears pending calls, so a call cut off by pausing is started
 * again on the next resume.
 */
package io.jalrivik.basic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.injection.SignOutComponent;
import io.jalrivik.basic.service.ConsumerService;
import io.jalrivik.basic.util.ImageLoaderHelper;

public class SignOutActivity extends BaseSessionActivity {

    private static final String TAG = SignOutActivity.class.getSimpleName();

    private SignOutComponent sessionHelper;
    private CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    ConsumerService userSession;

    private void handleSignOutError(Throwable error) {
        String message = error.getMessage();
        // AppException gives its localized message; other errors use getMessage, which may be
        // null.
        if (error instanceof AppException)
            message = error.getLocalizedMessage();
        showMessage(message);
        // Local logout runs even though the remote call failed, before going to the starter
        // screen.
        userSession.logout();
        goToStarter();
    }

    private void signOut() {
        userSession
                .refreshSession()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SignOutCallback());
    }

    private void goToStarter() {
        Intent intent = new Intent(this, StarterActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back cannot return to
        // signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(intent);
    }

    private void applyTheme(){
        ImageView backgroundImage = (ImageView) findViewById(R.id.sign_out_screen_background);
        TextView signOutMessageTextView = (TextView ) findViewById(R.id.signoutMessageTextView);
        LinearLayout signOutLayout = (LinearLayout) findViewById(R.id.linearLayout2);

        if(this.getResources().getString(R.string.starter_screen_background).equals("light")) {

            signOutLayout.setBackgroundColor(ContextCompat.getColor(SignOutActivity.this, R.color.theme_dark_10_perc_shade_bg));
            signOutMessageTextView.setTextColor(ContextCompat.getColor(SignOutActivity.this, R.color.light_theme_text_color));

            ImageLoaderHelper.loadResourceImage(getApplicationContext(), R.drawable.starter_screen_bg_light, backgroundImage);

        } else {
            ImageLoaderHelper.loadResourceImage(getApplicationContext(), R.drawable.starter_screen_bg, backgroundImage);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so userSession is set before the base class's
        // setup.
        sessionHelper = ((JalrivikApp) getApplicationContext()).appComponent.signOutComponentBuilder().build();
        sessionHelper.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_standalone_signout_screen);

        applyTheme();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear, not dispose, cancels pending calls but leaves the composite usable; after
        // dispose, calls added on the next resume would be disposed at once.
        disposables.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return after onPause cancelled an earlier call.
        signOut();
    }

    private final class SignOutCallback implements CompletableObserver {

        @Override
        public void onComplete() {
            goToStarter();
        }

        @Override
        public void onError(Throwable throwable) {
            Log.e(TAG, "Error occurred while signing out", throwable);
            handleSignOutError(throwable);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Registering the call lets onPause cancel it.
            disposables.add(d);
        }
    }
}
