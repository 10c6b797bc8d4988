/*
 * Fills a ListView with one summary row per purchase and opens a detailed order dialog when a row
 * is clicked, or automatically for the highlighted transaction. getView binds each row and
 * refreshes businessInfo before anything else, and showDetailDialog later reads that field for
 * delivery tracking and curbside contact, so the dialog relies on at least one row having been
 * bound first. Reordering goes through addItemsToCart, which checks every ordered item against the
 * product cache behind the Realm opened in the constructor before anything reaches the cart.
 * Curbside note edits collect in curbsideNotes and the whole map is posted on the EventBus after
 * each change.
 */
package io.jalrivik.basic.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.annimon.stream.Stream;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;

import io.applova.clermont.app.R;
import io.jalrivik.basic.rest.domain.AdditionalInfo;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.domain.DynamicEntries;
import io.jalrivik.basic.rest.domain.DynamicUiDropdown;
import io.jalrivik.basic.rest.domain.NotificationManagementEntry;
import io.jalrivik.basic.rest.domain.PaymentMethod;
import io.jalrivik.basic.rest.domain.PickupOption;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.rest.domain.PurchaseHistoryReward;
import io.jalrivik.basic.rest.domain.PurchaseItem;
import io.jalrivik.basic.rest.domain.PurchaseOrderItem;
import io.jalrivik.basic.rest.domain.PurchaseOrderItemAddon;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnSubTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.cache.RealmString;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.util.AppProperties;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.callback.BusinessCacheHelper;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.jalrivik.basic.util.map.StringMapHolder;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.PurchaseHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.BusinessSpecialInformation;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;

import io.realm.Realm;
import io.realm.RealmList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The log calls in this class use the tag "PurchaseHistoryListAdapter", which is 26 characters;
 * Android lint flags tags longer than 23 characters, and this annotation silences that check.
 */
@SuppressLint("LongLogTag")
public class PurchaseHistoryAdapter extends BaseAdapter {
    Map<String, String> addOnNames = new HashMap<>();
    Map<String, String> addOnTypeNames = new HashMap<>();
    List<String> unusedNames = new ArrayList<>();
    /**
     * Labels of mandatory curbside fields that are currently filled in. Each label is added only
     * after a contains check, so a label appears at most once.
     */
    List<String> mandatoryLabels = new ArrayList<>();
    /**
     * These row views are reassigned on every getView call, so after a bind they point at the most
     * recently bound row, not at any particular position.
     */
    TextView trxIdView, priceView, orderTypeView, itemsView, monthView, dayView, yearView, statusText;
    Context context;
    LinearLayout itemArea, statusArea;
    LayoutInflater inflater;
    List<PurchaseHistory> purchaseHistories;
    View itemView;
    View placeholderView;
    String highlightTransactionId;
    /**
     * Set from BusinessHelper at the start of each getView call and read by showDetailDialog, so
     * it stays null until the list has bound at least one row.
     */
    BusinessInfo businessInfo;
    DynamicUiDropdown dropdown;
    /**
     * Maps each curbside field label to its latest text. Entries persist across calls and are
     * overwritten per label, and the whole map is posted each time any field changes.
     */
    Map<String, String> curbsideNotes = new HashMap<>();
    private BusinessCacheHelper productHelper;
    /**
     * Kept open for the adapter's lifetime, because productHelper reads cached products through it
     * whenever a reorder is validated.
     */
    private Realm realm;

    /**
     * highlightTransactionId may be null; when it is set, the matching order's detail dialog opens
     * once during the first bind of that row.
     */
    public PurchaseHistoryAdapter(Context context, List<PurchaseHistory> purchaseHistories, String highlightTransactionId) {
        this.context = context;
        this.inflater = (LayoutInflater
                ) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.purchaseHistories = purchaseHistories;
        this.highlightTransactionId = highlightTransactionId;

        realm = RealmFactory.openRealm(context);
        productHelper = new BusinessCacheHelper(realm);
    }

    // Checks whether the cached product still offers the ordered add-on sub type.
    private Boolean matchesAddOn(RealmList<ProductAddOnCache> addOnCache, PurchaseOrderItemAddon purchaseOrderItemAddon) {
        // The add-on name and type name are compared case-insensitively, but the sub type SKU uses
        // equals, so it must match exactly. For example, ordered add-on "Milk"/"Oat" with SKU "S1"
        // matches a cached "milk"/"OAT" sub type only if that SKU is exactly "S1". The first full
        // match returns true at once.
        for (ProductAddOnCache productAddOnCache : addOnCache) {
            if (productAddOnCache.getName().equalsIgnoreCase(purchaseOrderItemAddon.getAddOnName())) {
                for (ProductAddOnTypeCache addOnTypeCache : productAddOnCache.getTypes()) {
                    if (addOnTypeCache.getName().equalsIgnoreCase(purchaseOrderItemAddon.getAddOnTypeName())) {
                        for (ProductAddOnSubTypeCache addOnSubTypeCaches : addOnTypeCache.getSubTypes()) {
                            if (addOnSubTypeCaches.getSku().equals(purchaseOrderItemAddon.getAddOnSubTypeId())) {
                                return true;
                            }
                        }
                    }
                }

            }
        }
        // Also reached when the cache list is empty or no name, type and SKU combination lines up.
        return false;
    }

    private String getOrderTypeText(View view, CollectionMethod collectionMethod, PaymentMethod paymentMethod) {
        String orderType = "";
        String paymentType = "";

        // Any collection method other than DELIVER is labelled as pickup here.
        if (collectionMethod.equals(CollectionMethod.DELIVER)) {
            orderType = view.getResources().getString(R.string.my_purchases_screen_order_type_delivery);
        } else {
            orderType = view.getResources().getString(R.string.my_purchases_screen_order_type_pickup);
        }

        // Cash payments get a wording that depends on how the order is collected. For DELIVER with
        // CASH_ON_COLLECT the result is the delivery text, " - ", then the cash-on-delivery text.
        // Every other payment method, and CASH_ON_COLLECT with a collection method that is neither
        // DELIVER nor PICK_UP, falls through to the pay-now text.
        if (paymentMethod.equals(PaymentMethod.CASH_ON_COLLECT) && collectionMethod.equals(CollectionMethod.DELIVER)) {
            paymentType = view.getResources().getString(R.string.my_purchases_screen_payment_type_cash_on_delivery);
        } else if (paymentMethod.equals(PaymentMethod.CASH_ON_COLLECT) && collectionMethod.equals(CollectionMethod.PICK_UP)) {
            paymentType = view.getResources().getString(R.string.my_purchases_screen_payment_type_cash_on_pickup);
        } else {
            paymentType = view.getResources().getString(R.string.my_purchases_screen_payment_type_pay_now);
        }

        return orderType + " - " + paymentType;
    }


