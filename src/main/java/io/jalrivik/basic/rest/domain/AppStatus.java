/*
 * A mutable holder for one client platform's app publish link and minimum version. It is filled
 * either by the no-argument constructor plus setters, or by the two-argument constructor.
 */
package io.jalrivik.basic.rest.domain;

public class AppStatus {
	private String appPublishLink;
	/**
	 * Held as a plain String; nothing here parses or compares versions.
	 */
	private String minimumVersion;

	public AppStatus() {
	}

	/**
	 * Stores both values as given, and null values are accepted.
	 */
	public AppStatus(String appPublishLink, String minimumVersion) {
		super();
		this.appPublishLink = appPublishLink;
		this.minimumVersion = minimumVersion;
	}

	public String getAppPublishLink() {
		return appPublishLink;
	}

	public String getMinimumVersion() {
		return minimumVersion;
	}

	public void setAppPublishLink(String appPublishLink) {
		this.appPublishLink = appPublishLink;
	}

	public void setMinimumVersion(String minimumVersion) {
		this.minimumVersion = minimumVersion;
	}

	@Override
	public String toString() {
		return "AppStatus{" +
				"appPublishLink='" + appPublishLink + '\'' +
				", minimumVersion='" + minimumVersion + '\'' +
				'}';
	}
}
