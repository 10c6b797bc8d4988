/*
 * Closes the dialog, finishes the fragment's host activity and starts MainActivity from it,
 * sending the user back to the home screen.
 */
package io.jalrivik.basic.cart;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import io.jalrivik.basic.activity.MainActivity;

class CartHomeClickListener implements View.OnClickListener {

    final CartFragment fragment;
    final AlertDialog dialog;

    CartHomeClickListener(final CartFragment fragment, final AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        dialog.dismiss();
        Intent goHome = new Intent(fragment.getActivity(), MainActivity.class);
        // finish only asks for the activity to close, so the same activity can still launch the
        // intent on the next line.
        fragment.getActivity().finish();
        fragment.getActivity().startActivity(goHome);
    }

}