    /**
     * Converts the server's purchase-order timestamp format into the UI date-time format. A new
     * SimpleDateFormat is built on each call rather than shared, since that class keeps mutable
     * parse state.
     */
    private String toDisplayDate(String date) {
        SimpleDateFormat inputDateFormatter = new SimpleDateFormat(AppProperties.poDateTimeFormat);
        SimpleDateFormat outPutFormatter = new SimpleDateFormat(AppProperties.poUiDateTimeFormat);

        // Starts as the raw input so that, when parsing fails, the caller gets the original string
        // back instead of an empty value.
        String outDateString = date;

        try {
            Date inputDate = inputDateFormatter.parse(date);
            outDateString = outPutFormatter.format(inputDate);
        } catch (ParseException e) {
            Log.d("PurchaseHistoryListAdapter", "Error Occurred while converting date");
        }

        return outDateString;
    }

    /**
     * Turns each redeemed reward into a synthetic order line so it can sit alongside the bought
     * items in the detail list. A null rewards list gives an empty result.
     */
    private ArrayList<PurchaseOrderItem> rewardsToOrderItems(ArrayList<PurchaseHistoryReward> rewards) {
        ArrayList<PurchaseOrderItem> purchaseOrderItems = new ArrayList<>();

        if (rewards != null) {
            for (PurchaseHistoryReward purchaseHistoryReward : rewards) {
                PurchaseOrderItem purchaseOrderItem = new PurchaseOrderItem();
                String variantName = "";
                // Reward lines are marked redeemable with a zero price and zero count, and the
                // campaign id stands in the product id slot.
                purchaseOrderItem.setRedeemable(true);
                purchaseOrderItem.setVariantPrice(0.0);
                purchaseOrderItem.setCount(0);
                purchaseOrderItem.setProductId(purchaseHistoryReward.getCampaign().getCampaignId());
                for (PurchaseOrderItem rewardEntry : purchaseHistoryReward.getPurchaseEntries()) {
                    // Each entry name is prefixed with ", ", so entries "Latte" and "Muffin"
                    // produce ", Latte, Muffin" as the variant name.
                    variantName = variantName + ", " + rewardEntry.getProductName();
                }
                purchaseOrderItem.setVariantName(variantName);
                purchaseOrderItem.setAddOns(new ArrayList<>());
                purchaseOrderItem.setProductName(purchaseHistoryReward.getCampaign().getCampaignTitle());
                purchaseOrderItems.add(purchaseOrderItem);
            }
        }
        return purchaseOrderItems;
    }

    void showReorderDialog(Context context) {

        // Shown after every item of a reorder has been added to the cart; viewCart and okay each
        // get their own listener, built with this adapter and the dialog.
        final Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ColorDrawable(0) is a fully transparent colour, so only the rounded content of the
        // layout is visible rather than the default window frame.
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dlg.setContentView(R.layout.reordering_view_cart_dialog_box);
        dlg.setCancelable(true);
        dlg.setOnDismissListener(new ReorderDismissListener(this));
        dlg.show();

        Button viewCart = (Button) dlg.findViewById(R.id.viewCart);
        Button okay = (Button) dlg.findViewById(R.id.okay);

        viewCart.setOnClickListener(new DismissAndOpenHomeListener(this, dlg, context));

        okay.setOnClickListener(new DialogDismissClickListener(this, dlg));
    }

    private void setReorderVisibility(Button reOrderButton) {
        // Reordering is switched on or off per build through a boolean resource; when it is off,
        // the button is removed from the layout (GONE) rather than just hidden.
        boolean isReorderEnabled = context.getResources().getBoolean(R.bool.purchase_re_ordering_enabled);
        if (isReorderEnabled) {
            reOrderButton.setVisibility(View.VISIBLE);
        } else {
            reOrderButton.setVisibility(View.GONE);
        }
    }

    private void bindConvenienceFees(PurchaseHistory purchaseHistory, LinearLayout convenienceFeesArea) {
        RecyclerView convenienceFeeList = (RecyclerView) convenienceFeesArea.findViewById(R.id.convenienceFeesList);
        // A null or empty fee list hides the RecyclerView entirely, so no empty section is shown.
        if (purchaseHistory.getFlatFees() == null || purchaseHistory.getFlatFees().isEmpty()) {
            convenienceFeeList.setVisibility(View.GONE);
        } else {
            convenienceFeeList.setVisibility(View.VISIBLE);
            convenienceFeeList.setLayoutManager(new LinearLayoutManager(context));
            convenienceFeeList.setAdapter(new FlatFeeAdapter(purchaseHistory.getFlatFees()));
            // Nested scrolling is disabled so the list scrolls with the dialog's content instead
            // of handling scroll gestures on its own.
            convenienceFeeList.setNestedScrollingEnabled(false);
        }
    }

    private void bindStatusHeader(PurchaseHistory purchaseHistory, LinearLayout statusArea, TextView header) {
        statusArea.setVisibility(View.VISIBLE);
        // The status string from the server is compared, case-sensitively, with the enum
        // constants' text. Anything that is not COMPLETED, READY, REJECTED, ACCEPTED or PENDING
        // gets the void colour and title.
        if (purchaseHistory.getPurchaseStatus().equals(CheckoutResponse.PurchaseOrderStatus.COMPLETED.toString())) {
            statusArea.setBackgroundColor(context.getResources().getColor(R.color.order_status_completed));
            header.setText(context.getResources().getText(R.string.my_purchases_screen_completed_header_title));
        } else if (purchaseHistory.getPurchaseStatus().equals(CheckoutResponse.PurchaseOrderStatus.READY.toString())) {
            statusArea.setBackgroundColor(context.getResources().getColor(R.color.order_status_ready));
            header.setText(context.getResources().getText(R.string.my_purchases_screen_ready_header_title));
        } else if (purchaseHistory.getPurchaseStatus().equals(CheckoutResponse.PurchaseOrderStatus.REJECTED.toString())) {
            statusArea.setBackgroundColor(context.getResources().getColor(R.color.order_status_rejected));
            header.setText(context.getResources().getText(R.string.my_purchases_screen_rejected_header_title));
        } else if (purchaseHistory.getPurchaseStatus().equals(CheckoutResponse.PurchaseOrderStatus.ACCEPTED.toString())) {
            statusArea.setBackgroundColor(context.getResources().getColor(R.color.order_status_accepted));
            header.setText(context.getResources().getText(R.string.my_purchases_screen_accepted_header_title));
        } else if (purchaseHistory.getPurchaseStatus().equals(CheckoutResponse.PurchaseOrderStatus.PENDING.toString())) {
            statusArea.setBackgroundColor(context.getResources().getColor(R.color.order_status_pending));
            header.setText(context.getResources().getText(R.string.my_purchases_screen_pending_header_title));
        } else {
            statusArea.setBackgroundColor(context.getResources().getColor(R.color.order_status_void));
            header.setText(context.getResources().getText(R.string.my_purchases_screen_void_header_title));
        }
    }

