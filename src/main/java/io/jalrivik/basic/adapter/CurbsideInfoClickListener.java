/*
 * Builds and shows a dialog for a past order's curbside notes. It resets the owner's
 * mandatory-field tracking and prefills the phone number from the order without its dialling code.
 * It then adds one input row per dynamic field marked for mobile order-ahead curbside notes: text
 * fields become labelled EditTexts, and drop-down fields become tappable TextViews. View ids are
 * derived from each field's order, and the owner's maps record them so that the text watcher,
 * drop-down picker and submit listener can find the inputs later.
 */
package io.jalrivik.basic.adapter;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.CountryData;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.dao.BusinessSpecialInformation;
import io.jalrivik.basic.util.map.StringMapWrapper;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

class CurbsideInfoClickListener implements View.OnClickListener {
    final PurchaseHistoryAdapter owner;
    final PurchaseHistory history;

    CurbsideInfoClickListener(PurchaseHistoryAdapter adapter, PurchaseHistory history) {
        owner = adapter;
        this.history = history;
    }

    @Override
    public void onClick(final View v) {
        // Both lists end up empty either way, so each opening starts fresh; addOnNames and
        // addOnTypeNames are not cleared and keep entries from earlier openings.
        if (owner.mandatoryLabels.size() != 0) {
            owner.mandatoryLabels.clear();
            owner.unusedNames.clear();
        }

        if (owner.unusedNames.size() != 0) {
            owner.unusedNames.clear();
        }

        final LayoutInflater factory = LayoutInflater.from(owner.context);
        // Inflated without a parent; the dialog built below hosts it.
        final ViewGroup view = (ViewGroup) factory.inflate(R.layout.dynamic_field_layout, null);
        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.dynamicField);
        final ImageView closeButton = (ImageView) view.findViewById(R.id.DynamicFieldDialogClose);
        final AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
        builder.setView(view);
        final Dialog dialog = builder.create();

        // Sorts the business's own list in place by its natural ordering, so rows are added in
        // that order and the owner sees the sorted list afterwards.
        Collections.sort(owner.businessInfo.getDynamicFields());

        final TextView countryCode = (TextView) view.findViewById(R.id.mobileNumber);

        // When no country data is found, the number field keeps the layout's default text.
        CountryData data = ContextHelper.getCountryData(owner.businessInfo.getCountry(), owner.context);
        if (data != null) {
            // With an msisdn of 15551234567 and a dial code of +1, "+15551234567" becomes
            // "5551234567"; any plus sign that is left is then stripped.
            String mob = "+" + history.getMsisdn();
            mob = mob.replace(data.getDialCode(), "");
            if (mob.contains("+")) {
                mob = mob.replace("+", "");
            }
            countryCode.setText(mob);
        }

