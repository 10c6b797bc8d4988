/*
 * Fragment that shows a signed-in user's rewards. onCreateView fetches the customer's points, and
 * CustomerPointsObserver then either shows an enroll screen with clickable terms and privacy
 * phrases, or shows the point balance and fetches the rewards list. Enrolling goes through
 * SignUpClickListener and CreateCustomerObserver, which saves the enrolled flag to the session
 * account and reloads the points. Each request runs on the io scheduler and is observed on the
 * main thread. Every subscription joins one CompositeDisposable, and onDestroyView clears it so
 * late results do not touch the shared binding.
 */
package io.jalrivik.basic.cart;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.adapter.RewardsAdapter;
import io.jalrivik.basic.injection.CheckoutComponent;
import io.jalrivik.basic.databinding.AbstractPointsRewardsBinding;
import io.jalrivik.basic.api.RewardsService;
import io.jalrivik.basic.data.SessionRepository;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.rest.response.AcceptRewardTermsResponse;
import io.jalrivik.basic.rest.response.CustomerPointsResponse;
import io.jalrivik.basic.rest.response.RewardsCustomerCreationResponse;
import io.jalrivik.basic.rest.response.RewardsListResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.OrderHeadConfigChecker;

import java.text.NumberFormat;
import java.util.Locale;

public class RewardsFragment2 extends Fragment {
    /**
     * User token from ContextHelper; when it is empty, no points are loaded and the fetching
     * layout stays hidden.
     */
    String customerId;
    /**
     * These hold the views from this instance's most recent onCreateView.
     * onResume only touches them when cartFab is non-null.
     */
    private FloatingActionButton cartFab;
    private TextView cartCountView;
    private RecyclerView rewardsRecyclerView;
    /**
     * Set from the points response before the rewards list is requested, then handed to
     * RewardsAdapter.
     */
    private int availablePoints;
    /**
     * The default is replaced in onCreateView by ContextHelper.getCurrencySymbol.
     */
    String currencySymbol = "$";
    /**
     * Package-visible so the span and listener classes can reach its views through
     * CustomerPointsObserver.fragment.
     */
    AbstractPointsRewardsBinding binding;
    /**
     * Assigned by RewardsFragmentInjector during onAttach; it is package-visible for that field
     * write and for SignUpClickListener.
     */
    RewardsService rewardsService;
    /**
     * Holds every subscription made by the fragment's observers. It is cleared rather than
     * disposed, so it still accepts new subscriptions after the view is recreated.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private CheckoutComponent component;
    /**
     * Created in onCreateView, so updateRewardsEnrollment works only after the view has been
     * created.
     */
    private SessionRepository sessionRepository;

    private OrderHeadConfigChecker utilHelper = new OrderHeadConfigChecker();

    public RewardsFragment2() {
    }

    public static RewardsFragment2 newInstance() {
        return new RewardsFragment2();
    }