    /**
     * Builds a searchable picker dialog for a dropdown field. The TextView's current text is
     * handed to DropdownAdapter, and the item click listener receives the same option list, the
     * target TextView and the dialog.
     */
    void showLocationPicker(String title, TextView parameter, List<DynamicUiDropdown> abstractDynamicUiComponent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup container = (ViewGroup) inflater
                .inflate(
                        R.layout.activity_checkout_delivery_location_picker_dialog,
                        null);

        LinearLayout searchTextField = (LinearLayout) container.findViewById(R.id.dynamicField);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(container);
        // The dialog is created before the listeners are attached, because the click and close
        // listeners need a reference to it.
        AlertDialog dialog = builder.create();

        final ListView dropDownList = (ListView) container.findViewById(R.id.deliveryLocationList);
        final ImageView close = (ImageView) container.findViewById(R.id.dialogCloseBtn);
        final TextView dialogTitle = (TextView) container.findViewById(R.id.dialogTitle);

        DropdownAdapter adapter = new DropdownAdapter(context, inflater, abstractDynamicUiComponent, parameter.getText().toString());
        dialogTitle.setText(title);
        dropDownList.setAdapter(adapter);

        dropDownList.setOnItemClickListener(new DropdownItemClickListener(this, abstractDynamicUiComponent, parameter, dialog));

        close.setOnClickListener(new SupportDialogDismissListener(this, dialog));

        dialog.show();
    }

    /**
     * Rebuilds cart entries from a past order and checks each one against the product cache. An
     * item counts as invalid when its product is no longer cached or addOnsValid is false once its
     * add-on loop ends. Only when nothing is invalid are the items added to the cart straight
     * away.
     */
    void addItemsToCart(List<PurchaseOrderItem> purchaseOrderItems) {
        Boolean allValid = true;
        List<CartSingleItem> cartItems = new ArrayList<>();
        List<CartSingleItem> invalidItems = new ArrayList<>();
        List<PurchaseOrderItem> purchaseOrderItemList = new ArrayList<>();
        for (PurchaseOrderItem item : purchaseOrderItems) {
            CartSingleItem cartSingleItem = new CartSingleItem();
            cartSingleItem.setProductId(item.getProductId());
            CartItemVariant cartItemVariant = new CartItemVariant();
            // Returns null when the product is no longer in the local cache; that null later marks
            // the item invalid.
            ProductCache productCache = productHelper.getProduct(item.getProductId());
            Boolean addOnsValid = true;
            cartItemVariant.setPrice(item.getVariantPrice());
            cartItemVariant.setLabel(item.getVariantName());
            // The variant name fills both the label and the type name, and the variant id becomes
            // the type SKU.
            cartItemVariant.setTypeName(item.getVariantName());
            cartItemVariant.setTypeSku(item.getVariantId());
            cartSingleItem.setVariant(cartItemVariant);
            cartSingleItem.setProductName(item.getProductName());
            if (productCache != null) {
                RealmList<RealmString> productCacheImages = productCache.getImages();
                // Only the first cached image is used, and an item whose product has no images is
                // left without one.
                if (productCacheImages.size() > 0) {
                    cartSingleItem.setImage(productCacheImages.get(0).getVal());
                }
            }
            cartSingleItem.setQuantity(item.getCount());
            // The currency symbol is looked up from the business info once for every item.
            cartSingleItem.setCurrency(BusinessHelper.getBusinessInfo(context).getCurrency().getSymbol());
            List<CartItemAddon> newAddOns = new ArrayList<>();
            for (PurchaseOrderItemAddon purchaseOrderItemAddon : item.getAddOns()) {

                CartItemAddon cartItemAddon = new CartItemAddon();
                cartItemAddon.setPrice(purchaseOrderItemAddon.getAddOnPrice());
                cartItemAddon.setAddonSku(purchaseOrderItemAddon.getAddOnSubTypeId());
                if (purchaseOrderItemAddon.getAddOnSubTypeName().equals("[x1]")) {
                    cartItemAddon.setName(purchaseOrderItemAddon.getAddOnTypeName());
                } else {
                    cartItemAddon.setName(purchaseOrderItemAddon.getAddOnTypeName());
                }
                cartItemAddon.setLabel(purchaseOrderItemAddon.getAddOnName());

                cartItemAddon.setSubTypeName(purchaseOrderItemAddon.getAddOnSubTypeName());
                newAddOns.add(cartItemAddon);
                // Without a cached product this check is false, so a product missing from the
                // cache can never be counted as valid through its add-ons.
                addOnsValid = productCache != null && matchesAddOn(productCache.getAddOns(), purchaseOrderItemAddon);
            }
            cartSingleItem.setAddons(newAddOns);

            // The redeemable flag on the order item records the outcome, so the reordering list
            // built below can tell available items from unavailable ones.
            if (productCache == null || !addOnsValid) {
                allValid = false;
                invalidItems.add(cartSingleItem);
                item.setRedeemable(false);
            } else {
                cartItems.add(cartSingleItem);
                item.setRedeemable(true);
            }
            purchaseOrderItemList.add(item);
        }

        // An empty order list leaves allValid true, so nothing is added but the confirmation
        // dialog still appears.
        if (allValid) {
            for (CartSingleItem cartSingleItem : cartItems) {
                CartHelper.addItem(context, cartSingleItem);
            }
            showReorderDialog(context);
        } else {

            // When some items fail, nothing has been added to the cart yet. The dialog lists every
            // item, valid or not, and only the valid cartItems are handed to the add-available
            // button's listener.
            final Dialog reorderingDlg = new Dialog(context);
            reorderingDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            reorderingDlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            reorderingDlg.setContentView(R.layout.reordering_items_dialog_box);
            reorderingDlg.setCancelable(true);
            reorderingDlg.setOnDismissListener(new CartDismissListener(this));

            ListView reorderingItems = (ListView) reorderingDlg.findViewById(R.id.availableItems);
            Button addItems = (Button) reorderingDlg.findViewById(R.id.addAvailableItems);
            ReorderingAdapter reorderingAdapter = new ReorderingAdapter(context, purchaseOrderItemList);
            reorderingItems.setAdapter(reorderingAdapter);

            reorderingDlg.show();

            addItems.setOnClickListener(new ReAddItemsClickListener(this, reorderingDlg, cartItems));
        }


    }

