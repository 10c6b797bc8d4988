/*
 * Takes the result of AccountDetailsActivity's user-details request and updates that activity's
 * views. On success it swaps the progress circle for the details and button areas, reloads the
 * account from the session and shows it. On failure it logs, hides the progress circle and passes
 * the error to the activity. Each subscription is added to the activity's disposables.
 */
package io.jalrivik.basic.activity.settings;

import android.util.Log;
import android.view.View;

import io.reactivex.SingleObserver;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.rest.domain.ConsumerUserEntry;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;

class AccountDetailsObserver implements SingleObserver<ConsumerUserEntry> {

    final AccountDetailsActivity activity;

    AccountDetailsObserver(AccountDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ConsumerUserEntry consumerUserEntry) {
        activity.progressCircleArea.setVisibility(View.GONE);
        activity.userDetailsArea.setVisibility(View.VISIBLE);
        activity.buttonCollectionArea.setVisibility(View.VISIBLE);

        // The emitted entry is not read here; the account that is shown comes from the session
        // through ContextHelper.
        activity.account = ContextHelper.getSessionAccount(activity.activity);

        activity.showAccount(activity.account);

        // When the store config disables the mobile number field, a grey notice is shown. Its text
        // has the support email address formatted into it and goes to linkifySupportText along
        // with that address.
        if (BusinessHelper.StoreFrontConfigs.isUserProfileMobileNumberFieldDisabled(activity.activity)) {
            activity.disableText.setVisibility(View.VISIBLE);
            activity.disableText.setTextColor(activity.getResources().getColor(R.color.light_grey));
            activity.linkifySupportText(activity.getResources().getString(R.string.support_contact_email_address),
                    String.format(activity.getResources().getString(R.string.user_mobile_number_disabled_alert_text),
                            activity.getResources().getString(R.string.support_contact_email_address)),
                    activity.disableText);
        }
    }

    @Override
    public void onError(Throwable t) {
        Log.e("UserProfileActivity", "An error occured while getting user details", t);
        activity.progressCircleArea.setVisibility(View.GONE);
        activity.buttonCollectionArea.setVisibility(View.VISIBLE);
        // Casts the error to AppException before handing it to the activity.
        activity.handleError((AppException) t);
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        activity.disposables.add(disposable);
    }
}
