/*
 * Click handler for the promo-code error dialog's button, which closes that dialog; the dialog is
 * the only state it keeps.
 */
package io.jalrivik.basic.checkout.promo;

import android.app.AlertDialog;
import android.view.View;

class PromoDialogDismissListener implements View.OnClickListener {
    private final AlertDialog dialog;

    PromoDialogDismissListener(PromoCodeReserveTask promoCodeReserveTask, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