    // Stores the curbside note of the field at the given index and posts the updated notes.
    final void applyCurbsideNotes(Map<String, String> dynamicEntries, List<BusinessSpecialInformation> specialInformations, View child, int index, String data) {

        // Only special-information entries whose channel contains MOBILE_ORDER_AHEAD are
        // considered, and dynamicEntries maps each entry's id to the index string of its on-screen
        // field.
        for (BusinessSpecialInformation businessSpecialInformation : specialInformations) {
            if (businessSpecialInformation.getChannel().contains("MOBILE_ORDER_AHEAD")) {
                String id = dynamicEntries.get(businessSpecialInformation.getId());
                // The field view is looked up by a resource id whose name is the index itself, so
                // field 3 is found through the identifier named "3" in this package.
                if (businessSpecialInformation.getAppearance().equals("CURBSIDE_NOTES") && businessSpecialInformation.getUiType().equals("TEXT_DROP_DOWN") && id.equals(String.valueOf(index))) {
                    TextView textView = (TextView) child.findViewById(context.getResources().getIdentifier(String.valueOf(index), "id", context.getPackageName()));

                    // For a dropdown, any mandatory field is recorded as filled, whatever text it
                    // currently shows.
                    if (businessSpecialInformation.isMandatory() && !mandatoryLabels.contains(businessSpecialInformation.getLabel())) {
                        mandatoryLabels.add(businessSpecialInformation.getLabel());
                    }
                    curbsideNotes.put(businessSpecialInformation.getLabel(), (String) textView.getText());
                    EventBus.getDefault().post(new StringMapHolder(curbsideNotes));
                    // Stops after the first matching entry, so one call updates at most one label.
                    break;
                } else if (businessSpecialInformation.getAppearance().equals("CURBSIDE_NOTES") && businessSpecialInformation.getUiType().equals("TEXT_INPUT") && id.equals(String.valueOf(index))) {
                    EditText editText = (EditText) child.findViewById(context.getResources().getIdentifier(String.valueOf(index), "id", context.getPackageName()));

                    // An empty text input removes its label from mandatoryLabels even when the
                    // field is optional, while a non-empty value adds the label only when the
                    // field is mandatory.
                    if (data.equalsIgnoreCase("")) {
                        mandatoryLabels.remove(businessSpecialInformation.getLabel());
                    } else if (businessSpecialInformation.isMandatory() && !mandatoryLabels.contains(businessSpecialInformation.getLabel())) {
                        mandatoryLabels.add(businessSpecialInformation.getLabel());
                    }
                    curbsideNotes.put(businessSpecialInformation.getLabel(), String.valueOf(editText.getText()));
                    EventBus.getDefault().post(new StringMapHolder(curbsideNotes));
                    break;
                }

            }
        }
    }

    private boolean isCurbsideContactEnabled(BusinessInfo info) {
        // Scans the store-front configs for the first entry named
        // Curbside.Contact.Store.On.Arrival.Enabled and returns true only when its value is
        // exactly "true", case included. Missing configs, a missing entry, or any other value give
        // false.
        return info.getStoreFrontConfigurations() != null && info.getStoreFrontConfigurations().getConfigs() != null && Stream.of(info.getStoreFrontConfigurations().getConfigs()).filter((Predicate<AdditionalInfo>) (config) -> "Curbside.Contact.Store.On.Arrival.Enabled".equals(config.getName())).map((Function<AdditionalInfo, Boolean>) (config) -> "true".equals(config.getValue())).findFirst().orElse(false);
    }

    /**
     * Same conversion as toDisplayDate, except the output uses poUiDateFormat instead of
     * poUiDateTimeFormat; on a parse failure the raw input is returned unchanged.
     */
    private String toDisplayTime(String date) {
        SimpleDateFormat inputDateFormatter = new SimpleDateFormat(AppProperties.poDateTimeFormat);
        SimpleDateFormat outPutFormatter = new SimpleDateFormat(AppProperties.poUiDateFormat);

        String outDateString = date;

        try {
            Date inputDate = inputDateFormatter.parse(date);
            outDateString = outPutFormatter.format(inputDate);
        } catch (ParseException e) {
            Log.d("PurchaseHistoryListAdapter", "Error Occurred while converting date");
        }

        return outDateString;
    }

    private String joinProductNames(List<PurchaseOrderItem> purchaseEntries) {

        List<String> strings = new ArrayList<>();
        for (PurchaseOrderItem purchaseOrderItem : purchaseEntries) {
            strings.add(purchaseOrderItem.getProductName());
        }

        StringBuilder stringBuilder = new StringBuilder();
        String separator = "";

        // The separator starts empty and becomes ", " after the first name, so ["A", "B", "C"]
        // becomes "A, B, C" with no leading comma, and an empty list gives "".
        for (String string : strings) {
            stringBuilder.append(separator).append(string);
            separator = ", ";
        }

        return stringBuilder.toString();
    }

