/*
 * Lists delivery charge quotations in a list view; each row shows the quotation's display name and
 * its amount formatted as currency for the adapter's context.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.DeliveryChargesQuotation;
import io.jalrivik.basic.util.ContextHelper;

import java.util.List;

public class DeliveryQuotationAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<DeliveryChargesQuotation> quotations;
    private Context context;

    public DeliveryQuotationAdapter(Context context, List<DeliveryChargesQuotation> quotations) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.quotations = quotations;
    }

    @Override
    public int getCount() {
        return quotations.size();
    }

    @Override
    public Object getItem(int position) {
        return quotations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The cast holds because getItem returns elements of the quotation list.
        DeliveryChargesQuotation quotation = (DeliveryChargesQuotation) this.getItem(position);

        if(view == null) {
            view = inflater.inflate(R.layout.activity_checkout_delivery_quotation_item, viewGroup, false);
        }

        TextView quotationName = view.findViewById(R.id.quotationName);
        TextView quotationPrice = view.findViewById(R.id.quotationPrice);

        quotationName.setText(quotation.getDisplayName());
        // The amount goes through two steps: it is turned into a string and formatted as an
        // amount, and that text is then wrapped by the context's currency formatting.
        quotationPrice.setText(ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(quotation.getAmount()))));

        return view;
    }
}
