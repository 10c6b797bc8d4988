/*
 * Builds the pickup part of checkout: the collector name, additional comments, the order-ready
 * time and the business's dynamic special-information fields. onCreateView inflates the layout and
 * adds a text or dropdown row for each field shown at pickup notes or at checkout. Each row's
 * views get ids computed from the field's order; these are recorded in specialInfoIds, required
 * fields are recorded in mandatoryUiTypes, and that map is posted on the EventBus. It then creates
 * the OrderTimeSelector and the ready-time click listeners. At runtime, showDropdownDialog lists a
 * dropdown's options, and postSpecialInfo reads one field's value by its generated id and posts
 * the label-to-value map.
 */
package io.jalrivik.basic.checkout2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import io.applova.clermont.app.R;
import io.jalrivik.basic.adapter.DropdownAdapter;
import io.jalrivik.basic.rest.domain.DynamicUiDropdown;
import io.jalrivik.basic.rest.domain.PickupSettings;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.BusinessOpenHourHelper;
import io.jalrivik.basic.util.helper.ButtonActionHandleHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.BusinessSpecialInformation;
import io.jalrivik.basic.util.DurationFormatter;
import io.jalrivik.basic.util.OrderHeadConfigChecker;
import io.jalrivik.basic.util.OrderConfigKey;
import io.jalrivik.basic.util.map.StringMapHolder;
import io.jalrivik.basic.util.map.StringMapWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickupNotesFragment extends CheckoutDeliveryFragment {

    /**
     * Checks business config flags that hide the comments section and the pickup-time row.
     */
    private OrderHeadConfigChecker restrictionChecker = new OrderHeadConfigChecker();
    private Activity hostActivity;
    private LinearLayout pickupTimeLayout;
    View notesView;
    TextView readyTimeView;
    TextView timeChooseView;
    private EditText commentsEdit;
    private String orderCollectionMethod;
    private EditText collectorNameEdit;
    private LinearLayout specialNotesLayout;
    private BusinessOpenHourHelper openHourHelper;
    OrderTimeSelector timeController;
    ButtonActionHandleHelper timeButtonHelper;
    BusinessInfo notesBusinessInfo;

    /**
     * Field label to latest entered value. It builds up across postSpecialInfo calls and the whole
     * map is posted each time; fields that share a label overwrite each other.
     */
    private Map<String, String> specialInfoValues = new HashMap<>();
    /**
     * Field id to its generated input view id as text: order + 20 for text inputs, order + 30 for
     * dropdown selections. postSpecialInfo matches a view id against these values.
     */
    Map<String, String> specialInfoIds = new HashMap<>();
    /**
     * Generated view id to UI type, for required fields only.
     */
    private Map<String, String> mandatoryUiTypes= new HashMap<>();
    private LinearLayout additionalCommentsLayout;

    DynamicUiDropdown dynamicDropdown;
    private boolean enabled = true;

    @Override
    public void setCollectionMethod(String collectionMethod) {
        this.orderCollectionMethod = collectionMethod;
    }

    @Override
    public String getAdditionalComments() {
        return String.valueOf(commentsEdit.getText());
    }

    @Override
    public String getCollectorName() {
        return String.valueOf(collectorNameEdit.getText());
    }

    @Override
    public String getCollectorNameText() {
        return String.valueOf(collectorNameEdit.getText());
    }

    @Override
    public TextView getCollectorNameView() {
        return collectorNameEdit;
    }

    @Override
    public TextView getOrderReadyTimeView() {
        return readyTimeView;
    }


    @Override
    public String getRequestedDeliveryTime() {
        return String.valueOf(timeController.getSelectedTime());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.checkout_fragment_additional_notes_pickup, container, false);
        hostActivity = getActivity();
        // The arguments bundle must carry the collection method before the view is created;
        // without a bundle this call throws.
        String collectionMethod = getArguments().getString("ORDER_COLLECTION_METHOD_INTENT");
        setCollectionMethod(collectionMethod);
        orderCollectionMethod = collectionMethod;

        timeButtonHelper = new ButtonActionHandleHelper();

        readyTimeView = (TextView) rootView.findViewById(R.id.orderReadyTime);
        timeChooseView = (TextView) rootView.findViewById(R.id.orderTimeChoose);
        TextView readyTimeHeaderView = (TextView) rootView.findViewById(R.id.orderReadyTimeHeader);
        TextView fragmentCollectorNameHeading = (TextView) rootView.findViewById(R.id.orderCollectorNameTitleText);

        readyTimeHeaderView.setText(String.format(hostActivity.getResources().getString(R.string.checkout_add_info_screen_time_caption), "Order"));
        readyTimeView.setHint(hostActivity.getResources().getString(R.string.checkout_add_info_screen_instructions_order_pick_hint));
        fragmentCollectorNameHeading.setText(getString(R.string.checkout_add_info_screen_customer_caption_pickup));

        collectorNameEdit = (EditText)rootView.findViewById(R.id.orderCollectorName);

        // When the store hides the picker name, both the name field and its heading are removed.
        if (BusinessHelper.StoreFrontConfigs.isPickerNameDisabled(getContext())) {
            collectorNameEdit.setVisibility(View.GONE);
            fragmentCollectorNameHeading.setVisibility(View.GONE);
        }

        commentsEdit = (EditText)rootView.findViewById(R.id.additionalComments);
        specialNotesLayout = (LinearLayout)rootView.findViewById(R.id.specialNotesView);
        pickupTimeLayout = (LinearLayout) rootView.findViewById(R.id.orderPickupTime);

        notesView = rootView;
        notesBusinessInfo = BusinessHelper.getBusinessInfo(hostActivity);

        openHourHelper = new BusinessOpenHourHelper(BusinessHelper.getBusinessInfo(hostActivity), collectionMethod, hostActivity);

        // The first pass only reveals the special-notes section if any field targets
        // MOBILE_ORDER_AHEAD, and it stops at the first such field.
        if (notesBusinessInfo.getDynamicFields() != null) {

            for (BusinessSpecialInformation field : notesBusinessInfo.getDynamicFields()) {
                if (field.getChannel().contains("MOBILE_ORDER_AHEAD")) {
                    specialNotesLayout.setVisibility(View.VISIBLE);
                    break;
                }
            }

            // The second pass builds one row per MOBILE_ORDER_AHEAD field whose appearance is
            // PICKUP_NOTES or AT_CHECKOUT; other UI types are skipped.
            for (BusinessSpecialInformation field : notesBusinessInfo.getDynamicFields()) {
                if (field.getChannel().contains("MOBILE_ORDER_AHEAD")) {
                    if (field.getAppearance().equals("PICKUP_NOTES") || field.getAppearance().equals("AT_CHECKOUT")) {
                        if (field.getUiType().equals("TEXT_INPUT")) {

                            // Generated ids: the field order for the label, order + 20 for the input
                            LinearLayout linearlayout = (LinearLayout) inflater.inflate(R.layout.special_notes_text_view, null, false);
                            TextView textView = (TextView) linearlayout.getChildAt(0);
                            // The order must be an integer string or parseInt throws. Example:
                            // order "3" gives label id 3 and input id 23.
                            textView.setId(Integer.parseInt(field.getOrder()));
                            // The row is attached before the lookups below, because findViewById
                            // on rootView only searches attached views.
                            specialNotesLayout.addView(linearlayout);

                            TextView view = (TextView) rootView.findViewById(getResources().getIdentifier(field.getOrder(), "id", hostActivity.getPackageName()));

                            EditText editText = (EditText) linearlayout.getChildAt(1);
                            editText.setId(Integer.parseInt(field.getOrder()) + 20);

                            EditText fieldInput = (EditText) rootView.findViewById(getResources().getIdentifier(String.valueOf(
                                    Integer.parseInt(field.getOrder()) + 20), "id", hostActivity.getPackageName()));

                            // Stores the input id ("23" for order 3) so postSpecialInfo can map
                            // this field back to its view.
                            specialInfoIds.put(field.getId(), String.valueOf(Integer.parseInt(field.getOrder()) + 20));

                            // Required fields keep a plain label and are tracked in
                            // mandatoryUiTypes.
                            if (field.isMandatory()) {
                                mandatoryUiTypes.put(String.valueOf(Integer.parseInt(field.getOrder()) + 20), field.getUiType());

                                view.setText(field.getLabel());

                            } else {
                                // Optional fields get their label followed by a grey italic
                                // "(Optional)" rendered from HTML.
                                SpannableString star = new SpannableString(field.getLabel());

                                view.setText(Html.fromHtml(star + "<font color='#c5c5c5'><i> (Optional)</i></font>"));

                            }

                            // Each input gets its own watcher that holds the fragment, the root
                            // view and the input.
                            fieldInput.addTextChangedListener(new DynamicFieldTextWatcher(this, rootView, fieldInput));
                            fieldInput.setHint(field.getHint());
                        }

                        if (field.getUiType().equals("TEXT_DROP_DOWN")) {

                            // Generated ids: order + 40 for the label, order + 30 for the selection view
                            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.special_notes_dropdown_view, null, false);
                            // Example: order "2" gives label id 42 and selection id 32; the row is
                            // attached first so these ids can be found from rootView.
                            specialNotesLayout.addView(linearLayout);

                            TextView xview = (TextView) linearLayout.getChildAt(0);
                            xview.setId(Integer.parseInt(field.getOrder()) + 40);
                            TextView view =(TextView) rootView.findViewById(getResources().getIdentifier(String.valueOf(
                                    Integer.parseInt(field.getOrder()) + 40), "id", hostActivity.getPackageName()));

                            view.setText(field.getLabel());

                            RelativeLayout relativeLayout = (RelativeLayout) linearLayout.getChildAt(1);

                            TextView selectionView = (TextView) relativeLayout.getChildAt(0);
                            selectionView.setId(Integer.parseInt(field.getOrder()) + 30);
                            selectionView.setHint(field.getHint());

                            TextView dropdown = (TextView) rootView.findViewById(getResources().getIdentifier(String.valueOf(Integer.parseInt
                                    (field.getOrder()) + 30), "id", hostActivity.getPackageName()));

                            specialInfoIds.put(field.getId(), String.valueOf(Integer.parseInt(field.getOrder()) + 30));

                            if (field.isMandatory()) {
                                mandatoryUiTypes.put(String.valueOf(Integer.parseInt(field.getOrder()) + 30), field.getUiType());

                                view.setText(field.getLabel());
                            } else {
                                SpannableString star = new SpannableString(field.getLabel());

                                view.setText(Html.fromHtml(star + "<font color='#c5c5c5'><i> (Optional)</i></font>"));
                            }

                            // Tapping the selection view starts that field's option handling with
                            // the field and this view.
                            dropdown.setOnClickListener(new SpecialInfoFieldClickListener(this, field, dropdown));
                        }
                    }
                }
                // This runs once per dynamic field, inside the loop, so subscribers receive
                // mandatoryUiTypes repeatedly while it grows; the last post holds every required
                // field.
                notesView = rootView;
                EventBus.getDefault().post(new StringMapWrapper(mandatoryUiTypes));
            }
        }

        additionalCommentsLayout = (LinearLayout) rootView.findViewById(R.id.additionalCommentsView);

        // The selector receives the ready-time view, name and comments inputs with a null final
        // argument, and its hints are applied right away.
        timeController = new OrderTimeSelector(getActivity(), collectionMethod, readyTimeView, collectorNameEdit, commentsEdit, null);
        timeController.applyHints();

        // The minimum preparation time feeds both the auto-filled ready time and the dialog texts
        // below; it is 0 when the business has no pickup settings.
        PickupSettings pickupSettings = BusinessHelper.getBusinessInfo(hostActivity).getPickUpSetting();
        int preparationMin = pickupSettings == null ? 0 : pickupSettings.getMinimumOrderPreparationTimeInMinutes();

        // The comments section is hidden when the business config disables pickup notes.
        if (restrictionChecker.isConfigEnabled(OrderConfigKey.PICKUP_NOTES_DISABLED, BusinessHelper.getBusinessInfo(hostActivity))) {
            additionalCommentsLayout.setVisibility(View.GONE);
        }

        // When pickup time cannot be chosen, the row is hidden and the ready time is filled from
        // the preparation time instead.
        if (restrictionChecker.isConfigEnabled(OrderConfigKey.PICKUP_TIME_DISABLED, BusinessHelper.getBusinessInfo(hostActivity))) {
            pickupTimeLayout.setVisibility(View.GONE);

            String orderPickUpTime = openHourHelper.getPreparationTime(preparationMin);

            readyTimeView.setText(orderPickUpTime);
        }

        // The preparation minutes are formatted into the dialog text that both click listeners
        // below receive.
        String orderPreparationTimeText = String.format(hostActivity.getResources().getString(R.string.checkout_add_info_screen_time_dialogbox_order_preparation_time), DurationFormatter.formatMinutes(preparationMin));

        // The ready-time text and the choose-time view open the time dialog with the same minutes
        // and text.
        readyTimeView.setOnClickListener(new OrderReadyTimeClickListener(this, preparationMin, orderPreparationTimeText));
        timeChooseView.setOnClickListener(new DynamicOptionButtonClickListener(this, preparationMin, orderPreparationTimeText));

        return rootView;
    }

    /**
     * Shows the options titled with value. The adapter gets valueView's current text as the current
     * choice; a picked item is handled with this dialog and valueView.
     */
    final void showDropdownDialog(String value, TextView valueView, List<DynamicUiDropdown> dynamicUiDropdowns){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = hostActivity.getLayoutInflater();

        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.activity_checkout_delivery_location_picker_dialog, null);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();

        ListView listView = (ListView) dialogView.findViewById(R.id.deliveryLocationList);
        ImageView closeBtn = (ImageView) dialogView.findViewById(R.id.dialogCloseBtn);
        TextView textView = (TextView) dialogView.findViewById(R.id.dialogTitle);
        // The adapter receives the view's current text as the current choice.
        DropdownAdapter adapter = new DropdownAdapter(hostActivity, inflater, dynamicUiDropdowns, valueView.getText().toString());

        textView.setText(value);

        listView.setAdapter(adapter);

        // The item listener gets the options, the target view and the dialog, so a pick is tied to
        // this dialog.
        listView.setOnItemClickListener(new DynamicFieldDropdownItemClickListener(this, dynamicUiDropdowns, valueView, dialog));

        // The close icon only closes the dialog and leaves the current value unchanged.
        closeBtn.setOnClickListener(new CloseFieldDialogClickListener(this, dialog));

        dialog.show();

    }

    /**
     * Walks the fields to find the first MOBILE_ORDER_AHEAD field at PICKUP_NOTES or AT_CHECKOUT
     * whose recorded id equals viewId. It stores that view's text under the field's label, posts
     * the map and stops. Example: a text field with order 3 is recorded as "23", so viewId 23
     * updates that field only.
     */
    final void postSpecialInfo(Map<String, String> map, List<BusinessSpecialInformation> info, View view, int viewId) {

        for (BusinessSpecialInformation bou : info) {
            if (bou.getChannel().contains("MOBILE_ORDER_AHEAD")) {

                // map is looked up by field id, as specialInfoIds is; the && chains check
                // appearance and type first, so x is compared only for matching fields.
                String x = map.get(bou.getId());

                if (bou.getAppearance().equals("PICKUP_NOTES") && bou.getUiType().equals("TEXT_DROP_DOWN") && x.equals(String.valueOf(viewId)) ||

                        bou.getAppearance().equals("AT_CHECKOUT") && bou.getUiType().equals("TEXT_DROP_DOWN") && x.equals(String.valueOf(viewId))) {

                        TextView dinOptionsInput =(TextView) view.findViewById(getResources().getIdentifier(String.valueOf(viewId), "id", hostActivity.getPackageName()));
                        // A dropdown's value is read from its selection TextView, and the cast
                        // requires that text to be a String.
                        specialInfoValues.put(bou.getLabel(), (String) dinOptionsInput.getText());
                        EventBus.getDefault().post(new StringMapHolder(specialInfoValues));
                        break;

                } else {
                    // Text inputs are read from their EditText, using the same id match.
                    if (bou.getAppearance().equals("PICKUP_NOTES") && bou.getUiType().equals("TEXT_INPUT") && x.equals(String.valueOf(viewId)) ||

                            bou.getAppearance().equals("AT_CHECKOUT") && bou.getUiType().equals("TEXT_INPUT") && x.equals(String.valueOf(viewId))) {

                        EditText editText =(EditText) view.findViewById(getResources().getIdentifier(String.valueOf(viewId), "id", hostActivity.getPackageName()));

                        specialInfoValues.put(bou.getLabel(), String.valueOf(editText.getText()));
                        EventBus.getDefault().post(new StringMapHolder(specialInfoValues));
                        break;
                    }
                }
            }
        }
    }
}
