/*
 * Exercises the product detail screen and its add-to-cart dialog against the cached store menu.
 * Each test picks a store and launches the screen with the extras a product list sends. It then
 * taps through the dialog and its nested pickers and checks the dialog's prices and the lines
 * CartHelper stored. The unit price is the variant's price plus the chosen add-ons, the subtotal
 * is unit price times quantity, and store 1003 includes tax. Each nested picker is fetched with
 * ShadowDialog.getLatestDialog right after the tap that opens it, because the next dialog replaces
 * that answer.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProductDetailActivityTest extends AppTest {

    /**
     * Passes the id, name, category and the low and high summary prices a product list sends. It
     * settles 200 ms so the cached product has filled the views before any assertion.
     */
    private static ProductDetailActivity open(String productId, String name, String category, double low, double high) {
        Intent intent = new Intent(app(), ProductDetailActivity.class);
        intent.putExtra("PRODUCT_ID_INTENT", productId);
        intent.putExtra("PRODUCT_NAME_INTENT", name);
        intent.putExtra("CATEGORY_NAME_INTENT", category);
        intent.putExtra("PRODUCT_SUMMARY_PRICE_LOW_INTENT", low);
        intent.putExtra("PRODUCT_SUMMARY_PRICE_HIGH_INTENT", high);
        ProductDetailActivity detail = launch(ProductDetailActivity.class, intent);
        settle(200);
        return detail;
    }

    /** Taps the screen's add button; returns the dialog it opens. */
    private static Dialog tapAdd(ProductDetailActivity detail) {
        detail.findViewById(R.id.productMainActionFab).performClick();
        settle(100);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The row must already be laid out, or findViewHolderForAdapterPosition returns null; the
     * click settles for 50 ms.
     */
    private static void tapRow(Dialog dialog, int list, int position) {
        RecyclerView rows = dialog.findViewById(list);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(50);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCachedProductAndItsCategoryAndViewCartOpensTheCart() throws Exception {
        Shopper.atStore("1002");
        ProductDetailActivity detail = open("p-burger", "Classic Burger", "Burgers", 8.5, 11.0);

        assertEquals("Classic Burger", ((TextView) detail.findViewById(R.id.productName)).getText().toString());
        assertEquals("Burgers", ((TextView) detail.findViewById(R.id.productCategory)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.productDescription)).getText().toString().contains("Beef patty"));

        // Even with null as the tapped view, the handler opens MainActivity on its cart tab, as
        // the extra checked below shows.
        detail.onViewCartClick(null);
        Intent cart = nextScreen(2000);
        assertNotNull(cart);
        assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals(ContextHelper.NavigationItem.CART.toString(), cart.getStringExtra("MAIN_ACTIVITY_FRAG_INTENT"));
    }

    @Test
    public void addsTheChosenVariantAddOnQuantityAndNoteToTheCartAndCloses() throws Exception {
        Shopper.atStore("1002");
        ProductDetailActivity detail = open("p-burger", "Classic Burger", "Burgers", 8.5, 11.0);
        Dialog dialog = tapAdd(detail);
        // $8.50 is the price of the Single variant the dialog starts on.
        assertEquals("$8.50", text(dialog, R.id.add2CartUnitPrice));

        // Position 1 of the variant list is the Double, stored later as burger-double at 11.00.
        tapRow(dialog, R.id.variantList, 1);
        tapRow(dialog, R.id.add2CartAddonVariantList, 0);
        // The add-on row opens the Extras picker. Its item clicks pick Cheese at 0 and Bacon at 1,
        // and Bacon opens its own sub-type picker, fetched next.
        Dialog extras = ShadowDialog.getLatestDialog();
        ((ListView) extras.findViewById(R.id.addOnList)).performItemClick(null, 0, 0);
        ((ListView) extras.findViewById(R.id.addOnList)).performItemClick(null, 1, 1);
        Dialog bacon = ShadowDialog.getLatestDialog();
        ((ListView) bacon.findViewById(R.id.addOnSubTypesList)).performItemClick(null, 1, 1);
        // Done is pressed on the Bacon picker first and then on Extras, the reverse of the order
        // they opened in.
        bacon.findViewById(R.id.dialogBoxDoneBtn).performClick();
        extras.findViewById(R.id.dialogBoxDoneBtn).performClick();
        dialog.findViewById(R.id.add2CartPlusQuantity).performClick();
        // The note entry is visible here; its button opens a separate dialog whose update button
        // puts the note on the item.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.add2CartItemNoteLayout).getVisibility());
        dialog.findViewById(R.id.add2CartAddItemNoteBtn).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.add2CartItemNote)).setText("No onions");
        note.findViewById(R.id.add2CartUpdateNoteBtn).performClick();

        assertEquals("2", text(dialog, R.id.add2CartQuantity));
        // Worked: the Double's 11.00 plus 3.00 for Cheese and Crispy Bacon gives the $14.00 unit
        // price, and 14.00 times quantity 2 gives the $28.00 subtotal.
        assertEquals("$14.00", text(dialog, R.id.add2CartUnitPrice));
        assertEquals("$28.00", text(dialog, R.id.add2CartSubTotal));
        dialog.findViewById(R.id.add2CartBtn).performClick();
        settle(50);

        // One cart line holds the whole choice: variant, both add-ons in the order picked,
        // quantity and note.
        List<CartSingleItem> cart = CartHelper.getItems(app());
        assertEquals(1, cart.size());
        CartSingleItem item = cart.get(0);
        assertEquals("p-burger", item.getProductId());
        assertEquals("burger-double", item.getVariant().getTypeSku());
        assertEquals(11.0, item.getVariant().getPrice(), 0.001);
        assertEquals(2, item.getAddons().size());
        assertEquals("add-cheese", item.getAddons().get(0).getAddonSku());
        assertEquals("add-bacon-crispy", item.getAddons().get(1).getAddonSku());
        assertEquals(2, item.getQuantity());
        assertEquals("No onions", item.getNote());
        assertEquals(app().getString(R.string.product_details_item_added), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    /** One Bacon choice alone on the burger's Extras shows as that row's selection, with no "required". */
    @Test
    public void aSingleAddOnChoiceWithASubTypeShowsAsTheSelection() throws Exception {
        Shopper.atStore("1002");
        Dialog dialog = tapAdd(open("p-burger", "Classic Burger", "Burgers", 8.5, 11.0));
        tapRow(dialog, R.id.add2CartAddonVariantList, 0);
        Dialog extras = ShadowDialog.getLatestDialog();
        ((ListView) extras.findViewById(R.id.addOnList)).performItemClick(null, 1, 1);
        Dialog bacon = ShadowDialog.getLatestDialog();
        ((ListView) bacon.findViewById(R.id.addOnSubTypesList)).performItemClick(null, 1, 1);
        bacon.findViewById(R.id.dialogBoxDoneBtn).performClick();
        extras.findViewById(R.id.dialogBoxDoneBtn).performClick();
        settle(50);

        // Row 0 of the main dialog's add-on list now shows Bacon with its sub-type in brackets,
        // and the required marker hides once a choice exists.
        View row = ((RecyclerView) dialog.findViewById(R.id.add2CartAddonVariantList)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.selectedAddOnWrapper).getVisibility());
        assertEquals("Bacon (Crispy)", ((TextView) row.findViewById(R.id.add2CartCurrentAddOnName)).getText().toString().trim());
        assertEquals(View.GONE, row.findViewById(R.id.requiredLayoutWrapper).getVisibility());
    }

    /** Coffee's Milk add-on needs one choice (Whole is preselected); an empty quantity is refused; a repeat add merges. */
    @Test
    public void refusesMissingRequiredAddOnAndEmptyQuantityThenMergesARepeatedAdd() throws Exception {
        Shopper.atStore("1002");
        ProductDetailActivity detail = open("p-coffee", "Coffee", "Coffee", 2.5, 3.5);
        Dialog dialog = tapAdd(detail);
        tapRow(dialog, R.id.add2CartAddonVariantList, 0);
        // Tapping the Milk row and then adding at once is refused with a toast that names Milk and
        // the minimum of one choice.
        dialog.findViewById(R.id.add2CartBtn).performClick();
        assertEquals("At least 1 item(s) should be selected for Milk", ShadowToast.getTextOfLatestToast());

        // The row is tapped again before the next add. The merge checked at the end needs this add
        // to carry milk-whole, the same add-on the fresh dialog preselects.
        tapRow(dialog, R.id.add2CartAddonVariantList, 0);
        ((EditText) dialog.findViewById(R.id.add2CartQuantity)).setText("");
        // An empty quantity is refused with the common message dialog rather than a toast; nothing
        // reaches the cart and the screen stays open.
        dialog.findViewById(R.id.add2CartBtn).performClick();
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.product_screen_add2cart_invalid_quantity), text(message, R.id.commonDialogMessegeText));
        assertTrue(CartHelper.getItems(app()).isEmpty());
        assertFalse(detail.isFinishing());

        ((EditText) dialog.findViewById(R.id.add2CartQuantity)).setText("1");
        dialog.findViewById(R.id.add2CartBtn).performClick();
        // A fresh screen, added untouched with espresso and Whole milk preselected, matches the
        // line just added. The cart therefore keeps one line with quantity 1 + 1 = 2.
        tapAdd(open("p-coffee", "Coffee", "Coffee", 2.5, 3.5)).findViewById(R.id.add2CartBtn).performClick();
        List<CartSingleItem> cart = CartHelper.getItems(app());
        assertEquals(1, cart.size());
        assertEquals("coffee-espresso", cart.get(0).getVariant().getTypeSku());
        assertEquals("milk-whole", cart.get(0).getAddons().get(0).getAddonSku());
        assertEquals(2, cart.get(0).getQuantity());
    }

    /**
     * The Harbour store shows prices tax included and variants in a pop-up list: the veggie burger's valid promotion
     * (7.50, 5% tax) is its price; the burger's Double is picked from the pop-up.
     */
    @Test
    public void usesTheValidPromotionalPriceWithTaxIncludedAndTheVariantPopUp() throws Exception {
        Shopper.atStore("1003");
        Dialog dialog = tapAdd(open("p-veggie", "Veggie Burger", "Burgers", 9.0, 9.0));
        // Worked: the valid promotional price 7.50 plus 5% tax is 7.875, shown rounded as $7.88,
        // and the cart stores that rounded figure.
        assertEquals("$7.88", text(dialog, R.id.add2CartUnitPrice));
        dialog.findViewById(R.id.add2CartBtn).performClick();
        assertEquals(7.88, CartHelper.getItems(app()).get(0).getVariant().getPrice(), 0.001);

        dialog = tapAdd(open("p-burger", "Classic Burger", "Burgers", 8.5, 11.0));
        assertEquals("Single", text(dialog, R.id.add2CartCurrentVariantName));
        // At this store the change button opens the variants in a pop-up list; position 1 there is
        // Double.
        dialog.findViewById(R.id.add2CartChangeVariantBtn).performClick();
        ListView variants = ShadowDialog.getLatestDialog().findViewById(R.id.variantList);
        variants.performItemClick(null, 1, 1);
        assertEquals("Double", text(dialog, R.id.add2CartCurrentVariantName));
        // $12.10 is 1.10 times the 11.00 the Double carries at store 1002.
        assertEquals("$12.10", text(dialog, R.id.add2CartUnitPrice));
        dialog.findViewById(R.id.add2CartBtn).performClick();
        assertEquals("burger-double", CartHelper.getItems(app()).get(1).getVariant().getTypeSku());
    }

    /** A favourite saved from the cart: the add button offers it; "customise" opens the add-to-cart dialog, the other adds it. */
    @Test
    public void savedFavouriteIsAddedToTheCartOrOpenedToCustomise() throws Exception {
        Shopper.atStore("1002");
        Shopper.signUp();
        Shopper.addToCart("p-fries", "Fries", "Portion", "Large", "fries-large", 4.0, 1);
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("SHOW_MY_CART", true));
        settle(100);
        RecyclerView cartList = main.findViewById(R.id.cartItemList);
        // Marks the first cart line as a favourite. The wait ends once its favourite button is
        // gone and the loading indicator is not showing.
        cartList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cartItemFavourite).performClick();
        assertTrue("saved as favourite", settleUntil(() -> cartList.getChildAt(0).findViewById(R.id.cartItemFavourite).getVisibility() == View.GONE
                && cartList.getChildAt(0).findViewById(R.id.favouriteLoading).getVisibility() != View.VISIBLE, 10000));
        // Emptying the cart means every later line comes from the detail screen, not from the
        // sign-up's add.
        CartHelper.resetCart(app());

        ProductDetailActivity detail = open("p-fries", "Fries", "Sides", 3.0, 4.0);
        Dialog choose = tapAdd(detail);
        // With a favourite saved for this product, the add button opens a chooser describing it
        // instead of the add-to-cart dialog.
        assertEquals("Fries: Portion Large with 0 add-ons", text(choose, R.id.itemText));
        // Customise opens the add-to-cart dialog titled with the product name; it is dismissed
        // without adding.
        choose.findViewById(R.id.layoutCustomize).performClick();
        Dialog customise = ShadowDialog.getLatestDialog();
        assertTrue(customise.isShowing());
        assertEquals("Fries", text(customise, R.id.dialogTitle));
        customise.dismiss();

        tapAdd(detail).findViewById(R.id.layoutAddFavourite).performClick();
        assertEquals(app().getString(R.string.product_details_item_added), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // A second direct add from a fresh screen merges with the first. The result is one line of
        // Large fries at the favourite's 4.00 with quantity 2, not the screen's 3.00 low price.
        tapAdd(open("p-fries", "Fries", "Sides", 3.0, 4.0)).findViewById(R.id.layoutAddFavourite).performClick();
        List<CartSingleItem> cart = CartHelper.getItems(app());
        assertEquals(1, cart.size());
        assertEquals("fries-large", cart.get(0).getVariant().getTypeSku());
        assertEquals(4.0, cart.get(0).getVariant().getPrice(), 0.001);
        assertEquals(2, cart.get(0).getQuantity());
    }
}
