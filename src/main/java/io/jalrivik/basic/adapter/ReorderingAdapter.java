/*
 * Shows the items of a past purchase order as list rows for reordering: image, product name,
 * variant, add-on lines and an availability label. Each getView fills a reused or newly inflated
 * row from the PurchaseOrderItem at that position. The variant and add-on texts are derived from
 * marker values in the item's names. The list is held by reference and counted directly, so it
 * must be non-null.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.PurchaseOrderItem;
import io.jalrivik.basic.rest.domain.PurchaseOrderItemAddon;
import io.jalrivik.basic.util.ImageLoaderHelper;

import java.util.List;

public class ReorderingAdapter extends BaseAdapter {


    Context context;
    LayoutInflater inflater;

    List<PurchaseOrderItem> reorderingItems;

    public ReorderingAdapter(Context context, List<PurchaseOrderItem> reorderingItems) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.reorderingItems = reorderingItems;
    }

    @Override
    public int getCount() {
        return reorderingItems.size();
    }

    @Override
    public PurchaseOrderItem getItem(int position) {
        return reorderingItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.activity_reordering_item, parent, false);
        }
        final PurchaseOrderItem item = getItem(position);
        TextView checkoutProductName,checkoutProductVariant,checkoutProductAddons,availabilityIndicator;
        ImageView pImage;
        checkoutProductName = (TextView) view.findViewById(R.id.checkoutProductName);
        checkoutProductVariant = (TextView) view.findViewById(R.id.checkoutProductVariant);
        checkoutProductAddons = (TextView) view.findViewById(R.id.checkoutProductAddons);
        availabilityIndicator = (TextView) view.findViewById(R.id.availabilityIndicator);
        pImage = (ImageView) view.findViewById(R.id.cartProductImage);

        String imgPath = item.getImage();
        // A null or empty path clears the image, so a reused row does not keep the previous item's
        // picture.
        if (imgPath != null && !imgPath.isEmpty()) {
            Log.d("CategoryList", "Loading Image for URL [" + imgPath + "]");
            ImageLoaderHelper.loadImage(imgPath, pImage);
        } else {
            Log.d("CategoryList", "Invalid Image for [" + item.getProductId() + "]");
            pImage.setImageDrawable(null);
        }
        checkoutProductAddons.setVisibility(View.VISIBLE);
        // Availability depends only on isRedeemable; the label texts are fixed English strings,
        // while the colors come from resources.
        if (item.isRedeemable()) {
            availabilityIndicator.setText("Available");
            availabilityIndicator.setBackgroundColor(context.getResources().getColor(R.color.success_label));
        } else {
            availabilityIndicator.setText("Not Available");
            availabilityIndicator.setBackgroundColor(context.getResources().getColor(R.color.item_not_available));
        }
        availabilityIndicator.setVisibility(View.VISIBLE);
        String productVariant;
        // "[base]" (exact) or "[base] - [base]" (any case) means there is no variant, and the line
        // is hidden. "[base-keep]" shows the product name plus " - Base", e.g. "Latte - Base". Any
        // other variant name is shown as given.
        if (item.getVariantName().equals("[base]") || item.getVariantName().equalsIgnoreCase("[base] - [base]")) {
            productVariant = null;
        } else {
            if (item.getVariantName().equals("[base-keep]")) {
                productVariant = item.getProductName() + " - Base";
            } else {
                productVariant = item.getVariantName();
            }
        }
        checkoutProductName.setText(item.getProductName());
        if (productVariant != null) {
            checkoutProductVariant.setVisibility(View.VISIBLE);
            checkoutProductVariant.setText(productVariant);
        } else {
            checkoutProductVariant.setVisibility(View.GONE);
        }
        String addOnsList = "";
        List<PurchaseOrderItemAddon> addOns = item.getAddOns();
        // getAddOns must not return null; an empty list hides the add-on line.
        if (addOns.isEmpty()) {
            checkoutProductAddons.setVisibility(View.GONE);
        } else {
            checkoutProductAddons.setVisibility(View.VISIBLE);
            for (PurchaseOrderItemAddon addOn : item.getAddOns()) {
                // Entries typed "None" are skipped. An "[x1]" subtype gives "Name - Type", and
                // others give "Name - Type (Sub)", e.g. "Sauce - Mayo (Large)", with one entry per
                // line.
                if (!addOn.getAddOnTypeName().equals("None")) {
                    if (addOn.getAddOnSubTypeName().equals("[x1]")) {
                        addOnsList += addOn.getAddOnName() + " - " + addOn.getAddOnTypeName() + "\n";
                    } else {
                        addOnsList += String.format("%s - %s (%s)", addOn.getAddOnName(), addOn.getAddOnTypeName(), addOn.getAddOnSubTypeName()) + "\n";
                    }
                }
            }
            // trim drops the final newline; if every add-on was skipped, the text is empty but the
            // view stays visible.
            checkoutProductAddons.setText(addOnsList.trim());
        }

        return view;
    }
}