        for (BusinessSpecialInformation types : owner.businessInfo.getDynamicFields()) {
            // Channel is matched by substring and appearance ignores case, while uiType below must
            // match exactly.
            if (types.getChannel().contains("MOBILE_ORDER_AHEAD") && types.getAppearance().equalsIgnoreCase("CURBSIDE_NOTES")) {
                // Text field
                if (types.getUiType().equals("TEXT_INPUT")) {
                    final LinearLayout linearLayoutChild = (LinearLayout) factory.inflate(R.layout.special_notes_text_view, null, false);
                    TextView labelView = (TextView) linearLayoutChild.getChildAt(0);
                    // getOrder must be a numeric string, or parseInt throws and the dialog is
                    // never shown. For order 3, the label gets id 3 and the input gets 23; a
                    // drop-down gets 43 for its label and 33 for its value.
                    labelView.setId(Integer.parseInt(types.getOrder()));
                    LinearLayout.LayoutParams v_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearLayoutChild.setLayoutParams(v_params);
                    layout.addView(linearLayoutChild);
                    // The label is found again by resolving the order string as an id resource in
                    // the app package.
                    final TextView label = (TextView) layout.findViewById(owner.context.getResources().getIdentifier(types.getOrder(), "id", owner.context.getPackageName()));

                    EditText inputView = (EditText) linearLayoutChild.getChildAt(1);
                    inputView.setId(Integer.parseInt(types.getOrder()) + 20);
                    final EditText input = (EditText) layout.findViewById(owner.context.getResources().getIdentifier(String.valueOf(Integer.parseInt(types.getOrder()) + 20), "id", owner.context.getPackageName()));
                    input.setLayoutParams(v_params);
                    // Every text field, mandatory or not, is recorded as field id to input view
                    // id, stored as a string.
                    owner.addOnNames.put(types.getId(), String.valueOf(Integer.parseInt(types.getOrder()) + 20));
                    // Mandatory fields add their label to unusedNames and map their view id to
                    // their uiType; optional ones only get a grey italic "(Optional)" suffix
                    // rendered through HTML.
                    if (types.isMandatory()) {
                        owner.unusedNames.add(types.getLabel());
                        owner.addOnTypeNames.put(String.valueOf(Integer.parseInt(types.getOrder()) + 20), types.getUiType());
                        label.setText(types.getLabel());
                    } else {
                        CharSequence text = types.getLabel();
                        final SpannableString spannableString = new SpannableString(text);
                        final String span = "<font color='#c5c5c5'><i> (Optional)</i></font>";
                        label.setText(Html.fromHtml(spannableString + span));
                    }
                    // The watcher receives the whole dialog view as well as this input.
                    input.addTextChangedListener(new DynamicFieldTextWatcher(CurbsideInfoClickListener.this, view, input));
                    input.setHint(types.getHint());
                }
                // DropDown menu
                if (types.getUiType().equals("TEXT_DROP_DOWN")) {
                    LinearLayout linearLayoutParent = (LinearLayout) factory.inflate(R.layout.special_notes_dropdown_view, null, false);
                    layout.addView(linearLayoutParent);
                    TextView innerText = (TextView) linearLayoutParent.getChildAt(0);
                    innerText.setId(Integer.parseInt(types.getOrder()) + 40);
                    final TextView label = (TextView) layout.findViewById(owner.context.getResources().getIdentifier(String.valueOf(Integer.parseInt(types.getOrder()) + 40), "id", owner.context.getPackageName()));
                    label.setText(types.getLabel());

                    RelativeLayout nestedParent = (RelativeLayout) linearLayoutParent.getChildAt(1);
                    TextView innerViewChild = (TextView) nestedParent.getChildAt(0);
                    innerViewChild.setId(Integer.parseInt(types.getOrder()) + 30);
                    innerViewChild.setHint(types.getHint());
                    final TextView txtDropdown = (TextView) layout.findViewById(owner.context.getResources().getIdentifier(String.valueOf(Integer.parseInt(types.getOrder()) + 30), "id", owner.context.getPackageName()));
                    owner.addOnNames.put(types.getId(), String.valueOf(Integer.parseInt(types.getOrder()) + 30));
                    if (types.isMandatory()) {
                        owner.unusedNames.add(types.getLabel());
                        owner.addOnTypeNames.put(String.valueOf(Integer.parseInt(types.getOrder()) + 30), types.getUiType());
                        label.setText(types.getLabel());
                    } else {
                        CharSequence text = types.getLabel();
                        final SpannableString spannableString = new SpannableString(text);
                        final String span = "<font color='#c5c5c5'><i> (Optional)</i></font>";
                        label.setText(Html.fromHtml(spannableString + span));
                    }

                    // Tapping the value view opens the picker for this field.
                    txtDropdown.setOnClickListener(new BusinessFieldClickListener(CurbsideInfoClickListener.this, types, txtDropdown));
                }
            }

            // Runs once per dynamic field, matched or not, so placeholderView is set and the type
            // map is posted on each pass; with no dynamic fields, neither happens.
            owner.placeholderView = view;
            EventBus.getDefault().post(new StringMapWrapper(owner.addOnTypeNames));
        }

        closeButton.setOnClickListener(new DialogClearClickListener(CurbsideInfoClickListener.this, dialog));

        Button button = (Button) view.findViewById(R.id.submitCurbsideAdditionalInfo);
        // The submit listener gets the phone number view along with the dialog.
        button.setOnClickListener(new ReservationSubmitClickListener(CurbsideInfoClickListener.this, countryCode, dialog));

        // Shown only after every row and listener is in place.
        dialog.show();
    }
}
