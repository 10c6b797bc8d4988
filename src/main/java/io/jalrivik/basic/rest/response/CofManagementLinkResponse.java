/*
 * Carries a single manageUrl string, set and read through its accessor pair, with no check on its
 * form.
 */
package io.jalrivik.basic.rest.response;

public class CofManagementLinkResponse {

    private String manageUrl;

    public CofManagementLinkResponse() {}

    public String getManageUrl() {
        return manageUrl;
    }

    public void setManageUrl(String manageUrl) {
        this.manageUrl = manageUrl;
    }
}
