/*
 * Sets up the default starter screen: it supplies the standalone layout and, during setup,
 * restyles its views for a light background and sets the tag line. styleViews looks up every view
 * it may recolor. When the string resource starter_screen_background equals "light", it changes
 * the layout background to a shaded color, tints the logo and text views with the light-theme text
 * color, colors the continue button text and fades its background. Any other value leaves the
 * layout's own styling, and the background image is loaded in every case.
 */
package io.jalrivik.basic.activity.starter;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.ImageLoaderHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;

public class DefaultStarterScreen implements StarterScreen {

    @Override
    public int getLayoutId() {
        return R.layout.activity_standalone_starter_screen;
    }

    @Override
    public void setupScreen(Activity activity) {
        // Both steps look views up by ID, so the activity must already show the layout from
        // getLayoutId.
        styleViews(activity);
        setTagLine(activity);
    }

    private void styleViews(Activity activity) {
        ImageView backView = (ImageView) activity.findViewById(R.id.starter_screen_background);
        ImageView logo = (ImageView) activity.findViewById(R.id.jalrivikBrandLogo);

        TextView welcomeTextView = (TextView) activity.findViewById(R.id.welcomeTextView);
        TextView welcomeLongTextView = (TextView) activity.findViewById(R.id.welcomeLongTextView);


        TextView loadingViewText = (TextView) activity.findViewById(R.id.loadingViewText);
        TextView updateProgressTextView = (TextView) activity.findViewById(R.id.updateProgressTextView);
        TextView updateAppMessageTextView = (TextView) activity.findViewById(R.id.updateAppMessageTextView);
        Button continueButton = (Button) activity.findViewById(R.id.continueButton);


        TextView socialLoginTextView = (TextView) activity.findViewById(R.id.socialLoginTextView);
        TextView orTextView = (TextView) activity.findViewById(R.id.orTextView);

        TextView termsAndConditionsView = (TextView) activity.findViewById(R.id.termsAndConditionsView);
        TextView loginLinkText = (TextView) activity.findViewById(R.id.loginLinkText);
        TextView offlineWarningText = (TextView) activity.findViewById(R.id.offlineWarningText);

        LinearLayout layout = (LinearLayout) activity.findViewById(R.id.starter_screen_layout);


        Resources res = activity.getResources();
        String starterScreenTheme = res.getString(R.string.starter_screen_background);

        // This is an exact, case-sensitive match; any other value skips all the recoloring below.
        if (starterScreenTheme.equals("light")) {
            layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.theme_dark_10_perc_shade_bg));
            welcomeTextView.setTextColor(ContextCompat.getColor(activity, R.color.light_theme_text_color));
            welcomeLongTextView.setTextColor(ContextCompat.getColor(activity, R.color.light_theme_text_color));

            logo.setColorFilter(ContextCompat.getColor(activity, R.color.light_theme_text_color));

            loadingViewText.setTextColor(ContextCompat.getColor(activity, R.color.light_theme_text_color));
            updateProgressTextView.setTextColor(ContextCompat.getColor(activity, R.color.light_theme_text_color));
            updateAppMessageTextView.setTextColor(ContextCompat.getColor(activity, R.color.light_theme_text_color));

            socialLoginTextView.setTextColor(ContextCompat.getColor(activity, R.color.light_theme_text_color));
            orTextView.setTextColor(ContextCompat.getColor(activity, R.color.light_theme_text_color));

            termsAndConditionsView.setTextColor(ContextCompat.getColor(activity, R.color.light_theme_text_color));
            loginLinkText.setTextColor(ContextCompat.getColor(activity, R.color.light_theme_text_color));
            offlineWarningText.setTextColor(ContextCompat.getColor(activity, R.color.light_theme_text_color));

            continueButton.setTextColor(ContextCompat.getColor(activity, R.color.theme_main_color));
            //apply opacity from resource
            continueButton.getBackground().setAlpha(res.getInteger(R.integer.light_theme_opacity));

        }

        // This call sits outside the light-theme branch, so the background image loads whatever
        // the theme value is.
        ImageLoaderHelper.loadResourceImage(activity.getApplicationContext(), R.drawable.starter_screen_bg, backView);
    }

    private void setTagLine(Activity activity) {
        String tagLine = BusinessHelper.changeTagLinePrimary(activity);
        TextView tagLineView = (TextView) activity.findViewById(R.id.TagLine);

        // A non-null tag line from BusinessHelper is used; null falls back to the bundled string
        // resource.
        if (tagLine != null) {
            tagLineView.setText(tagLine);
        } else {
            tagLineView.setText(R.string.standalone_starter_screen_tag_line_text);

        }
    }
}
