/*
 * Handles the add-to-cart button of the product detail dialog. It first checks that the cached
 * product is still valid and that the required add-ons are chosen, then parses the quantity text.
 * It builds a cart item from the cache, the dialog's fields and the activity's selected variant
 * and add-ons, and stores it through CartHelper. Analytics are logged where enabled, and the
 * dialog and host activity are closed. Quantity text that is not an integer shows a message dialog
 * instead, and nothing is added.
 */
package io.jalrivik.basic.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.CommonHelper;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;

@SuppressWarnings("Convert2Lambda")
class AddToCartClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    final ProductCache cache;
    final Dialog dialog;

    AddToCartClickListener(ProductDetailActivity activity, ProductCache cache, Dialog dialog) {
        this.activity = activity;
        this.cache = cache;
        this.dialog = dialog;
    }

    /**
     * Builds a message dialog with its header hidden and one button that only dismisses it; it
     * tells the user the quantity is invalid.
     */
    private void showInvalidQuantityDialog() {
        Activity hostActivity = activity.hostActivity;
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        LayoutInflater inflater = hostActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.common_message_dialog_box, null);
        builder.setView(view);
        final AlertDialog subBrandDialog = builder.create();
        TextView dialogMessage = (TextView) view.findViewById(R.id.commonDialogMessegeText);
        LinearLayout dialogBoxHeader = (LinearLayout) view.findViewById(R.id.dialogBoxHeader);
        Button doneBtn = (Button) view.findViewById(R.id.dialogBoxDoneBtn);
        doneBtn.setText(R.string.purchase_disabled_alert_ok_button_label);
        dialogBoxHeader.setVisibility(View.GONE);
        dialogMessage.setText(hostActivity.getApplicationContext().getString(R.string.product_screen_add2cart_invalid_quantity));
        doneBtn.setOnClickListener(v -> subBrandDialog.dismiss());

        subBrandDialog.show();
    }

    private void addItemToCart(int intQuantity) {
        // add cart item
        CartSingleItem item = new CartSingleItem();
        item.setProductId(activity.productId);
        item.setAlcoholicProduct(cache.isAlcoholicProduct());
        item.setProductName(cache.getName());
        // Stays an empty path when the product has no images or the list is null; otherwise the
        // first image of the converted list is used.
        String imageURL = "";
        if (cache.getImages() != null && !cache.getImages().isEmpty()) {
            imageURL = activity.toStringList(cache.getImages()).get(0);
        }
        item.setImage(imageURL);
        // The stored quantity comes from getQuantity on the dialog; the parsed intQuantity
        // argument is used only for the analytics calls below.
        item.setQuantity(activity.getQuantity(dialog));
        item.setCurrency(activity.showConnectionError().getCurrency().getSymbol());

        // A note is set only when the instructions text differs from the placeholder example
        // string, so an untouched placeholder never becomes a note.
        if (!activity.getSpecialInstructions(dialog).equals(activity.getResources().getString(R.string.product_screen_add2cart_add_a_note_example))) {
            item.setNote(activity.getSpecialInstructions(dialog));
        }

        CartItemVariant selectedVariant = activity.getSelectedVariant();
        // typePrice keeps the variant price from before the conversion; the variant then gets the
        // value getTaxIncludedPrice returns for the product tax percentage and the business
        // tax-inclusive flag.
        double typePrice = selectedVariant.getPrice();
        boolean taxInclusive = BusinessHelper.isBusinessTaxInclusive(activity.hostActivity);
        selectedVariant.setPrice(CommonHelper.getTaxIncludedPrice(typePrice, activity.productSummary.getTaxPercentage(), taxInclusive));
        item.setVariant(selectedVariant);
        item.setAddons(activity.getSelectedAddons());

        //calculate tax amount
        if (cache.getTaxPercentage() > 0) {
            // Tax is the variant price from before the conversion plus every selected add-on
            // price, times the percentage. For example, a variant at 10.00 with add-ons at 2.00
            // and 3.00 and 8 percent tax gives (15.00 × 8) / 100 = 1.20. With a percentage of zero
            // or less, no tax is set.
            double preTaxPrice = typePrice;
            for (CartItemAddon addon : activity.getSelectedAddons()) {
                preTaxPrice += addon.getPrice();
            }
            double taxAmount = (preTaxPrice * cache.getTaxPercentage()) / 100;
            item.setTax(taxAmount);
        }

        CartHelper.addItem(activity.hostActivity, item);

        activity.updateCartSummary();
        View view = activity.hostActivity.findViewById(R.id.productDetailRootView);

        if (BusinessHelper.isGoogleAnalyticsEnabled(activity.hostActivity)) {
            activity.logAddToCartEvent(cache, intQuantity);
        }
        if (BusinessHelper.isFacebookAnalyticsEnabled(activity.hostActivity)) {
            activity.logFacebookAddToCart(cache, intQuantity);
        }

        // After storing the item, the flow dismisses the dialog, flags the products screen to
        // animate its cart, shows a short confirmation toast and finishes the host activity.
        dialog.dismiss();
        ProductsActivity.setAnimateCart();
        Toast toast = Toast.makeText(activity.getApplicationContext(),
                activity.hostActivity.getString(R.string.product_details_item_added), Toast.LENGTH_SHORT);
        toast.show();
        activity.hostActivity.finish();
    }

    @Override
    public void onClick(View v) {

        // A missing or invalidated product cache closes the dialog and lets the activity show the
        // unavailable message and finish, so no item is built.
        if (cache == null || !cache.isValid()) {
            dialog.dismiss();
            activity.showUnavailableAndFinish();
        } else if (activity.hasRequiredSelectionsForProduct(activity.getSelectedAddons(), cache)) {
            // When the required selections are missing, this click does nothing further here.
            try {
                // Integer.parseInt rejects empty text, decimals such as 1.5 and values beyond the
                // int range, each with a NumberFormatException that leads to the invalid-quantity
                // dialog.
                int intQuantity = Integer.parseInt(((TextView) dialog.findViewById(R.id.add2CartQuantity)).getText().toString());
                addItemToCart(intQuantity);
            } catch (NumberFormatException e) {
                showInvalidQuantityDialog();
            }
        }
    }
}
