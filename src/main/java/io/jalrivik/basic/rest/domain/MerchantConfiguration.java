/*
 * Holds three strings, a URL, a side navigation label and an icon name, which are set and read
 * through plain accessors with no checks.
 */
package io.jalrivik.basic.rest.domain;

public class MerchantConfiguration {

    private String url;

    private String sideNavLabel;

    private String iconName;

    public String getIconName() {
        return iconName;
    }

    public String getSideNavLabel() {
        return sideNavLabel;
    }

    public String getUrl() {
        return url;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setSideNavLabel(String sideNavLabel) {
        this.sideNavLabel = sideNavLabel;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
