/*
 * Opens the variant-type picker for a product. If the cached variant is missing or invalid, the
 * activity shows the unavailable message and finishes. Otherwise the listener builds a dialog that
 * lists the activity's variant types. It keeps the item dialog's views and settings so that the
 * two listeners it creates can reach them through their parent reference; VariantItemClickListener
 * writes the chosen type into the activity and into these views.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.adapter.VariantTypeListAdapter;
import io.jalrivik.basic.rest.domain.cache.ProductVariantCache;

class ProductVariantClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    final ProductVariantCache cache;
    /**
     * Shows the current type's SKU; its text goes to the adapter as the current selection and is
     * overwritten with the new SKU when a type is picked.
     */
    final TextView nameView;
    final Resources resources;
    /**
     * Business tax-inclusive flag, used when a picked type's price is converted for display.
     */
    final boolean taxInclusive;
    final TextView typeView;
    final TextView priceView;
    /**
     * The product detail dialog whose unit price and subtotal are refreshed after a type is
     * picked.
     */
    final Dialog dialog;

    ProductVariantClickListener(ProductDetailActivity activity, ProductVariantCache cache, TextView nameView, Resources resources, boolean taxInclusive, TextView typeView, TextView priceView, Dialog dialog) {
        this.activity = activity;
        this.cache = cache;
        this.nameView = nameView;
        this.resources = resources;
        this.taxInclusive = taxInclusive;
        this.typeView = typeView;
        this.priceView = priceView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (cache == null || !cache.isValid()) {
            activity.showUnavailableAndFinish();
        } else {
            // show variant dialog box on click of variant

            AlertDialog.Builder variantBuilder = new AlertDialog.Builder(activity.hostActivity);
            // inflate variant dialog view
            LayoutInflater variantDialogInflater = activity.hostActivity.getLayoutInflater();
            View variantDialogView = variantDialogInflater.inflate(R.layout.add_2_cart_variant_dialog_box, null);
            variantBuilder.setView(variantDialogView);
            final AlertDialog variantDialog = variantBuilder.create();

            // The adapter and VariantItemClickListener share the activity's variantTypes list, and
            // the item listener indexes it by the tapped position, so list order and adapter rows
            // must match. The adapter also gets the current SKU text and the product tax
            // percentage.
            VariantTypeListAdapter variantAdap =
                    new VariantTypeListAdapter(activity.hostActivity, activity.variantTypes, nameView.getText().toString(), activity.product.getTaxPercentage());

            TextView dialogTitle = (TextView) variantDialogView.findViewById(R.id.dialogTitle);
            ImageView variantDialogIcon = (ImageView) variantDialogView.findViewById(R.id.add2CartDialogClose);
            ListView variantList = (ListView) variantDialogView.findViewById(R.id.variantList);

            // The title fills the variant's name into a resource format pattern.
            dialogTitle.setText(String.format(resources.getString(R.string.product_screen_add2cart_type_choose_prefix), cache.getName()));
            variantDialogIcon.setOnClickListener(new VariantDialogCloseListener(this, variantDialog));

            variantList.setAdapter(variantAdap);

            variantList.setOnItemClickListener(new VariantItemClickListener(this, variantDialog));


            // roll out
            variantDialog.show();
        }
    }
}