    private void bindTaxSummary(PurchaseHistory purchaseHistory, LinearLayout taxesArea) {
        LinearLayout singleTaxArea = taxesArea.findViewById(R.id.singleTaxArea);
        TextView taxAmount = taxesArea.findViewById(R.id.taxAmount);
        RecyclerView taxList = taxesArea.findViewById(R.id.multiTaxArea);

        // When there is no per-tax breakdown, the single line shows the overall tax info amount
        // with a "+" prefix; otherwise each tax is listed through TaxChargeAdapter.
        if (purchaseHistory.getTaxSummary() == null || purchaseHistory.getTaxSummary().isEmpty()) {
            singleTaxArea.setVisibility(View.VISIBLE);
            taxList.setVisibility(View.GONE);
            taxAmount.setText("+" + ContextHelper.formatCurrency(context
                    , ContextHelper.formatAmount(String.valueOf(purchaseHistory.getTaxInfo().getAmount()))));
        } else {
            singleTaxArea.setVisibility(View.GONE);
            taxList.setVisibility(View.VISIBLE);
            taxList.setLayoutManager(new LinearLayoutManager(context));
            taxList.setAdapter(new TaxChargeAdapter(purchaseHistory.getTaxSummary()));
            taxList.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Splits the purchase date into a two-digit day, a short month name and a four-digit year,
     * keyed "day", "month" and "year". If parsing fails, the map is returned empty.
     */
    private Map<String, String> parseDateParts(String date) {
        SimpleDateFormat inputDateFormatter = new SimpleDateFormat(AppProperties.poDateTimeFormat);
        Map<String, String> dateParts = new HashMap<>();

        try {
            Date inputDate = inputDateFormatter.parse(date);

            // The month text comes from the default locale, and getView upper-cases it for
            // display.
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
            SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

            dateParts.put("day", dayFormat.format(inputDate));
            dateParts.put("month", monthFormat.format(inputDate));
            dateParts.put("year", yearFormat.format(inputDate));

        } catch (ParseException e) {
            Log.d("PurchaseHistoryListAdapter", "Error Occurred while converting date");
        }

        return dateParts;
    }

    private boolean isTemporary(PurchaseHistory purchaseHistory) {
        // A null history is treated the same as a TEMPORARY one, so getView hides the row instead
        // of binding it.
        return (purchaseHistory == null || purchaseHistory.getPurchaseStatus().equals(CheckoutResponse.PurchaseOrderStatus.TEMPORARY.toString()));
    }

    private boolean isNonEmpty(String deliveryTime) {
        // Only null and the exact empty string count as empty; a string made only of spaces
        // passes.
        return (deliveryTime != null && !deliveryTime.equals(""));
    }

    /**
     * Fills the order detail dialog from one purchase: the item list, the status header, QR code,
     * discounts, tracking, curbside contact, charges, totals and collection details. It reads
     * businessInfo, which getView sets.
     */
    public void showDetailDialog(PurchaseHistory purchaseHistory) {
        final Dialog dlg = new Dialog(context);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dlg.setContentView(R.layout.purchase_history_detail_dialog_box);
        // The dismiss listener is built with this adapter, so closing the dialog hands control
        // back to it.
        dlg.setOnDismissListener(new ReEnableClickOnDismissListener(this));

        RecyclerView orderItemsList = (RecyclerView) dlg.findViewById(R.id.orderItemsRecyclerView);
        List<PurchaseOrderItem> purchaseEntries = purchaseHistory.getPurchaseEntries();
        // Reward lines are appended into the list returned by getPurchaseEntries, and the item
        // list built below reads that same getter again.
        purchaseEntries.addAll(rewardsToOrderItems(purchaseHistory.getRewards()));
        List<PurchaseItem> displayItems = new ArrayList<>();
        // Bundled entries come before the regular entries in the displayed list, and a null list
        // in either place is skipped.
        if (purchaseHistory.getBundledPurchaseEntries() != null) {
            displayItems.addAll(purchaseHistory.getBundledPurchaseEntries());
        }
        if (purchaseHistory.getPurchaseEntries() != null) {
            displayItems.addAll(purchaseHistory.getPurchaseEntries());
        }
        CheckoutAdapter adapter = new CheckoutAdapter(displayItems, context);

        orderItemsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        orderItemsList.setAdapter(adapter);

        LinearLayout fullDetails = (LinearLayout) dlg.findViewById(R.id.orderFullDetails);
        LinearLayout qrCodeEnlargeArea = (LinearLayout) dlg.findViewById(R.id.orderQRCodeEnlargeArea);
        LinearLayout headerView = (LinearLayout) dlg.findViewById(R.id.order_details_header);
        LinearLayout orderDetailsView = (LinearLayout) dlg.findViewById(R.id.orderDetailsView);
        TextView subTotal = (TextView) dlg.findViewById(R.id.orderSubTotal);
        LinearLayout taxesArea = (LinearLayout) dlg.findViewById(R.id.taxArea);
        LinearLayout convenienceFeesArea = (LinearLayout) dlg.findViewById(R.id.convenienceFeesArea);
        TextView deliveryChargeAmount = (TextView) dlg.findViewById(R.id.deliveryChargeAmount);
        LinearLayout deliveryChargeArea = (LinearLayout) dlg.findViewById(R.id.deliveryChargeView);
        TextView discountAmount = (TextView) dlg.findViewById(R.id.discountAmount);
        TextView discountText = (TextView) dlg.findViewById(R.id.discountText);
        LinearLayout tipView = (LinearLayout) dlg.findViewById(R.id.tipArea);
        TextView tipText = (TextView) dlg.findViewById(R.id.tipText);
        TextView tipAmount = (TextView) dlg.findViewById(R.id.tipAmount);
        LinearLayout discountView = (LinearLayout) dlg.findViewById(R.id.discountView);
        LinearLayout promoCodeDiscountView = (LinearLayout) dlg.findViewById(R.id.promoCodeView);
        TextView promoCodeDiscountText = (TextView) dlg.findViewById(R.id.promoCodeDiscountText);
        TextView promoCodeDiscountAmount = (TextView) dlg.findViewById(R.id.promoCodeDiscountAmount);
        TextView serviceChargeAmount = (TextView) dlg.findViewById(R.id.serviceChargeAmount);
        LinearLayout serviceChargeArea = (LinearLayout) dlg.findViewById(R.id.serviceChargeArea);
        LinearLayout readyTimeContent = (LinearLayout) dlg.findViewById(R.id.purchaseDeliveryTimeContent);
        TextView serviceChargeText = (TextView) dlg.findViewById(R.id.serviceChargeText);
        TextView grandTotalAmount = (TextView) dlg.findViewById(R.id.grandTotalAmount);
        TextView trxId = (TextView) dlg.findViewById(R.id.orderTrxId);
        TextView pickedBy = (TextView) dlg.findViewById(R.id.orderPickedBy);
        TextView readyTime = (TextView) dlg.findViewById(R.id.orderReadyTime);
        TextView orderDeliveryTimeHeader = (TextView) dlg.findViewById(R.id.pickupDeliveryTimeHeader);
        TextView orderedTime = (TextView) dlg.findViewById(R.id.orderedTime);

        ImageView qrCode = (ImageView) dlg.findViewById(R.id.orderQRCode);
        ImageView qrCodeEnlarge = (ImageView) dlg.findViewById(R.id.orderQRCodeEnlarge);
        Button reOrderPurchase = (Button) dlg.findViewById(R.id.reOrderPurchase);
        setReorderVisibility(reOrderPurchase);
        Button fullDetailsButton = (Button) dlg.findViewById(R.id.orderFullDetailsBtn);
        TextView headerTitle = (TextView) dlg.findViewById(R.id.header_title);

        bindStatusHeader(purchaseHistory, headerView, headerTitle);

        LinearLayout curbside_pickup_layout = (LinearLayout) dlg.findViewById(R.id.curbsideMessageLayout);
        TextView curbside_pickup_message = (TextView) dlg.findViewById(R.id.curbsideMessage);

        Button contactStore = (Button) dlg.findViewById(R.id.amhereBtn);

        LinearLayout contactUsLayout = (LinearLayout) dlg.findViewById(R.id.contactUsLayout);

        LinearLayout discountsViewArea = (LinearLayout) dlg.findViewById(R.id.discountsView);
        RecyclerView availableDiscounts = (RecyclerView) dlg.findViewById(R.id.availableDiscounts);

        // The dialog always opens on the full details, with the enlarged QR area hidden until the
        // code is tapped.
        fullDetails.setVisibility(View.VISIBLE);
        qrCodeEnlargeArea.setVisibility(View.GONE);

        // One QR bitmap is generated from the transaction id and shared by both the small and the
        // enlarged image views.
        Bitmap purchaseQRCode = PurchaseHelper.getQRCode(purchaseHistory.getTransactionId());
        qrCode.setImageBitmap(purchaseQRCode);
        qrCodeEnlarge.setImageBitmap(purchaseQRCode);

        if (context.getResources().getBoolean(R.bool.substring_display)) {
            // With substring_display on, only the first eight characters of the id are shown; an
            // id shorter than eight characters would make substring throw.
            trxId.setText("#" + purchaseHistory.getTransactionId().substring(0, 8));
        } else {
            trxId.setText("#" + purchaseHistory.getTransactionId());
        }

        // The discount list appears only when the purchase has at least one discount; otherwise
        // the whole discounts area is hidden.
        if (purchaseHistory.getDiscounts() != null && !purchaseHistory.getDiscounts().isEmpty()) {
            discountView.setVisibility(View.VISIBLE);
            availableDiscounts.setVisibility(View.VISIBLE);
            availableDiscounts.setLayoutManager(new LinearLayoutManager(context));
            availableDiscounts.setAdapter(new DiscountAdapter(purchaseHistory.getDiscounts(), context));
        } else {
            discountsViewArea.setVisibility(View.GONE);
            availableDiscounts.setVisibility(View.GONE);
        }
        orderedTime.setText(toDisplayDate(purchaseHistory.getPurchaseDate()));


        LinearLayout trackOrderLayout = (LinearLayout) dlg.findViewById(R.id.trackOrderLayout);

        // The tracking link appears only when the business has delivery providers, the order has a
        // non-blank tracking URL, and its status is ACCEPTED, READY or PENDING, compared
        // case-insensitively. Stream.of over this single history simply applies the predicate to
        // it.
        if (businessInfo.getDeliveryProviders() != null && businessInfo.getDeliveryProviders().size() != 0 && Stream.of(purchaseHistory).anyMatch((Predicate<PurchaseHistory>) (history) ->
                history.getDeliveryInfo() != null && history.getDeliveryInfo().getDeliveryGatewayInfo() != null &&
                        history.getDeliveryInfo().getDeliveryGatewayInfo().getTrackingUrl() != null &&
                        !history.getDeliveryInfo().getDeliveryGatewayInfo().getTrackingUrl().trim().equals("") &&
                        (history.getPurchaseStatus().equalsIgnoreCase("ACCEPTED") ||
                                history.getPurchaseStatus().equalsIgnoreCase("READY") ||
                                history.getPurchaseStatus().equalsIgnoreCase("PENDING")))) {
            trackOrderLayout.setVisibility(View.VISIBLE);
            trackOrderLayout.setOnClickListener(new PurchaseHistoryTrackListener(this, purchaseHistory));
        }

        // Because && binds tighter than ||, this branch runs for every READY order and for an
        // ACCEPTED order only when its pickup subtype is CURBSIDE.
        if (purchaseHistory.getPickupMethodSubtype().equalsIgnoreCase(PickupOption.CURBSIDE.toString())
                && purchaseHistory.getPurchaseStatus().equalsIgnoreCase(CheckoutResponse.PurchaseOrderStatus.ACCEPTED.toString()) || (purchaseHistory.getPurchaseStatus().equalsIgnoreCase(CheckoutResponse.PurchaseOrderStatus.READY.toString()))) {

            // Until a CUSTOMER_ARRIVED notification exists, the curbside arrival message and
            // button are shown. After it exists, only a contact-us link remains.
            if (!Stream.of(purchaseHistory.getNotificationManagement()).anyMatch((Predicate<NotificationManagementEntry>) (entry) ->
                    entry.getAction().equalsIgnoreCase("CUSTOMER_ARRIVED"))) {
                contactUsLayout.setVisibility(View.GONE);
                curbside_pickup_message.setText(R.string.curbside_pickup_message);
                View.OnClickListener contactButtonListener;
                if (this.isCurbsideContactEnabled(businessInfo)) {
                    contactStore.setText(R.string.curbside_pickup_call_us_message);
                    contactButtonListener = (currentView) -> {
                        // ACTION_DIAL opens the dialer with the first contact number filled in but
                        // does not place the call; it requires the business to have at least one
                        // contact number.
                        Intent intent = new Intent("android.intent.action.DIAL");
                        intent.setData(Uri.parse("tel:" + businessInfo.getContactNumbers().get(0)));
                        context.startActivity(intent);
                    };
                } else {
                    contactStore.setVisibility(View.VISIBLE);
                    contactButtonListener = new CurbsideInfoClickListener(this, purchaseHistory);
                }
                contactStore.setOnClickListener(contactButtonListener);

            } else {
                TextView contactUsMessage = (TextView) dlg.findViewById(R.id.contactUsMessage);
                curbside_pickup_layout.setVisibility(View.GONE);
                // Html.fromHtml renders the <b> tag, so "Contact us" appears in bold.
                String contactUsText = "Need help with your order? Please <b>Contact us</b>";
                contactUsMessage.setText(Html.fromHtml(contactUsText));
                contactUsMessage.setOnClickListener(new ContactUsClickListener(this));
                contactStore.setVisibility(View.GONE);
            }

        } else {
            contactUsLayout.setVisibility(View.GONE);
            curbside_pickup_layout.setVisibility(View.GONE);
            curbside_pickup_message.setVisibility(View.GONE);
        }

        subTotal.setText(ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(purchaseHistory.getSubTotalAmount()))));

        List<DynamicEntries> dynamicEntries = purchaseHistory.getDynamicEntries();
        if (dynamicEntries != null) {
            for (DynamicEntries dynamicEntry : dynamicEntries) {
                // Each dynamic entry gets its own inflated row: child 0 holds the key with a " : "
                // suffix and child 1 holds the value, appended in list order.
                LinearLayout orderSpecialNotes = (LinearLayout) inflater.inflate(R.layout.purchase_order_special_notes_view, null, false);
                ((TextView) orderSpecialNotes.getChildAt(0)).setText(dynamicEntry.getKey() + " : ");
                ((TextView) orderSpecialNotes.getChildAt(1)).setText(dynamicEntry.getValue());
                orderDetailsView.addView(orderSpecialNotes);
            }
        }
        String percent;
        // The promo row shows only when a promo exists with a positive amount. A positive
        // percentage replaces the {DC} placeholder; otherwise a label without a percentage is
        // used.
        if (purchaseHistory.getPromo() != null && purchaseHistory.getPromo().getAmount() > 0) {
            if (purchaseHistory.getPromo().getPercentage() > 0) {
                percent = ContextHelper.formatAmount(String.valueOf(purchaseHistory.getPromo().getPercentage()));
                promoCodeDiscountText.setText(context.getResources().getString(R.string.checkout_screen_promo_discount).replace("{DC}", percent));
            } else {
                promoCodeDiscountText.setText(context.getResources().getString(R.string.checkout_screen_promo_discount_without_percentage));
            }

            promoCodeDiscountAmount.setText("- " + ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(purchaseHistory.getPromo().getAmount()))));

        } else {
            promoCodeDiscountView.setVisibility(View.GONE);
        }

        bindTaxSummary(purchaseHistory, taxesArea);
        bindConvenienceFees(purchaseHistory, convenienceFeesArea);

        // getServiceCharge is read without a null check, so a service charge object must always be
        // present; only a positive amount keeps its row visible.
        if (purchaseHistory.getServiceCharge().getAmount() > 0) {
            serviceChargeAmount.setText("+ "+ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(purchaseHistory.getServiceCharge().getAmount()))));
        } else {
            serviceChargeArea.setVisibility(View.GONE);
        }
        if (purchaseHistory.getTip() != null && purchaseHistory.getTip().getAmount() > 0) {
            tipView.setVisibility(View.VISIBLE);
            tipAmount.setText("+ "+ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(purchaseHistory.getTip().getAmount()))));
        } else {
            tipView.setVisibility(View.GONE);
        }
        // The {SC} placeholder receives the raw String.valueOf of the percentage, not the
        // formatAmount output used for the promo and discount percentages.
        serviceChargeText.setText(context.getResources().getString(R.string.checkout_screen_service_charge)
                .replace("{SC}", String.valueOf(purchaseHistory.getServiceCharge().getPercentage())));
        // When product-level discounts exist, the row shows their sum with the order discount, for
        // example 2.0 + 3.5 = 5.5 shown as "- " plus the formatted 5.5, under the
        // total-product-discount label. Otherwise only the order discount is shown, with its
        // percentage in {DC}.
        if (purchaseHistory.getTotalProductDiscountAmount() > 0) {
            double totalDiscountAmount = purchaseHistory.getDiscount().getAmount() + purchaseHistory.getTotalProductDiscountAmount();
            if (!(totalDiscountAmount > 0)) {
                discountView.setVisibility(View.GONE);
            } else {
                discountText.setText(context.getResources().getString(R.string.checkout_screen_total_product_discount));
                discountAmount.setText("- " + ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(totalDiscountAmount))));
            }
        } else {
            double value = purchaseHistory.getDiscount().getAmount();
            // Written as !(value > 0), so zero, negative amounts and NaN all hide the row.
            if (!(value > 0)) {
                discountView.setVisibility(View.GONE);
            } else {
                percent = ContextHelper.formatAmount(String.valueOf(purchaseHistory.getDiscount().getPercentage()));
                discountText.setText(context.getResources().getString(R.string.checkout_screen_discount).replace("{DC}", percent));
                discountAmount.setText("- " + ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(value))));
            }
        }

        grandTotalAmount.setText(ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(purchaseHistory.getTotalAmount()))));

        // The collection method string is compared with the enum's name(); any other value follows
        // the pickup branch below.
        if (purchaseHistory.getCollectionMethod().equals(CollectionMethod.DELIVER.name())) {
            pickedBy.setText(purchaseHistory.getDeliveryInfo().getCollectorName());
            String deliveryTime = purchaseHistory.getDeliveryInfo().getRequestedDeliveryTime();
            boolean isDisable = BusinessHelper.OrderHeadConfigs.isDeliveryTimeDisabled(context.getApplicationContext());
            boolean deliveryTimVisibility = BusinessHelper.isOnlyDeliveryTimeDisabled(context.getApplicationContext());

            // The delivery time row appears only when the config does not disable delivery time
            // and a time was requested. The isOnlyDeliveryTimeDisabled setting then chooses
            // date-only output (toDisplayTime) over date and time (toDisplayDate).
            if (!isDisable && isNonEmpty(deliveryTime)) {
                String deliveryUiDate;
                if (deliveryTimVisibility) {
                    deliveryUiDate = toDisplayTime(deliveryTime);
                } else {
                    deliveryUiDate = toDisplayDate(deliveryTime);

                }
                readyTime.setText(deliveryUiDate);
            } else {
                readyTimeContent.setVisibility(View.GONE);
            }
            deliveryChargeArea.setVisibility(View.VISIBLE);
            String deliveryTimeHeader;
            // The same setting picks the matching header, so a date-only value is shown under the
            // date header.
            if (deliveryTimVisibility) {
                deliveryTimeHeader = context.getResources().getString(R.string.my_purchases_screen_order_delivery__date_header);
            } else {
                deliveryTimeHeader = context.getResources().getString(R.string.my_purchases_screen_order_delivery_header);
            }

            orderDeliveryTimeHeader.setText(deliveryTimeHeader);

            // A null or empty delivery charge amount hides the charge row, which was made visible
            // just above.
            if (purchaseHistory.getDeliveryCharge().getAmount() == null || purchaseHistory.getDeliveryCharge().getAmount().equals("")) {
                deliveryChargeArea.setVisibility(View.GONE);
            } else {
                deliveryChargeAmount.setText("+ "+ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(purchaseHistory.getDeliveryCharge().getAmount()))));
            }

        } else {
            boolean isDisable = BusinessHelper.OrderHeadConfigs.isPickUpTimeDisabled(context.getApplicationContext());
            if (!isDisable) {
                // Pickup orders always show the requested collection time through the date-time
                // formatter unless pickup time is disabled, and they never show a delivery charge.
                readyTime.setText(toDisplayDate(purchaseHistory.getCollectionInfo().getRequestedCollectionTime()));
            } else {
                readyTimeContent.setVisibility(View.GONE);
            }
            String collectionTimeHeader = context.getResources().getString(R.string.my_purchases_screen_order_pickup_header);
            orderDeliveryTimeHeader.setText(collectionTimeHeader);
            deliveryChargeArea.setVisibility(View.GONE);
            pickedBy.setText(purchaseHistory.getCollectionInfo().getCollectorName());
        }
        // Both layout-swapping listeners receive the same two layouts, in opposite order.
        qrCode.setOnClickListener(new ExpandLayoutClickListener(this, fullDetails, qrCodeEnlargeArea));
        fullDetailsButton.setOnClickListener(new ExpandLayoutSecondClickListener(this, qrCodeEnlargeArea, fullDetails));
        // The reorder listener receives the purchase and this dialog.
        reOrderPurchase.setOnClickListener(new PurchaseEntriesClickListener(this, purchaseHistory, dlg));

        dlg.show();

    }

    /**
     * Compares two lists as multisets by sorting copies, so the caller's lists are left untouched.
     * ["a","b","a"] and ["a","a","b"] match, ["a","b"] and ["b","b"] do not, two nulls match, and
     * exactly one null gives false.
     */
    public boolean hasSameItems(List<String> first, List<String> second) {
        if (first == null && second == null) {
            return true;
        } else if ((first != null || second == null) && (first == null || second != null) && first.size() == second.size()) {
            ArrayList sortedFirst = new ArrayList(first);
            ArrayList sortedSecond = new ArrayList(second);
            Collections.sort(sortedFirst);
            Collections.sort(sortedSecond);
            return sortedFirst.equals(sortedSecond);
        } else {
            return false;
        }
    }

    @Override
    public int getCount() {
        return purchaseHistories.size();
    }

    @Override
    public PurchaseHistory getItem(int position) {
        return purchaseHistories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable when the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Rows are recycled, so every branch below must set each view's visibility and text
            // again instead of relying on the inflated defaults.
            convertView = inflater.inflate(R.layout.purchase_history_item, parent, false);
        }

        itemView = convertView;

        // Refreshed on every bind so that showDetailDialog, including the automatic one opened
        // below, reads current business data.
        businessInfo = BusinessHelper.getBusinessInfo(context);

        PurchaseHistory purchaseHistory = getItem(position);

        itemArea = (LinearLayout) convertView.findViewById(R.id.orderListItemArea);
        trxIdView = (TextView) convertView.findViewById(R.id.orderListTrxId);
        priceView = (TextView) convertView.findViewById(R.id.orderListPrice);
        orderTypeView = (TextView) convertView.findViewById(R.id.poOrderType);
        itemsView = (TextView) convertView.findViewById(R.id.orderListItems);
        monthView = (TextView) convertView.findViewById(R.id.poMonth);
        dayView = (TextView) convertView.findViewById(R.id.poDay);
        yearView = (TextView) convertView.findViewById(R.id.poYear);
        statusArea = (LinearLayout) convertView.findViewById(R.id.poStatusCompleted);
        statusText = (TextView) convertView.findViewById(R.id.poStatusContent);

        if (isTemporary(purchaseHistory)) {
            itemArea.setVisibility(View.GONE);
        } else {
            List<PurchaseOrderItem> purchaseOrderItems = purchaseHistory.getPurchaseEntries();
            itemsView.setText(joinProductNames(purchaseOrderItems));
            itemArea.setOnClickListener(new PurchaseHistoryClickListener(this, purchaseHistory));

            // The highlighted order's dialog opens during its bind, and the id is then cleared so
            // that scrolling or redrawing does not open it again.
            if (highlightTransactionId != null && purchaseHistory.getTransactionId().equals(highlightTransactionId)) {
                showDetailDialog(purchaseHistory);
                highlightTransactionId = null;
            }

            if (context.getResources().getBoolean(R.bool.substring_display)) {
                trxIdView.setText("#" + purchaseHistory.getTransactionId().substring(0, 8));
            } else {
                trxIdView.setText("#" + purchaseHistory.getTransactionId());
            }
            priceView.setText(ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(purchaseHistory.getTotalAmount()))));
            // valueOf throws IllegalArgumentException if the stored collection or payment method
            // text does not exactly match an enum constant.
            orderTypeView.setText(getOrderTypeText(convertView,
                    CollectionMethod.valueOf(purchaseHistory.getCollectionMethod()),
                    PaymentMethod.valueOf(purchaseHistory.getPaymentMethod())));

            Map<String, String> dateParts = parseDateParts(purchaseHistory.getPurchaseDate());
            dayView.setText(dateParts.get("day"));
            monthView.setText(dateParts.get("month").toUpperCase());
            yearView.setText(dateParts.get("year"));

            statusArea.setVisibility(View.VISIBLE);
            // Same status checks as bindStatusHeader, but for the row badge. An unrecognised
            // status is shown as its raw server text on the void style.
            if (purchaseHistory.getPurchaseStatus().equals(CheckoutResponse.PurchaseOrderStatus.COMPLETED.toString())) {
                statusText.setBackground(context.getResources().getDrawable(R.drawable.order_completed_lable_style));
                statusText.setText(context.getResources().getText(R.string.my_purchases_screen_order_status_completed));
            } else if (purchaseHistory.getPurchaseStatus().equals(CheckoutResponse.PurchaseOrderStatus.READY.toString())) {
                statusText.setBackground(context.getResources().getDrawable(R.drawable.order_ready_lable_style));
                statusText.setText(context.getResources().getText(R.string.my_purchases_screen_order_status_ready));
            } else if (purchaseHistory.getPurchaseStatus().equals(CheckoutResponse.PurchaseOrderStatus.REJECTED.toString())) {
                statusText.setBackground(context.getResources().getDrawable(R.drawable.order_rejected_lable_style));
                statusText.setText(context.getResources().getText(R.string.my_purchases_screen_order_status_reject));
            } else if (purchaseHistory.getPurchaseStatus().equals(CheckoutResponse.PurchaseOrderStatus.ACCEPTED.toString())) {
                statusText.setBackground(context.getResources().getDrawable(R.drawable.order_accepted_label_style));
                statusText.setText(context.getResources().getText(R.string.my_purchases_screen_order_status_accept));
            } else if (purchaseHistory.getPurchaseStatus().equals(CheckoutResponse.PurchaseOrderStatus.PENDING.toString())) {
                statusText.setBackground(context.getResources().getDrawable(R.drawable.order_pending_label_style));
                statusText.setText(context.getResources().getText(R.string.my_purchases_screen_order_status_pending));
            } else {
                statusText.setBackground(context.getResources().getDrawable(R.drawable.order_void_label_style));
                statusText.setText(purchaseHistory.getPurchaseStatus());
            }

            // The row area is made visible again explicitly, because a recycled view may have been
            // hidden for a temporary purchase.
            itemArea.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
