package io.jalrivik.basic.activity;

import d.b_2;

import io.jalrivik.basic.api.MobileNumberVerifier;

public final class MobileNumberVerificationActivity_MembersInjector implements b_2<MobileNumberVerificationActivity> {

	/**
	 * Assigns the presenter directly to verificationService. Whatever is passed, null included, is
	 * stored.
	 */
	public static void injectPresenter(MobileNumberVerificationActivity instance, MobileNumberVerifier presenter) {
		instance.verificationService = presenter;
	}
}
