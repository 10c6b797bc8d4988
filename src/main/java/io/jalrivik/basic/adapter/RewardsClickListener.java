/*
 * Opens a confirmation dialog for one rewards campaign when a reward row is clicked. Each click
 * builds a fresh AlertDialog from the add-rewards layout on the adapter's activity and fills it
 * from the campaign: caption, points, minimum order value and an optional disclaimer. Cancel is
 * wired to DismissRewardsListener and confirm to ApplyRewardsListener, and both receive this
 * instance and the dialog. The buttons, points view and position are kept on this instance for
 * those listeners to use.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.RewardsCampaign;
import io.jalrivik.basic.util.ContextHelper;

class RewardsClickListener implements View.OnClickListener{

    final RewardsAdapter outer;
    final RewardsCampaign campaign;
    final Button redeem, selected;
    final TextView points;
    final int position;

    RewardsClickListener(RewardsAdapter r_adapter, RewardsCampaign r_campaign, Button r_redeem, Button r_selected, TextView r_points, int r_position){
        outer = r_adapter;
        campaign = r_campaign;
        redeem = r_redeem;
        selected = r_selected;
        points = r_points;
        position = r_position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(outer.activity);

        // Inflated with no parent because the dialog becomes the container through setView.
        final View modalDialog = outer.activity.getLayoutInflater().inflate(R.layout.add_rewards_dialog,null);
        builder.setView(modalDialog);

        // The dialog is created before the buttons are wired so both listeners can hold a
        // reference to it.
        final AlertDialog dialog = builder.create();
        TextView rewardsModalCaption = (TextView)modalDialog.findViewById(R.id.rewardsModalCaption);
        TextView rewardsModalPoints = (TextView)modalDialog.findViewById(R.id.rewardsModalPoints);
        TextView rewardsOrderValue = (TextView)modalDialog.findViewById(R.id.minimumOrderValue);
        LinearLayout rewardsDisclaimer = (LinearLayout)modalDialog.findViewById(R.id.disclaimerLayout);
        TextView rewardsDisclaimerText = (TextView)modalDialog.findViewById(R.id.disclaimerText);

        rewardsModalCaption.setText(campaign.getRuleName());
        // The points value is inserted into the localized template string from resources.
        rewardsModalPoints.setText(String.format(outer.activity.getResources().getString(R.string.rewards_page_points_detail),
                String.valueOf(campaign.getPoints())));

        rewardsOrderValue.setText(ContextHelper.formatCurrency(outer.activity,
                ContextHelper.formatAmount(String.valueOf( campaign.getMinimumOrderAmount() ))));

        // The disclaimer block is shown only for non-null, non-empty text and is hidden otherwise.
        if( campaign.getDisclaimerText() != null && !campaign.getDisclaimerText().isEmpty() ){
            rewardsDisclaimer.setVisibility(View.VISIBLE);
            rewardsDisclaimerText.setText(campaign.getDisclaimerText());
        } else{
            rewardsDisclaimer.setVisibility(View.GONE);
        }

        Button cancelButton = (Button)modalDialog.findViewById(R.id.rewardCancelButton);
        cancelButton.setOnClickListener(new DismissRewardsListener(this,dialog));

        Button preferencesButton = (Button)modalDialog.findViewById(R.id.rewardConfirmBtn);
        preferencesButton.setOnClickListener(new ApplyRewardsListener(this,dialog));

        // Shown only after every view is filled and both listeners are attached.
        dialog.show();
    }
}
