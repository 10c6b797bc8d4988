/*
 * Builds the app-wide object graph and hands out subcomponents that inject activities and
 * fragments. Builder.build creates the modules, and the constructor runs initialize, which links
 * provider factories in dependency order. A first OkHttpClient and Retrofit feed AuthApi, the auth
 * repository and AuthService. A second OkHttpClient adds the auth header interceptor and the token
 * authenticator, and it feeds the consumer, business, checkout, promo code and rewards APIs along
 * with their repositories and services. Each subcomponent is an inner class: it reads these
 * app-level providers directly, adds its own cached providers for the io.jalrivik.basic.api
 * services, and sets members on targets through the MembersInjector helpers.
 */
package io.jalrivik.basic.injection;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import io.jalrivik.basic.activity.JalrivikPgwPaymentCompleteActivity;
import io.jalrivik.basic.activity.BusinessStoresActivity;
import io.jalrivik.basic.activity.BusinessStoresActivityInjector;
import io.jalrivik.basic.activity.BusinessStoresSortedActivity;
import io.jalrivik.basic.activity.BusinessStoresSortedActivityInjector;
import io.jalrivik.basic.activity.CheckoutActivity2;
import io.jalrivik.basic.activity.CheckoutActivity2_MembersInjector;
import io.jalrivik.basic.activity.CheckoutSuccessActivity;
import io.jalrivik.basic.activity.CheckoutSuccessActivity_MembersInjector;
import io.jalrivik.basic.activity.EmailVerificationActivity;
import io.jalrivik.basic.activity.EmailVerificationActivityInjector;
import io.jalrivik.basic.activity.EmailVerificationConfirmActivity;
import io.jalrivik.basic.activity.EmailVerificationConfirmActivityInjector;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.MainActivity_MembersInjector;
import io.jalrivik.basic.activity.MobileNumberVerificationActivity;
import io.jalrivik.basic.activity.MobileNumberVerificationActivity_MembersInjector;
import io.jalrivik.basic.activity.MobileNumberVerificationConfirmActivity;
import io.jalrivik.basic.activity.MobileNumberVerificationConfirmActivity_MembersInjector;
import io.jalrivik.basic.activity.PayCorpPaymentCompleteActivity;
import io.jalrivik.basic.activity.PayCorpPaymentCompleteActivity_MembersInjector;
import io.jalrivik.basic.activity.PgwPaymentCompleteActivity_MembersInjector;
import io.jalrivik.basic.activity.RecoverAccountActivity;
import io.jalrivik.basic.activity.RecoverAccountActivity_MembersInjector;
import io.jalrivik.basic.activity.SignInActivity;
import io.jalrivik.basic.activity.SignInActivity_MembersInjector;
import io.jalrivik.basic.activity.SignOutActivity;
import io.jalrivik.basic.activity.SignOutActivity_MembersInjector;
import io.jalrivik.basic.activity.SignUpActivity;
import io.jalrivik.basic.activity.SignUpActivity_MembersInjector;
import io.jalrivik.basic.activity.StarterActivity;
import io.jalrivik.basic.activity.StarterActivity_MembersInjector;
import io.jalrivik.basic.activity.settings.AccountDetailsActivity;
import io.jalrivik.basic.activity.settings.AccountDetailsActivity_MembersInjector;
import io.jalrivik.basic.activity.settings.ChangePasswordActivity;
import io.jalrivik.basic.activity.settings.ChangePasswordActivity_MembersInjector;
import io.jalrivik.basic.activity.settings.DeleteAccountActivity;
import io.jalrivik.basic.activity.settings.DeleteAccountActivity_MembersInjector;
import io.jalrivik.basic.api.BusinessStoreService;
import io.jalrivik.basic.api.EmailVerificationService;
import io.jalrivik.basic.api.EmailVerificationServiceFactory;
import io.jalrivik.basic.api.MobileNumberVerifier;
import io.jalrivik.basic.api.MobileNumberVerifierFactory;
import io.jalrivik.basic.api.SignInSignUpService;
import io.jalrivik.basic.data.AuthRepository;
import io.jalrivik.basic.data.AuthRepositoryFactory;
import io.jalrivik.basic.data.BusinessStoreRepository;
import io.jalrivik.basic.data.BusinessStoreRepositoryFactory;
import io.jalrivik.basic.data.CheckoutRepository;
import io.jalrivik.basic.data.CheckoutRepositoryFactory;
import io.jalrivik.basic.data.ConsumerAccountRepository;
import io.jalrivik.basic.data.ConsumerAccountRepositoryFactory;
import io.jalrivik.basic.data.LocalDataSource;
import io.jalrivik.basic.data.LocalDataSourceFactory;
import io.jalrivik.basic.data.PreferenceStore;
import io.jalrivik.basic.data.PreferenceStoreFactory;
import io.jalrivik.basic.data.RewardsRepository;
import io.jalrivik.basic.data.RewardsRepositoryFactory;
import io.jalrivik.basic.data.SessionRepository;
import io.jalrivik.basic.data.SessionRepositoryFactory;
import io.jalrivik.basic.error2.ErrorHandler;
import io.jalrivik.basic.network.AuthApi;
import io.jalrivik.basic.network.AuthHeaderInterceptor;
import io.jalrivik.basic.network.AuthHeaderInterceptorFactory;
import io.jalrivik.basic.network.BusinessApi;
import io.jalrivik.basic.network.CheckoutApi;
import io.jalrivik.basic.network.ConsumerApi;
import io.jalrivik.basic.network.DeviceIdHeaderInterceptor;
import io.jalrivik.basic.network.DeviceIdHeaderInterceptorFactory;
import io.jalrivik.basic.network.PromoCodeApi;
import io.jalrivik.basic.network.ProtocolVersionInterceptorFactory;
import io.jalrivik.basic.network.RewardsApi;
import io.jalrivik.basic.network.TokenAuthenticator;
import io.jalrivik.basic.network.TokenAuthenticatorFactory;
import io.jalrivik.basic.service.AuthService;
import io.jalrivik.basic.service.AuthServiceFactory;
import io.jalrivik.basic.service.BusinessService;
import io.jalrivik.basic.service.BusinessServiceFactory;
import io.jalrivik.basic.service.CheckoutService;
import io.jalrivik.basic.service.CheckoutServiceFactory;
import io.jalrivik.basic.service.ConsumerService;
import io.jalrivik.basic.service.ConsumerServiceFactory;
import io.jalrivik.basic.service.RewardsService;
import io.jalrivik.basic.service.RewardsServiceFactory;
import io.jalrivik.basic.cart.AddRewardsFragment;
import io.jalrivik.basic.cart.AddRewardsFragmentMembersInjector;
import io.jalrivik.basic.cart.AppSettingsFragment;
import io.jalrivik.basic.cart.AppSettingsFragmentInjector;
import io.jalrivik.basic.cart.RewardsFragment2;
import io.jalrivik.basic.cart.RewardsFragmentInjector;
import io.jalrivik.basic.checkout2.CheckoutDeliveryFragment;
import io.jalrivik.basic.checkout2.CheckoutFragmentInjector;
import io.jalrivik.basic.checkout2.CheckoutDeliveryFragmentMembersInjector;
import io.jalrivik.basic.checkout2.OrderSummaryFragment;
import io.jalrivik.basic.util.DeviceIdProvider;
import io.jalrivik.basic.util.DeviceIdProviderFactory;
import io.jalrivik.basic.util.OrderHeadConfigChecker;
import io.jalrivik.basic.util.helper.OrderThrottlingHelper;
import io.jalrivik.basic.util.helper.OrderThrottlingHelper_MembersInjector;

