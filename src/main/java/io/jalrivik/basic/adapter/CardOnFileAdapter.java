/*
 * Feeds a list of saved payment cards to a list view, one row per card showing the processor logo,
 * an expiry line, the masked number and the processor name. The adapter also holds the activity,
 * merchant id, order id, card dialog, container layout and status view that a payment needs. Each
 * row's click listener reads these from the adapter, closes the card dialog and starts a
 * card-on-file payment for that row's card. The class is marked deprecated.
 */
package io.jalrivik.basic.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.response.CardOnFileItem;
import io.jalrivik.basic.util.ImageLoaderHelper;

import java.util.List;

@Deprecated
public class CardOnFileAdapter extends BaseAdapter {
    /**
     * The count, item and row lookups all read this list directly, and it is stored exactly as the
     * caller passed it.
     */
    private List<CardOnFileItem> cards;
    private LayoutInflater inflater;
    /**
     * These fields are package-private so the row click listener can hand them on to the payment
     * task.
     */
    Activity activity;
    String orderId;
    String merchantId;
    LinearLayout containerLayout;
    TextView statusView;
    AlertDialog cardDialog;

    public CardOnFileAdapter(List<CardOnFileItem> cards, Activity activity, String merchantId, String orderId, LinearLayout containerLayout, TextView statusView, AlertDialog cardDialog) {
        this.cards = cards;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.orderId = orderId;
        this.merchantId = merchantId;
        this.containerLayout = containerLayout;
        this.statusView = statusView;
        this.cardDialog = cardDialog;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public CardOnFileItem getItem(int i) {
        return cards.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CardOnFileItem card = getItem(i);

        // A recycled row is reused when the list view offers one. Every field below is therefore
        // rewritten on each bind, so a row never shows an earlier card's data.
        if (view == null) {
            view = inflater.inflate(R.layout.card_on_file_item, viewGroup, false);
        }

        ImageView proLogo = view.findViewById(R.id.cardLogo);
        TextView expireDateTxt = view.findViewById(R.id.expireDate);
        TextView cardMaskNumber = view.findViewById(R.id.cardMaskNumber);
        TextView processorNmaeTxt = view.findViewById(R.id.cardName);

        ImageLoaderHelper.loadImage(card.getProcessorLogoUrl(),proLogo);

        // The expiry line shows the date when one is present and is cleared otherwise.
        if (card.getExpirationDate() != null)
            expireDateTxt.setText("Expires On " + card.getExpirationDate());
        else
            expireDateTxt.setText("");

        cardMaskNumber.setText(maskCardNumber(card.getMaskedCardNumber()));
        processorNmaeTxt.setText(card.getProcessor());

        // A new listener is attached on every bind. It ties the click to this position's card and
        // replaces the listener left from the row's earlier use.
        view.setOnClickListener(new CardOnFileClickListener(this, card));

        return view;
    }

    /**
     * Turns the stored masked number into display form: dashes become spaces and both x and X
     * become asterisks. For example, "xxxx-xxxx-xxxx-1234" shows as "**** **** **** 1234".
     */
    private static String maskCardNumber(String rawCard) {
        return rawCard.replaceAll("-", " ").replaceAll("x", "*").replaceAll("X", "*");
    }
}