    /**
     * Called from onCreateView and again after a customer is created; each call gets a fresh
     * CustomerPointsObserver.
     */
    private void loadCustomerPoints() {
        rewardsService.fetchCustomerPoints()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomerPointsObserver());
    }

    /**
     * Handles the rewards list that is fetched once the points are known. It hides the list
     * spinner, then fills the RecyclerView or shows the no-rewards layout.
     */
    private final class RewardsListObserver implements SingleObserver<RewardsListResponse> {

        @Override
        public void onSuccess(RewardsListResponse rewardsListResponse) {
            binding.loadingRewardsList.setVisibility(View.GONE);
            // A null response and an empty list both lead to the no-rewards layout. getRewardsList
            // must not return null when a response exists, or this check throws.
            if (rewardsListResponse != null && !rewardsListResponse.getRewardsList().isEmpty()) {
                rewardsRecyclerView = binding.availableRewardsItem;

                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                rewardsRecyclerView.setLayoutManager(layoutManager);
                // availablePoints is read here, so it must be set before the list request starts,
                // as CustomerPointsObserver does.
                final RewardsAdapter rewardsAdapter = new RewardsAdapter(rewardsListResponse.getRewardsList(),
                        getActivity(), availablePoints,rewardsRecyclerView);
                // Turning off nested scrolling keeps the list from running its own nested scroll
                // inside the page.
                rewardsRecyclerView.setNestedScrollingEnabled(false);
                rewardsRecyclerView.setAdapter(rewardsAdapter);
            } else {
                binding.noRewardsLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onError(Throwable e) {
            binding.loadingRewardsList.setVisibility(View.GONE);
            ContextHelper.showLongMessage("Something went wrong while retrieving available rewards", getActivity());
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Registering the subscription lets onDestroyView cancel it.
            disposables.add(d);
        }
    }

    /**
     * Builds and shows a dialog whose WebView loads url under termsTitle. The loading layout
     * starts visible and the web layout hidden; RewardsWebViewClient receives both layouts to
     * switch them.
     */
    public void showTermsDialog(View view, String url, String termsTitle) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());

        final LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent because the dialog, not a view group, hosts the layout.
        View dialogLayout = inflater.inflate(R.layout.activity_fivestars_term_dialog, null);
        dialog.setView(dialogLayout);

        // The dialog is created before the close button's listener is set, so
        // ConfirmDismissListener can hold the dialog.
        final AlertDialog alertDialog = dialog.create();

        final WebView termWebView = dialogLayout.findViewById(R.id.urlFivestarsWebView);

        ImageView closeBtn = dialogLayout.findViewById(R.id.dialogCloseBtn);
        TextView dialogTitle = dialogLayout.findViewById(R.id.dialogTitle);
        dialogTitle.setText(termsTitle);

        closeBtn.setOnClickListener(new ConfirmDismissListener(this, alertDialog));


        LinearLayout loading = dialogLayout.findViewById(R.id.fivestarsLoading);
        LinearLayout webLoading = dialogLayout.findViewById(R.id.fivetstarWebView);
        loading.setVisibility(View.VISIBLE);
        webLoading.setVisibility(View.GONE);

        WebViewClient webViewClient = new RewardsWebViewClient(this, loading, webLoading);

        termWebView.setWebViewClient(webViewClient);

        termWebView.loadUrl(url);

        // Setting the view again with zero spacing removes the dialog's default padding around the
        // layout.
        alertDialog.setView(dialogLayout, 0, 0, 0, 0);
        alertDialog.show();

    }

    /**
     * Reads the stored account, copies only the enrolled flag from the response, and saves the
     * account back.
     */
    public void updateRewardsEnrollment(AcceptRewardTermsResponse acceptRewardTermsResponse) {

        SessionAccount sessionAccount = sessionRepository.getAccount();
        sessionAccount.setEnrolledForRewards(acceptRewardTermsResponse.isEnrolledForRewards());
        sessionRepository.saveAccount(sessionAccount);
    }

    /**
     * Attaches urlClickable[i] to the first occurrence of urlText[i] in text. Both arrays need the
     * same length, and each phrase must appear in text, because indexOf returns -1 for a missing
     * phrase.
     */
    public void setClickableText(String text, TextView view, final String[] urlText, final ClickableSpan[] urlClickable) {

        SpannableString ss = new SpannableString(text);
        for (int i = 0; i < urlText.length; i++) {
            // For example, text "Read Terms" with phrase "Terms" gets a span from 5 to 10.
            ss.setSpan(urlClickable[i], text.indexOf(urlText[i]), text.indexOf(urlText[i]) + urlText[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // This colour is drawn behind a link while it is touched.
        view.setHighlightColor(getResources().getColor(R.color.theme_main_color));
        // LinkMovementMethod routes touches to the ClickableSpans; without it the spans are drawn
        // but never receive clicks.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(ss, TextView.BufferType.SPANNABLE);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The application context must be an JalrivikApp. Injecting here means rewardsService is
        // set before onCreateView calls loadCustomerPoints.
        component = ((JalrivikApp) context.getApplicationContext()).appComponent.checkoutComponentBuilder().build();
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Enabled before the layout is inflated, so that vector resources load through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        currencySymbol = ContextHelper.getCurrencySymbol(getContext());

        binding = DataBindingUtil.inflate(inflater, R.layout.rewards_v2_main_view, container, false);

        customerId = (ContextHelper.getUserToken(getActivity()));

        // With a token, both points layouts are hidden and the fetching layout is shown until
        // CustomerPointsObserver picks the screen.
        if (!customerId.isEmpty()) {
            binding.fivestarsPointsLayout.setVisibility(View.GONE);
            binding.pointsLayout.setVisibility(View.GONE);

            binding.fetchingRewardsLayout.setVisibility(View.VISIBLE);
            loadCustomerPoints();
        }

        // Kept in fields so onResume can refresh the cart button and count on each return to the
        // fragment.
        cartFab = (FloatingActionButton)binding.getRoot().findViewById(R.id.cartActionFab);
        cartCountView = (TextView)binding.getRoot().findViewById(R.id.cartItemCount);

        cartFab.setOnClickListener(new RewardsCartClickListener(this));
        binding.fivestarsLoadingLayout.setVisibility(View.GONE);
        // Starting state for the enroll area: the loading layout is hidden and the button is
        // visible.
        binding.enrollNowButton.setVisibility(View.VISIBLE);

        binding.rewardsConsentSelectionCheckBox.setOnCheckedChangeListener(new EmailPromotionsCheckedListener(this));

        // Created last; updateRewardsEnrollment depends on it.
        sessionRepository = new SessionRepository(getActivity());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A configured, non-empty tab name becomes the title; an absent or empty name falls back
        // to the default rewards title.
        if( BusinessHelper.StoreFrontConfigs.getRewardsTabName(getActivity()).isPresent() && !BusinessHelper.StoreFrontConfigs.getRewardsTabName(getActivity()).get().isEmpty() ) {
            getActivity().setTitle(BusinessHelper.StoreFrontConfigs.getRewardsTabName(getActivity()).get());
        } else {
            getActivity().setTitle(R.string.title_my_rewards);
        }

        // cartFab is null until the first onCreateView. For example, 3 cart items show the button
        // with "3", and 0 items hide both the button and the count.
        if( cartFab != null ) {
            int itemCount = CartHelper.getItemCount(getContext());
            if(itemCount == 0) {
                cartFab.setVisibility(View.GONE);
                cartCountView.setVisibility(View.GONE);
            } else {
                cartFab.setVisibility(View.VISIBLE);
                cartCountView.setText(String.valueOf(itemCount));
                cartCountView.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void onDestroyView() {
        // Clearing before super cancels pending requests, so their observers cannot write to the
        // binding of a destroyed view.
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * Chooses the screen from the stored session account rather than from the response. A
     * not-enrolled account gets the enroll layout with clickable consent phrases. An enrolled
     * account gets the formatted balance and starts the rewards-list request.
     */
    final class CustomerPointsObserver implements SingleObserver<CustomerPointsResponse> {

        // Outer fragment, used by the span and click listener classes built here
        final RewardsFragment2 fragment = RewardsFragment2.this;

        private CustomerPointsObserver() {
        }

        @Override
        public void onSuccess(CustomerPointsResponse customerPointsResponse) {
            final SessionAccount sessionAccount = ContextHelper.getSessionAccount( getContext() );
            // A missing account counts as not enrolled.
            if( sessionAccount == null || !sessionAccount.isEnrolledForRewards() ) {
                binding.fetchingRewardsLayout.setVisibility(View.GONE);
                binding.enrollNowLayout.setVisibility(View.VISIBLE);

                final Optional<String> rewardsProviderName
                        = BusinessHelper.getRewardsProviderName(getContext());

                // A case-insensitive match on the fixed provider name shows that provider's terms
                // layout and leaves the button's enabled state unchanged. Any other provider
                // enables the enroll button straight away.
                if( rewardsProviderName.isPresent() && !rewardsProviderName.isEmpty()
                        && rewardsProviderName.get().equalsIgnoreCase("fivestars") ) {
                    binding.fivestarsTermsAndPolicyLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.enrollNowButton.setEnabled(true);
                }

                String underLineText = getString(R.string.signup_fivestars_rewards_agreement_display_text);
                // Both phrases must appear in the agreement string, since setClickableText places
                // the spans with indexOf.
                final String[] urlText = {"Terms", "Privacy Policy"};

                final ClickableSpan termsClick = new TermsSpan(CustomerPointsObserver.this);
                final ClickableSpan privacyClick = new PrivacySpan(CustomerPointsObserver.this);
                ClickableSpan[] urlClickable = {termsClick,privacyClick};

                setClickableText(underLineText, binding.rewardsConsentText,urlText, urlClickable);

                binding.enrollNowButton.setOnClickListener(new SignUpClickListener(CustomerPointsObserver.this) );

            } else {
                final Optional<String> rewardsProviderName
                        = BusinessHelper.getRewardsProviderName(getContext());

                // Formatting uses the default locale, so in an English locale 12500 is shown as
                // 12,500.
                NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

                if( rewardsProviderName.isPresent() && !rewardsProviderName.isEmpty()
                        && rewardsProviderName.get().equalsIgnoreCase("fivestars") ) {

                    binding.fetchingRewardsLayout.setVisibility(View.GONE);
                    binding.fivestarsPointsLayout.setVisibility(View.VISIBLE);

                    // The format string receives the formatted points, and the result is parsed as
                    // HTML.
                    binding.fivestarsPointsText.setText(Html.fromHtml(String.format(
                            getActivity().getResources().getString(R.string.rewards_page_fivestars_accumulated_points_label_text),
                            String.valueOf(numberFormat.format(customerPointsResponse.getAvailablePoints())))));
                } else {
                    binding.fetchingRewardsLayout.setVisibility(View.GONE);
                    binding.pointsLayout.setVisibility(View.VISIBLE);

                    binding.pointsText.setText(Html.fromHtml( String.format(
                            getActivity().getResources().getString(R.string.rewards_page_accumulated_points_value_label_text),
                            String.valueOf(numberFormat.format(customerPointsResponse.getAvailablePoints())) )));

                }

                // Stored before the list request so RewardsListObserver passes the current balance
                // to the adapter.
                availablePoints = customerPointsResponse.getAvailablePoints();

                binding.loadingRewardsList.setVisibility(View.VISIBLE);

                // The list is requested only for enrolled accounts, and only after the points have
                // arrived.
                rewardsService.fetchRewardsList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RewardsListObserver());
            }
        }

        @Override
        public void onError(Throwable e) {
            Log.e("RewardsV2Fragment", "An error occurred while creating a customer", e);
            // On failure the fetching layout is replaced by the error view.
            binding.fetchingRewardsLayout.setVisibility(View.GONE);
            binding.rewardsV2ErrorView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposables.add(d);
        }
    }

    /**
     * Handles the enroll request. On success it shows the fetching layout, reloads the points and
     * marks the stored account as enrolled. A response marked unsuccessful shows its own error
     * message instead.
     */
    final class CreateCustomerObserver implements SingleObserver<RewardsCustomerCreationResponse> {

        @Override
        public void onSuccess(RewardsCustomerCreationResponse rewardsCustomerCreationResponse) {
            if(rewardsCustomerCreationResponse.isSuccess()) {
                binding.fetchingRewardsLayout.setVisibility(View.VISIBLE);
                binding.enrollNowLayout.setVisibility(View.GONE);

                loadCustomerPoints();

                // The enrolled flag is saved in this same main-thread call, before the reload's
                // result can be delivered. The points observer therefore reads the account after
                // this save and shows the balance.
                AcceptRewardTermsResponse acceptRewardTermsResponse = new AcceptRewardTermsResponse();
                acceptRewardTermsResponse.setEnrolledForRewards(true);

                updateRewardsEnrollment(acceptRewardTermsResponse);

            } else {
                ContextHelper.showLongMessage(rewardsCustomerCreationResponse.getErrorMessage(), getActivity());
            }
        }

        @Override
        public void onError(Throwable e) {
            Log.e("RewardsV2Fragment", "An error occurred while creating a customer", e);

            ContextHelper.showLongMessage("Opps Something went wrong while creating a customer", getActivity());
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposables.add(d);
        }
    }

}