import retrofit2.Retrofit;

/**
 * Every provider field below is assigned once, in initialize, and is only read after that, both
 * here and by the inner subcomponents.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wraps the Context given to the builder, and InstanceFactory returns that same object on every
   * get.
   */
  private Provider<Context> contextProvider;

  /**
   * Gson from GsonModule is cached by DoubleCheck, so both Retrofit instances use the same object.
   */
  private Provider<Gson> gsonProvider;

  /**
   * Holds the HttpLoggingInterceptor from AppModule, which both OkHttpClient instances take.
   */
  private Provider<HttpLoggingInterceptor> retrofitBuilderProvider;

  /**
   * Holds the DeviceIdProvider built from the context. It is not wrapped in DoubleCheck, so
   * nothing is cached at this level.
   */
  private Provider<DeviceIdProvider> connectivityProvider;

  /**
   * Holds the DeviceIdHeaderInterceptor fed by connectivityProvider. It goes only into the first
   * OkHttpClient.
   */
  private Provider<DeviceIdHeaderInterceptor> preferencesProvider;

  /**
   * Holds the first OkHttpClient, built from the logging interceptor, the protocol version
   * interceptor and the device id header interceptor. It has no auth header interceptor and no
   * token authenticator.
   */
  private Provider<OkHttpClient> retrofitProvider;

  /**
   * Holds the Retrofit built on the first client. Only AuthApi is created from it.
   */
  private Provider<Retrofit> apiServiceProvider;

  /**
   * Holds AuthApi, which is served by the first client.
   */
  private Provider<AuthApi> repositoryProvider;

  /**
   * Holds the context-based ErrorHandler, a NetworkErrorHandler that NetworkProvider obtains from
   * NetworkModule.
   */
  private Provider<ErrorHandler> cacheProvider;

  /**
   * Holds the context-free HttpErrorHandler from CacheProvider. Each of the five API-backed
   * repositories receives both handlers, with cacheProvider first and this one second.
   */
  private Provider<ErrorHandler> interceptorProvider;

  private Provider<AuthRepository> authRepositoryProvider;

  private Provider<SessionRepository> sessionRepositoryProvider;

  private Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * AuthService is shared by the sign-in subcomponents and by the token authenticator of the
   * second client.
   */
  private Provider<AuthService> authServiceProvider;

  /**
   * Holds the second OkHttpClient, which adds the auth header interceptor and the token
   * authenticator to the shared logging interceptor.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Retrofit over the second client. Every API except AuthApi is created from it.
   */
  private Provider<Retrofit> retrofitApiProvider;

  private Provider<ConsumerApi> consumerApiProvider;

  private Provider<ConsumerAccountRepository> consumerAccountRepositoryProvider;

  /**
   * Holds io.jalrivik.basic.service.ConsumerService. SignOutActivity and MainActivity get it
   * directly, the api-level ConsumerService factories wrap it, and every businessStoreService
   * method passes it to BusinessStoreService.
   */
  private Provider<ConsumerService> consumerServiceProvider;

  private Provider<BusinessApi> businessApiProvider;

  private Provider<BusinessStoreRepository> businessStoreRepositoryProvider;

  private Provider<BusinessService> businessServiceProvider;

  private Provider<LocalDataSource> localDataSourceProvider;

  private Provider<CheckoutApi> checkoutApiProvider;

  private Provider<PromoCodeApi> promoCodeApiProvider;

  private Provider<CheckoutRepository> checkoutRepositoryProvider;

  private Provider<CheckoutService> checkoutServiceProvider;

  private Provider<RewardsApi> rewardsApiProvider;

  private Provider<RewardsRepository> rewardsRepositoryProvider;

  private Provider<RewardsService> rewardsServiceProvider;

  /**
   * Built from sessionRepositoryProvider and not wrapped in DoubleCheck.
   */
  private Provider<AuthHeaderInterceptor> authHeaderInterceptor;

  /**
   * Depends on authServiceProvider, which reaches AuthApi only through the first client. This
   * authenticator therefore never sits on the client that AuthApi uses.
   */
  private Provider<TokenAuthenticator> tokenAuthenticator;

  /**
   * Raw context that the businessStoreService methods of the subcomponents use when they construct
   * BusinessStoreService directly.
   */
  private final Context context;

  /**
   * Only Builder.build calls this constructor, passing freshly made modules.
   */
  private DaggerAppComponent(AppModule appModuleParam, NetworkModule networkModuleParam,
                             GsonModule gsonModuleParam, Context contextParam) {
    this.context = contextParam;
    // Providers are all set up here, but no object is built until a provider's get is first
    // called.
    initialize(appModuleParam, networkModuleParam, gsonModuleParam, contextParam);
  }

  /**
   * Callers must call setContext before build; otherwise build throws.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each factory keeps the provider object that a field holds at the moment create runs. A field
   * must therefore be assigned before any later line passes it on, because moving a line above its
   * inputs would hand the factory null.
   */
  private void initialize(final AppModule appModuleParam,
                          final NetworkModule networkModuleParam,
                          final GsonModule gsonModuleParam, final Context contextParam) {
    this.contextProvider = InstanceFactory.create(contextParam);
    // DoubleCheck memoizes the factory it wraps: the first get builds the object and every later
    // get returns it. Wrapped bindings therefore behave as singletons of this component.
    this.gsonProvider = DoubleCheck.provider(GsonProviderFactory.create(gsonModuleParam));
    this.retrofitBuilderProvider = DoubleCheck.provider(LoggingInterceptorFactory.create(appModuleParam));
    // Neither the device id provider nor its header interceptor is cached here, so each get on
    // them goes to their factories.
    this.connectivityProvider = DeviceIdProviderFactory.create(contextProvider);
    this.preferencesProvider = DeviceIdHeaderInterceptorFactory.createFromProvider(connectivityProvider);
    // ProtocolVersionInterceptorFactory.getInstance takes no provider argument, so that
    // interceptor needs no other binding from this graph.
    this.retrofitProvider = DoubleCheck.provider(OkHttpClientFactory2.create(appModuleParam, retrofitBuilderProvider, ProtocolVersionInterceptorFactory.getInstance(), preferencesProvider));
    this.apiServiceProvider = DoubleCheck.provider(RetrofitFactory2.create(appModuleParam, gsonProvider, retrofitProvider));
    // AuthApi comes from the first Retrofit. The second Retrofit is built further down and depends
    // on AuthService through the token authenticator.
    this.repositoryProvider = DoubleCheck.provider(SecondApiFactory.create(appModuleParam, apiServiceProvider));
    // cacheProvider gets the context-based handler through NetworkProvider, while
    // interceptorProvider on the next line gets the context-free one through CacheProvider.
    this.cacheProvider = DoubleCheck.provider(NetworkProvider.create(networkModuleParam, contextProvider));
    this.interceptorProvider = DoubleCheck.provider(CacheProvider.create(networkModuleParam));
    // Each API-backed repository here and below takes the context, its API, and then both error
    // handlers in the same order.
    this.authRepositoryProvider = DoubleCheck.provider(AuthRepositoryFactory.create(contextProvider, repositoryProvider, cacheProvider, interceptorProvider));
    this.sessionRepositoryProvider = DoubleCheck.provider(SessionRepositoryFactory.create(contextProvider));
    this.preferenceStoreProvider = DoubleCheck.provider(PreferenceStoreFactory.create(contextProvider));
    // AuthService is assigned here because the token authenticator two lines down captures
    // authServiceProvider.
    this.authServiceProvider = DoubleCheck.provider(AuthServiceFactory.create(authRepositoryProvider, sessionRepositoryProvider, preferenceStoreProvider));
    this.authHeaderInterceptor = AuthHeaderInterceptorFactory.createFromProvider(sessionRepositoryProvider);
    this.tokenAuthenticator = TokenAuthenticatorFactory.createFromProviders(authServiceProvider, sessionRepositoryProvider);
    // The second client reuses the logging interceptor and adds the auth header interceptor and
    // the token authenticator. Its chain back to AuthApi runs through the first client, so the
    // wiring forms no cycle.
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(appModuleParam, retrofitBuilderProvider, authHeaderInterceptor, tokenAuthenticator));
    this.retrofitApiProvider = DoubleCheck.provider(RetrofitFactory.create(appModuleParam, gsonProvider, okHttpClientProvider));
    // The consumer, business, checkout, promo code and rewards APIs all come from the second
    // Retrofit.
    this.consumerApiProvider = DoubleCheck.provider(SixthApiFactory.create(appModuleParam, retrofitApiProvider));
    this.consumerAccountRepositoryProvider = DoubleCheck.provider(ConsumerAccountRepositoryFactory.create(contextProvider, consumerApiProvider, cacheProvider, interceptorProvider));
    this.consumerServiceProvider = DoubleCheck.provider(ConsumerServiceFactory.create(sessionRepositoryProvider, consumerAccountRepositoryProvider, preferenceStoreProvider));
    this.businessApiProvider = DoubleCheck.provider(MainApiFactory.create(appModuleParam, retrofitApiProvider));
    this.businessStoreRepositoryProvider = DoubleCheck.provider(BusinessStoreRepositoryFactory.create(contextProvider, businessApiProvider, cacheProvider, interceptorProvider));
    this.businessServiceProvider = DoubleCheck.provider(BusinessServiceFactory.create(preferenceStoreProvider, businessStoreRepositoryProvider));
    this.localDataSourceProvider = DoubleCheck.provider(LocalDataSourceFactory.create(contextProvider));
    this.checkoutApiProvider = DoubleCheck.provider(FourthApiFactory.create(appModuleParam, retrofitApiProvider));
    this.promoCodeApiProvider = DoubleCheck.provider(ThirdApiFactory.create(appModuleParam, retrofitApiProvider));
    // The checkout repository is the only one built from two APIs, checkout and promo code.
    this.checkoutRepositoryProvider = DoubleCheck.provider(CheckoutRepositoryFactory.create(contextProvider, checkoutApiProvider, promoCodeApiProvider, cacheProvider, interceptorProvider));
    // CheckoutService combines the local data source, the checkout repository and the preference
    // store.
    this.checkoutServiceProvider = DoubleCheck.provider(CheckoutServiceFactory.create(localDataSourceProvider, checkoutRepositoryProvider, preferenceStoreProvider));
    this.rewardsApiProvider = DoubleCheck.provider(FifthApiFactory.create(appModuleParam, retrofitApiProvider));
    this.rewardsRepositoryProvider = DoubleCheck.provider(RewardsRepositoryFactory.create(contextProvider, rewardsApiProvider, cacheProvider, interceptorProvider));
    this.rewardsServiceProvider = DoubleCheck.provider(RewardsServiceFactory.create(rewardsRepositoryProvider, preferenceStoreProvider));
  }

  /**
   * Each accessor returns a new builder, and each build or create makes a new subcomponent.
   * Providers that a subcomponent wraps in DoubleCheck are therefore cached only within that one
   * instance, while the app-level providers are shared by all of them.
   */
  @Override
  public ActivityInjector.Factory activityInjectorFactory() {
    return new SignInSubcomponentBuilder();
  }

  @Override
  public EmailVerificationSubcomponentContract.EmailVerificationSubcomponentFactory emailVerificationSubcomponentFactory() {
    return new EmailVerificationSubcomponentBuilder();
  }

  @Override
  public SignOutComponent.Builder signOutComponentBuilder() {
    return new SignOutSubcomponentBuilder();
  }

  @Override
  public io.jalrivik.basic.injection.ActivityComponent.Factory storesInjectorFactory() {
    return new BusinessStoresSubcomponentBuilder();
  }

  @Override
  public MobileVerificationComponent.Builder mobileVerificationComponentBuilder() {
    return new MobileNumberVerificationSubcomponentBuilder();
  }

  /**
   * The subcomponent built here injects CheckoutSuccessActivity, OrderSummaryFragment and
   * RewardsFragment2.
   */
  @Override
  public CheckoutComponent.Builder checkoutComponentBuilder() {
    return new CheckoutSuccessSubcomponentBuilder();
  }

  @Override
  public PaymentComponent.Builder paymentComponentBuilder() {
    return new PaymentCompleteSubcomponentBuilder();
  }

  @Override
  public MainComponent.Builder mainComponentBuilder() {
    return new MainSubcomponentBuilder();
  }

  /**
   * AuthComponent is served by RecoverAccountSubcomponent, which also injects SignInActivity and
   * SignUpActivity in the same way as SignInSubcomponent.
   */
  @Override
  public AuthComponent.Builder authComponentBuilder() {
    return new RecoverAccountSubcomponentBuilder();
  }

  /**
   * Holds no state; each create returns a new subcomponent.
   */
  private final class SignInSubcomponentBuilder implements ActivityInjector.Factory {
    @Override
    public ActivityInjector create() {
      return new SignInSubcomponent();
    }
  }

  /**
   * Serves sign in, sign up, starter, account settings and the app settings fragment. Its
   * consumerServiceProvider field shadows the app-level field of the same name but holds
   * io.jalrivik.basic.api.ConsumerService.
   */
  private final class SignInSubcomponent implements ActivityInjector {
    /**
     * SignInSignUpService is built from the app-level AuthService and the context and is cached
     * per subcomponent instance.
     */
    private Provider<SignInSignUpService> signInSignUpServiceProvider;

    private Provider<io.jalrivik.basic.api.ConsumerService> consumerServiceProvider;

    private SignInSubcomponent() {
      initialize();
    }

    private void initialize() {
      // DaggerAppComponent.this is needed to reach the app-level service the api-level one wraps.
      // The unqualified name would be this class's own field, which is still null while this line
      // runs.
      this.consumerServiceProvider = DoubleCheck.provider(io.jalrivik.basic.api.ConsumerServiceFactory.create(contextProvider, DaggerAppComponent.this.consumerServiceProvider));
      // authServiceProvider and contextProvider are not shadowed here, so they refer to the
      // app-level fields.
      this.signInSignUpServiceProvider = DoubleCheck.provider(io.jalrivik.basic.api.SignInSignUpServiceFactory.create(authServiceProvider, contextProvider));
    }

    /**
     * Each public inject method delegates to a private helper that sets members and returns the
     * same instance.
     */
    @Override
    public void injectSignIn(SignInActivity activity) {
      injectSignInActivity(activity);
    }

    @Override
    public void injectSignUp(SignUpActivity activity) {
      injectSignUpActivity(activity);
    }

    @Override
    public void injectStarter(StarterActivity activity) {
      injectStarterActivity(activity);
    }

    @Override
    public void injectAccountDetails(AccountDetailsActivity activity) {
      injectAccountDetailsActivity(activity);
    }

    @Override
    public void injectChangePassword(ChangePasswordActivity activity) {
      injectChangePasswordActivity(activity);
    }

    @Override
    public void injectDeleteAccount(DeleteAccountActivity activity) {
      injectDeleteAccountActivity(activity);
    }

    @Override
    public void injectTarget(AppSettingsFragment fragment) {
      injectAppSettingsFragment(fragment);
    }

    /**
     * SignInActivity gets three members: this subcomponent's SignInSignUpService and api-level
     * ConsumerService, plus the app-level AuthService. RecoverAccountSubcomponent repeats this
     * wiring, so a change here must be made there too.
     */
    private SignInActivity injectSignInActivity(SignInActivity instance) {
      SignInActivity_MembersInjector.injectAccountStore(instance, signInSignUpServiceProvider.get());
      SignInActivity_MembersInjector.injectTermsStore(instance, consumerServiceProvider.get());
      SignInActivity_MembersInjector.injectPresenter(instance, DaggerAppComponent.this.authServiceProvider.get());
      return instance;
    }

    private SignUpActivity injectSignUpActivity(SignUpActivity instance) {
      SignUpActivity_MembersInjector.injectAccountStore(instance, signInSignUpServiceProvider.get());
      SignUpActivity_MembersInjector.injectTermsStore(instance, consumerServiceProvider.get());
      return instance;
    }

    /**
     * StarterActivity receives a new BusinessStoreService each time, because businessStoreService
     * caches nothing.
     */
    private StarterActivity injectStarterActivity(StarterActivity instance) {
      StarterActivity_MembersInjector.injectBusinessStoreService(instance, businessStoreService());
      StarterActivity_MembersInjector.injectConsumerService(instance, consumerServiceProvider.get());
      return instance;
    }

    private AccountDetailsActivity injectAccountDetailsActivity(AccountDetailsActivity instance) {
      AccountDetailsActivity_MembersInjector.injectConsumerService(instance, consumerServiceProvider.get());
      return instance;
    }

    private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
      ChangePasswordActivity_MembersInjector.injectConsumerService(instance, consumerServiceProvider.get());
      return instance;
    }

    private DeleteAccountActivity injectDeleteAccountActivity(DeleteAccountActivity instance) {
      DeleteAccountActivity_MembersInjector.injectConsumerService(instance, consumerServiceProvider.get());
      return instance;
    }

    private AppSettingsFragment injectAppSettingsFragment(AppSettingsFragment instance) {
      AppSettingsFragmentInjector.injectSettingsService(instance, consumerServiceProvider.get());
      return instance;
    }

    /**
     * Each call builds a new BusinessStoreService, with a new OrderHeadConfigChecker, from the raw
     * context and the app-level business, checkout and consumer services. Here
     * DaggerAppComponent.this.consumerServiceProvider is the service-level ConsumerService, not
     * this class's api-level one. BusinessStoresSubcomponent and PaymentCompleteSubcomponent hold
     * identical copies.
     */
    private BusinessStoreService businessStoreService() {
      return new BusinessStoreService(context, DaggerAppComponent.this.businessServiceProvider.get(), DaggerAppComponent.this.checkoutServiceProvider.get(), DaggerAppComponent.this.consumerServiceProvider.get(), new OrderHeadConfigChecker());
    }
  }

  private final class EmailVerificationSubcomponentBuilder implements EmailVerificationSubcomponentContract.EmailVerificationSubcomponentFactory {
    @Override
    public EmailVerificationSubcomponentContract createEmailVerificationSubcomponent() {
      return new EmailVerificationSubcomponent();
    }
  }

  /**
   * Injects both email verification screens with one EmailVerificationService per subcomponent
   * instance.
   */
  private final class EmailVerificationSubcomponent implements EmailVerificationSubcomponentContract {
    private Provider<EmailVerificationService> emailVerificationServiceProvider;

    private EmailVerificationSubcomponent() {
      initialize();
    }

    private void initialize() {
      // No field in this class shadows consumerServiceProvider, so the unqualified name is the
      // app-level service ConsumerService.
      this.emailVerificationServiceProvider = DoubleCheck.provider(EmailVerificationServiceFactory.create(contextProvider, consumerServiceProvider));
    }

    @Override
    public void onEmailVerification(EmailVerificationActivity activity) {
      injectEmailVerificationActivity(activity);
    }

    @Override
    public void onEmailVerificationConfirm(EmailVerificationConfirmActivity activity) {
      injectEmailVerificationConfirmActivity(activity);
    }

    private EmailVerificationActivity injectEmailVerificationActivity(EmailVerificationActivity instance) {
      // Both screens injected by one instance receive the same cached service.
      EmailVerificationActivityInjector.injectVerificationService(instance, emailVerificationServiceProvider.get());
      return instance;
    }

    private EmailVerificationConfirmActivity injectEmailVerificationConfirmActivity(EmailVerificationConfirmActivity instance) {
      EmailVerificationConfirmActivityInjector.injectVerificationService(instance, emailVerificationServiceProvider.get());
      return instance;
    }
  }

  private final class SignOutSubcomponentBuilder implements SignOutComponent.Builder {
    @Override
    public SignOutComponent build() {
      return new SignOutSubcomponent();
    }
  }

  /**
   * Has no providers of its own, so SignOutActivity's session member is the app-level service
   * ConsumerService.
   */
  private final class SignOutSubcomponent implements SignOutComponent {
    private SignOutSubcomponent() {
    }

    @Override
    public void inject(SignOutActivity activity) {
      injectSignOutActivity(activity);
    }

    private SignOutActivity injectSignOutActivity(SignOutActivity instance) {
      SignOutActivity_MembersInjector.injectSession(instance, DaggerAppComponent.this.consumerServiceProvider.get());
      return instance;
    }
  }

  private final class BusinessStoresSubcomponentBuilder implements io.jalrivik.basic.injection.ActivityComponent.Factory {
    @Override
    public io.jalrivik.basic.injection.ActivityComponent create() {
      return new BusinessStoresSubcomponent();
    }
  }

  /**
   * Only the api-level ConsumerService is cached here. Every target that needs a
   * BusinessStoreService gets a newly built one.
   */
  private final class BusinessStoresSubcomponent implements io.jalrivik.basic.injection.ActivityComponent {
    private Provider<io.jalrivik.basic.api.ConsumerService> consumerServiceProvider;

    private BusinessStoresSubcomponent() {
      initialize();
    }

    private void initialize() {
      // The qualifier is needed for the same reason as in SignInSubcomponent, because this class
      // shadows consumerServiceProvider.
      this.consumerServiceProvider = DoubleCheck.provider(io.jalrivik.basic.api.ConsumerServiceFactory.create(contextProvider, DaggerAppComponent.this.consumerServiceProvider));
    }

    @Override
    public void injectBusinessStores(BusinessStoresActivity activity) {
      injectBusinessStoresActivity(activity);
    }

    @Override
    public void injectBusinessStoresSorted(BusinessStoresSortedActivity activity) {
      injectBusinessStoresSortedActivity(activity);
    }

    @Override
    public void injectStarter(StarterActivity activity) {
      injectStarterActivity(activity);
    }

    @Override
    public void injectOrderThrottlingHelper(OrderThrottlingHelper helper) {
      injectThrottlingHelper(helper);
    }

    /**
     * StarterActivity is wired just as in SignInSubcomponent, so either subcomponent yields the
     * same kinds of members.
     */
    private StarterActivity injectStarterActivity(StarterActivity instance) {
      StarterActivity_MembersInjector.injectBusinessStoreService(instance, businessStoreService());
      StarterActivity_MembersInjector.injectConsumerService(instance, consumerServiceProvider.get());
      return instance;
    }

    private BusinessStoresActivity injectBusinessStoresActivity(BusinessStoresActivity instance) {
      BusinessStoresActivityInjector.injectService(instance, businessStoreService());
      return instance;
    }

    private OrderThrottlingHelper injectThrottlingHelper(OrderThrottlingHelper instance) {
      // The helper receives a BusinessStoreService separate from the one any activity received,
      // since each call builds a new one.
      OrderThrottlingHelper_MembersInjector.injectBusinessStoreViewModel(instance, businessStoreService());
      return instance;
    }

    private BusinessStoresSortedActivity injectBusinessStoresSortedActivity(
        BusinessStoresSortedActivity instance) {
      BusinessStoresSortedActivityInjector.injectService(instance, businessStoreService());
      return instance;
    }

    private BusinessStoreService businessStoreService() {
      return new BusinessStoreService(context, DaggerAppComponent.this.businessServiceProvider.get(), DaggerAppComponent.this.checkoutServiceProvider.get(), DaggerAppComponent.this.consumerServiceProvider.get(), new OrderHeadConfigChecker());
    }
  }

  private final class MobileNumberVerificationSubcomponentBuilder implements MobileVerificationComponent.Builder {
    @Override
    public MobileVerificationComponent build() {
      return new MobileNumberVerificationSubcomponent();
    }
  }

  private final class MobileNumberVerificationSubcomponent implements MobileVerificationComponent {
    private Provider<MobileNumberVerifier> mobileNumberVerifierProvider;

    private MobileNumberVerificationSubcomponent() {
      initialize();
    }

    private void initialize() {
      // consumerServiceProvider is unqualified and unshadowed here, so it is the app-level field.
      this.mobileNumberVerifierProvider = DoubleCheck.provider(MobileNumberVerifierFactory.create(contextProvider, consumerServiceProvider));
    }

    @Override
    public void inject(MobileNumberVerificationActivity activity) {
      injectMobileNumberVerificationActivity(activity);
    }

    @Override
    public void inject(MobileNumberVerificationConfirmActivity activity) {
      injectMobileNumberVerificationConfirmActivity(activity);
    }

    private MobileNumberVerificationActivity injectMobileNumberVerificationActivity(
        MobileNumberVerificationActivity instance) {
      // Both verification screens injected by one instance share its cached MobileNumberVerifier.
      MobileNumberVerificationActivity_MembersInjector.injectPresenter(instance, mobileNumberVerifierProvider.get());
      return instance;
    }

    private MobileNumberVerificationConfirmActivity injectMobileNumberVerificationConfirmActivity(
        MobileNumberVerificationConfirmActivity instance) {
      MobileNumberVerificationConfirmActivity_MembersInjector.injectVerificationRepository(instance, mobileNumberVerifierProvider.get());
      return instance;
    }
  }

  private final class CheckoutSuccessSubcomponentBuilder implements CheckoutComponent.Builder {
    @Override
    public CheckoutComponent build() {
      return new CheckoutSuccessSubcomponent();
    }
  }

  /**
   * Wraps the app-level rewards and checkout services in their api-level forms for the
   * post-checkout screens.
   */
  private final class CheckoutSuccessSubcomponent implements CheckoutComponent {
    private Provider<io.jalrivik.basic.api.RewardsService> rewardsServiceProvider;

    private Provider<io.jalrivik.basic.api.CheckoutService> checkoutServiceProvider;

    private CheckoutSuccessSubcomponent() {
      initialize();
    }

    private void initialize() {
      // Both lines use DaggerAppComponent.this because this class's fields of the same names
      // shadow the app-level ones and are still being assigned.
      this.rewardsServiceProvider = DoubleCheck.provider(io.jalrivik.basic.api.RewardsServiceFactory.create(contextProvider, DaggerAppComponent.this.rewardsServiceProvider));
      this.checkoutServiceProvider = DoubleCheck.provider(io.jalrivik.basic.api.CheckoutServiceFactory.create(contextProvider, DaggerAppComponent.this.checkoutServiceProvider));
    }

    @Override
    public void inject(CheckoutSuccessActivity activity) {
      injectCheckoutSuccessActivity(activity);
    }

    @Override
    public void inject(OrderSummaryFragment fragment) {
      injectOrderSummaryFragment(fragment);
    }

    @Override
    public void inject(RewardsFragment2 fragment) {
      injectRewardsFragment(fragment);
    }

    private CheckoutSuccessActivity injectCheckoutSuccessActivity(CheckoutSuccessActivity instance) {
      CheckoutSuccessActivity_MembersInjector.injectOrderService(instance, rewardsServiceProvider.get());
      return instance;
    }

    /**
     * Same wiring as in PaymentCompleteSubcomponent, so the fragment's services are the cached
     * ones of whichever subcomponent injected it.
     */
    private OrderSummaryFragment injectOrderSummaryFragment(OrderSummaryFragment instance) {
      CheckoutFragmentInjector.injectCheckoutService(instance, checkoutServiceProvider.get());
      CheckoutFragmentInjector.injectRewardsService(instance, rewardsServiceProvider.get());
      return instance;
    }

    private RewardsFragment2 injectRewardsFragment(RewardsFragment2 instance) {
      RewardsFragmentInjector.injectRewardsService(instance, rewardsServiceProvider.get());
      return instance;
    }
  }

  private final class PaymentCompleteSubcomponentBuilder implements PaymentComponent.Builder {
    @Override
    public PaymentComponent build() {
      return new PaymentCompleteSubcomponent();
    }
  }

  /**
   * Serves the checkout and payment flow. Both api-level services are cached per instance, so all
   * targets injected by one instance share them.
   */
  private final class PaymentCompleteSubcomponent implements PaymentComponent {
    private Provider<io.jalrivik.basic.api.CheckoutService> checkoutServiceProvider;

    private Provider<io.jalrivik.basic.api.RewardsService> rewardsServiceProvider;

    private PaymentCompleteSubcomponent() {
      initialize();
    }

    private void initialize() {
      // These two lines can run in either order, because neither provider reads the other.
      this.checkoutServiceProvider = DoubleCheck.provider(io.jalrivik.basic.api.CheckoutServiceFactory.create(contextProvider, DaggerAppComponent.this.checkoutServiceProvider));
      this.rewardsServiceProvider = DoubleCheck.provider(io.jalrivik.basic.api.RewardsServiceFactory.create(contextProvider, DaggerAppComponent.this.rewardsServiceProvider));
    }

    @Override
    public void inject(JalrivikPgwPaymentCompleteActivity activity) {
      injectJalrivikPgwPaymentCompleteActivity(activity);
    }

    @Override
    public void inject(PayCorpPaymentCompleteActivity activity) {
      injectPayCorpPaymentCompleteActivity(activity);
    }

    @Override
    public void inject(CheckoutActivity2 activity) {
      injectCheckoutActivity2(activity);
    }

    @Override
    public void inject(OrderSummaryFragment fragment) {
      injectOrderSummaryFragment(fragment);
    }

    @Override
    public void inject(CheckoutDeliveryFragment fragment) {
      injectCheckoutDeliveryFragment(fragment);
    }

    @Override
    public void inject(AddRewardsFragment fragment) {
      injectAddRewardsFragment(fragment);
    }

    private JalrivikPgwPaymentCompleteActivity injectJalrivikPgwPaymentCompleteActivity(
        JalrivikPgwPaymentCompleteActivity instance) {
      PgwPaymentCompleteActivity_MembersInjector.injectPaymentRepository(instance, checkoutServiceProvider.get());
      return instance;
    }

    private PayCorpPaymentCompleteActivity injectPayCorpPaymentCompleteActivity(
        PayCorpPaymentCompleteActivity instance) {
      PayCorpPaymentCompleteActivity_MembersInjector.injectStore(instance, checkoutServiceProvider.get());
      return instance;
    }

    private CheckoutActivity2 injectCheckoutActivity2(CheckoutActivity2 instance) {
      CheckoutActivity2_MembersInjector.injectStore(instance, checkoutServiceProvider.get());
      return instance;
    }

    private OrderSummaryFragment injectOrderSummaryFragment(OrderSummaryFragment instance) {
      CheckoutFragmentInjector.injectCheckoutService(instance, checkoutServiceProvider.get());
      CheckoutFragmentInjector.injectRewardsService(instance, rewardsServiceProvider.get());
      return instance;
    }

    private CheckoutDeliveryFragment injectCheckoutDeliveryFragment(
        CheckoutDeliveryFragment instance) {
      CheckoutDeliveryFragmentMembersInjector.injectDeliveryQuotationService(instance, checkoutServiceProvider.get());
      // The delivery fragment's order throttling member is a newly built BusinessStoreService, not
      // a cached one.
      CheckoutDeliveryFragmentMembersInjector.injectOrderThrottlingService(instance, businessStoreService());
      return instance;
    }

    private AddRewardsFragment injectAddRewardsFragment(AddRewardsFragment instance) {
      AddRewardsFragmentMembersInjector.injectRewardsService(instance, checkoutServiceProvider.get());
      return instance;
    }

    private BusinessStoreService businessStoreService() {
      return new BusinessStoreService(context, DaggerAppComponent.this.businessServiceProvider.get(), DaggerAppComponent.this.checkoutServiceProvider.get(), DaggerAppComponent.this.consumerServiceProvider.get(), new OrderHeadConfigChecker());
    }
  }

  private final class RecoverAccountSubcomponentBuilder implements AuthComponent.Builder {
    @Override
    public AuthComponent build() {
      return new RecoverAccountSubcomponent();
    }
  }

  private final class RecoverAccountSubcomponent implements AuthComponent {
    private Provider<SignInSignUpService> signInSignUpServiceProvider;

    private Provider<io.jalrivik.basic.api.ConsumerService> consumerServiceProvider;

    private RecoverAccountSubcomponent() {
      initialize();
    }

    private void initialize() {
      // The order here differs from SignInSubcomponent's, which is harmless because neither
      // provider reads the other.
      this.signInSignUpServiceProvider = DoubleCheck.provider(io.jalrivik.basic.api.SignInSignUpServiceFactory.create(authServiceProvider, contextProvider));
      this.consumerServiceProvider = DoubleCheck.provider(io.jalrivik.basic.api.ConsumerServiceFactory.create(contextProvider, DaggerAppComponent.this.consumerServiceProvider));
    }

    @Override
    public void inject(RecoverAccountActivity activity) {
      injectRecoverAccountActivity(activity);
    }

    @Override
    public void inject(SignInActivity activity) {
      injectSignInActivity(activity);
    }

    @Override
    public void inject(SignUpActivity activity) {
      injectSignUpActivity(activity);
    }

    private RecoverAccountActivity injectRecoverAccountActivity(RecoverAccountActivity instance) {
      // RecoverAccountActivity needs only the SignInSignUpService of this instance.
      RecoverAccountActivity_MembersInjector.injectAccount(instance, signInSignUpServiceProvider.get());
      return instance;
    }

    private SignInActivity injectSignInActivity(SignInActivity instance) {
      SignInActivity_MembersInjector.injectAccountStore(instance, signInSignUpServiceProvider.get());
      SignInActivity_MembersInjector.injectTermsStore(instance, consumerServiceProvider.get());
      SignInActivity_MembersInjector.injectPresenter(instance, DaggerAppComponent.this.authServiceProvider.get());
      return instance;
    }

    private SignUpActivity injectSignUpActivity(SignUpActivity instance) {
      SignUpActivity_MembersInjector.injectAccountStore(instance, signInSignUpServiceProvider.get());
      SignUpActivity_MembersInjector.injectTermsStore(instance, consumerServiceProvider.get());
      return instance;
    }
  }

  private final class MainSubcomponentBuilder implements MainComponent.Builder {
    @Override
    public MainComponent build() {
      return new MainSubcomponent();
    }
  }

  /**
   * Has no providers of its own, so MainActivity's menu state member is the app-level service
   * ConsumerService.
   */
  private final class MainSubcomponent implements MainComponent {
    private MainSubcomponent() {
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectMenuState(instance, DaggerAppComponent.this.consumerServiceProvider.get());
      return instance;
    }
  }

  /**
   * build may be called more than once. Each call gives an independent component with its own
   * singletons, all sharing the stored context.
   */
  private static final class Builder implements AppComponent.Builder {
    private Context context;

    @Override
    public Builder setContext(Context context) {
      // A null context fails here with a NullPointerException instead of at build.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if setContext was never called.
      Preconditions.checkBuilderRequirement(context, Context.class);
      // The three modules are created fresh for each build, and the caller supplies none of them.
      return new DaggerAppComponent(new AppModule(), new NetworkModule(), new GsonModule(), context);
    }
  }
}
