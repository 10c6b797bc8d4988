/*
 * Dagger members injector that fills MobileNumberVerificationActivity's verificationService field.
 * Each injectMembers call takes a value from the provider's get(). The static injectPresenter can
 * also be called directly with an instance and a value.
 */
package io.jalrivik.basic.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import io.jalrivik.basic.api.MobileNumberVerifier;

public final class MobileNumberVerificationActivity_MembersInjector implements MembersInjector<MobileNumberVerificationActivity> {

	public static void injectPresenter(MobileNumberVerificationActivity instance, MobileNumberVerifier presenter) {
		instance.verificationService = presenter;
	}

	private final Provider<MobileNumberVerifier> presenterProvider;

	public MobileNumberVerificationActivity_MembersInjector(Provider<MobileNumberVerifier> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(MobileNumberVerificationActivity instance) {
		injectPresenter(instance, presenterProvider.get());
	}
}
