/*
 * Click handler for AppSettingsFragment's social link. It opens the business's link whose id is
 * FACEBOOK, or hides the social layout when the business has no social links.
 */
package io.jalrivik.basic.cart;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import io.jalrivik.basic.rest.domain.SocialMediaLink;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

class SocialMediaClickListener implements View.OnClickListener {

    final AppSettingsFragment owner;
    final BusinessInfo businessInfo;
    final LinearLayout socialLayout;

    SocialMediaClickListener(AppSettingsFragment owner, BusinessInfo businessInfo, LinearLayout socialLayout) {
        this.owner = owner;
        this.businessInfo = businessInfo;
        this.socialLayout = socialLayout;
    }

    @Override
    public void onClick(View view) {
        if (businessInfo.getSocialMediaLinks() != null && businessInfo.getSocialMediaLinks().size() > 0) {
            List<SocialMediaLink> links = businessInfo.getSocialMediaLinks();
            String facebookLink = null;
            // Scans the whole list, so if several entries share that id, the last one wins.
            for (SocialMediaLink link : links) {
                if (link.getId().equals("FACEBOOK")) {
                    facebookLink = link.getLink();
                }
            }
            // A list with no matching id does nothing on click, and the layout stays visible.
            if (facebookLink != null) {
                owner.openSocialLink(facebookLink);
            }
        } else {
            socialLayout.setVisibility(View.GONE);
        }
    }
}
