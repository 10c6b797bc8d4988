/*
 * Pairs the AppStatus of the Android app with that of the iOS app. Either may be null until set,
 * and toString nests each AppStatus's own toString.
 */
package io.jalrivik.basic.rest.domain;

public class ClientAppStatuses {
	private AppStatus android;
	private AppStatus ios;

	public ClientAppStatuses() {
	}

	public ClientAppStatuses(AppStatus android, AppStatus ios) {
		this.android = android;
		this.ios = ios;
	}

	public AppStatus getAndroid() {
		return android;
	}

	public AppStatus getIos() {
		return ios;
	}

	public void setAndroid(AppStatus android) {
		this.android = android;
	}

	public void setIos(AppStatus ios) {
		this.ios = ios;
	}

	@Override
	public String toString() {
		return "ClientAppStatuses{" +
				"android=" + android +
				", ios=" + ios +
				'}';
	}
}
