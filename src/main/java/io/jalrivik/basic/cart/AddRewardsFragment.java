/*
 * Lets a user claim rewards for an order by typing its order id. The verify button sends the
 * trimmed id through the injected checkout service on an I/O thread, and RewardsSubscriber handles
 * the reply on the main thread. The subscriber shows the progress overlay on subscribe and hides
 * it on either outcome. It then turns the reply status into a success or failure dialog, or passes
 * the error to handleError. Each dialog's done button returns the host MainActivity to its
 * pre-order screen, and every request subscription is collected in one CompositeDisposable that is
 * disposed on detach.
 */
package io.jalrivik.basic.cart;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.api.CheckoutService;
import io.jalrivik.basic.databinding.AbstractVerifyOrderBinding;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.error.OrderErrors;
import io.jalrivik.basic.error.SimpleAppException;
import io.jalrivik.basic.fragment.BaseFragment;
import io.jalrivik.basic.injection.PaymentComponent;
import io.jalrivik.basic.rest.response.AddRewardsLaterResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.OrderConfigKey;
import io.jalrivik.basic.util.OrderHeadConfigChecker;
import io.jalrivik.basic.util.helper.BusinessHelper;

public class AddRewardsFragment extends BaseFragment {

    /**
     * Set by AddRewardsFragmentMembersInjector when onAttach calls component.inject; submitRewards
     * needs it set.
     */
    CheckoutService rewardsService;
    String sessionToken;
    AbstractVerifyOrderBinding binding;
    private PaymentComponent component;
    private OrderHeadConfigChecker configChecker = new OrderHeadConfigChecker();

    /**
     * Holds each request subscription registered in RewardsSubscriber.onSubscribe, so onDetach can
     * cancel replies that are still pending.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private void showResult(AddRewardsLaterResponse resultContent) {
        // Only the exact status SUCCESS counts as success; any other status shows the fixed
        // failure dialog. On success, the stamp count from the reply is formatted into the
        // congratulations message resource.
        if (resultContent.getStatus().equals("SUCCESS")) {
            showDialog(getString(R.string.congratulations_dialog_box_title),
                       String.format(getString(R.string.congratulations_dialog_box_message), resultContent.getNumOfStamps()));
        } else {
            showDialog(getString(R.string.dialog_box_title_for_failure),
                       getString(R.string.dialog_box_message_for_failure));
        }
    }

    private void showDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated without a parent because the AlertDialog takes the view through setView.
        View view = getLayoutInflater().inflate(R.layout.activity_add_rewards_dialog_box, null);
        ((TextView) view.findViewById(R.id.rewardsDialogTitle)).setText(title);
        ((TextView) view.findViewById(R.id.messageContent)).setText(message);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();

        // The done button casts the host to MainActivity, so this fragment must live in that
        // activity. It switches to the pre-order screen before dismissing the dialog.
        view.findViewById(R.id.doneButton).setOnClickListener(v -> {
            ((MainActivity) getActivity()).showPreOrder();
            dialog.dismiss();
        });
    }

    private void handleError(Throwable t) {
        AppException appException;
        if (t instanceof SimpleAppException) {
            SimpleAppException sae = (SimpleAppException) t;
            String errCode = sae.getCode();
            // Error codes REW-E-1002 through REW-E-1006 each show the same titled dialog with the
            // server-supplied display message and return. Any other code falls through to the
            // showError call below.
            switch (errCode) {
                case "REW-E-1002":
                    showDialog(getString(R.string.error_scenario_dialog_box_title),
                            sae.getDisplayMessage());
                    return;
                case "REW-E-1003":
                    showDialog(getString(R.string.error_scenario_dialog_box_title),
                            sae.getDisplayMessage());
                    return;
                case "REW-E-1004":
                    showDialog(getString(R.string.error_scenario_dialog_box_title),
                            sae.getDisplayMessage());
                    return;
                case "REW-E-1005":
                    showDialog(getString(R.string.error_scenario_dialog_box_title),
                            sae.getDisplayMessage());
                    return;
                case "REW-E-1006":
                    showDialog(getString(R.string.error_scenario_dialog_box_title),
                            sae.getDisplayMessage());
                    return;
                default:
                    break;
            }
            appException = sae;
        } else if (t instanceof AppException) {
            appException = (AppException) t;
        } else {
            // Verify if fragment is attached to an activity
            Context context = getContext();
            // With no attached context, the generic error cannot be built, so nothing is shown for
            // this error.
            if (context == null) {
                return;
            }
            appException = OrderErrors.genericOrderError(context);
        }
        showError(appException);
    }

    private void submitRewards() {
        // Sends the field text with surrounding whitespace trimmed; an empty field still sends an
        // empty string. The call runs on the RxJava I/O scheduler and its result is delivered on
        // the Android main thread, because the subscriber's callbacks touch views.
        rewardsService
                .addRewardsLater(binding.orderIdValue.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RewardsSubscriber());
    }

    private void hideProgress() {
        binding.fetchingLayout.setVisibility(View.GONE);
    }

    private void showProgress() {
        binding.fetchingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A new component is built on each attach, which requires the application object to be an
        // JalrivikApp.
        component = ((JalrivikApp) context.getApplicationContext())
                .appComponent
                .paymentComponentBuilder()
                .build();

        // Fills rewardsService through the members injector; this must run before the verify
        // button can trigger submitRewards.
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        sessionToken = ContextHelper.getUserToken(getActivity());

        binding = DataBindingUtil.inflate(inflater, R.layout.my_rewards_add_view, container, false);
        // The progress overlay starts hidden and becomes visible only while a request is running.
        binding.fetchingLayout.setVisibility(View.GONE);

        binding.verifyOrderIdForLoyalty.setOnClickListener(view -> {
            // Runs the order id field's done action first, which by default closes the soft
            // keyboard, and then submits.
            binding.orderIdValue.onEditorAction(EditorInfo.IME_ACTION_DONE);
            submitRewards();
        });

        binding.difficultToFindOrderId.setOnClickListener(v -> {
            Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.difficult_to_find_order_id);
            ImageView imageContent = (ImageView) dialog.findViewById(R.id.imageContent);
            // The tip image depends on the business's configured manual-order-id tip value. A
            // case-insensitive match on the fixed marker picks the first receipt drawable; any
            // other value picks the standalone receipt drawable.
            imageContent.setImageResource(configChecker.getConfigValue(OrderConfigKey.REWARDS_MANUAL_ORDER_ID_TIP,
                    BusinessHelper.getBusinessInfo(getActivity())).equalsIgnoreCase("clover") ?
                    R.drawable.clover_receipt : R.drawable.standalone_receipt);
            dialog.show();
            dialog.findViewById(R.id.closeDialogBtn).setOnClickListener(new DismissDialogClickListener(this, dialog));
        });

        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any request still running, so none of its callbacks reach the views after
        // detach.
        disposables.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_add_rewards);
    }

    private final class RewardsSubscriber
            implements SingleObserver<AddRewardsLaterResponse> {

        @Override
        public void onSuccess(AddRewardsLaterResponse value) {
            hideProgress();
            showResult(value);
        }

        @Override
        public void onError(Throwable error) {
            // Every failure is logged, and the overlay is hidden before handleError picks which
            // dialog or error view to show.
            Log.e("AddRewardsFragment", "An error occurred while syncing consumer rewards", error);
            hideProgress();
            handleError(error);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Runs before any result, so the overlay stays visible for the whole request. The
            // disposable is kept so onDetach can cancel it.
            showProgress();
            disposables.add(d);
        }
    }
}
