/*
 * Dine-in version of checkout's additional-info step. onCreateView inflates the layout, caches the
 * host activity, swaps in dine-in captions, prefills the collector name from the session account
 * and creates an OrderTimeSelector that owns the requested time. The overridden getters then read
 * the name, comments and time straight from those views and that selector. Area choice uses two
 * dialogs: showDineInAreaListDialog lists the areas and passes its adapter the current area's
 * name, and showSeatCountDialog shows one area with a horizontal strip of seat counts from 1 to
 * its maximum. Both dialogs inflate through hostActivity, so they need onCreateView to have run.
 */
package io.jalrivik.basic.checkout2;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flaviofaria.kenburnsview.KenBurnsView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.adapter.DineInAreaAdapter;
import io.jalrivik.basic.adapter.ReservationSizeAdapter;
import io.jalrivik.basic.rest.domain.PickupSettings;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.ImageLoaderHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CheckoutDineInSizeSelectionFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * The collector name, comments and requested time come from this fragment's own views, and the
 * getters it overrides let the shared checkout code read them.
 */
public class DineInNotesFragment extends CheckoutDeliveryFragment {
    /**
     * Package-private and set in onCreateView; readyTimeView is the view OrderTimeSelector writes
     * its label into, and it is what getOrderReadyTimeView returns.
     */
    TextView readyTimeView;
    TextView chooseDineInAreaButton;
    TextView orderTimeChooseView;
    private TextView chooseDineInAreaLabel;
    private EditText commentsEdit;
    private EditText collectorNameEdit;
    /**
     * Created anew in each onCreateView; it holds the selected time that getRequestedDeliveryTime
     * reads.
     */
    private OrderTimeSelector orderTimeSelector;

    /**
     * Cached in onCreateView; both dialog methods inflate through it, so calling them earlier
     * fails.
     */
    Activity hostActivity;

    /**
     * Builds a fresh list of three fixed areas on each call, in the order balcony (id 1, 5 seats),
     * courtyard (id 2, 6 seats) and third floor (id 3, 3 seats), each with a title, subtitle and
     * image address for the dialogs.
     */
    final List<CheckoutDineInSizeSelectionFormat> getDineInAreas(){
        List<CheckoutDineInSizeSelectionFormat> dineInAreas = new ArrayList<>();

        CheckoutDineInSizeSelectionFormat balcony = new CheckoutDineInSizeSelectionFormat();
        balcony.setId(1);
        balcony.setMaximumAllowedSeats(5);
        balcony.setAreaName("Balcony");
        balcony.setSubTitle("Our Balcony is the best balcony in paris");
        balcony.setDineInAreaImage("https://pixabay.com/static/uploads/photo/2016/07/27/08/03/eating-1544792_960_720.jpg");

        CheckoutDineInSizeSelectionFormat courtyard = new CheckoutDineInSizeSelectionFormat();
        courtyard.setId(2);
        courtyard.setMaximumAllowedSeats(6);
        courtyard.setAreaName("Courtyard");
        courtyard.setSubTitle("Our courtyard is surrounded by an aromatic flower garden, making it an intimate area to have a dinner for two.");
        courtyard.setDineInAreaImage("https://pixabay.com/static/uploads/photo/2016/09/14/18/35/beer-garden-1670028_960_720.jpg");

        CheckoutDineInSizeSelectionFormat thirdFloor = new CheckoutDineInSizeSelectionFormat();
        thirdFloor.setId(3);
        thirdFloor.setMaximumAllowedSeats(3);
        thirdFloor.setAreaName("3rd Floor");
        thirdFloor.setSubTitle("3rd Floor has a beautiful view");
        thirdFloor.setDineInAreaImage("https://pixabay.com/static/uploads/photo/2016/08/29/21/24/cafe-1629208_960_720.jpg");

        dineInAreas.add(balcony);
        dineInAreas.add(courtyard);
        dineInAreas.add(thirdFloor);
        return  dineInAreas;
    }

    /**
     * Turns an area's seat maximum into labels for the seat strip: a maximum of 5 yields "1" to
     * "5", and a maximum of 0 or below yields an empty list.
     */
    private List<String> buildSeatNumbers(CheckoutDineInSizeSelectionFormat checkoutDineInSizeSelectionFormat){
        List<String> sizeSelectionList = new ArrayList<>();
         for(int i=1;i<=checkoutDineInSizeSelectionFormat.getMaximumAllowedSeats();i++){
             sizeSelectionList.add(String.valueOf(i));
         }
         return sizeSelectionList;
    }

    /**
     * Inflates with hostActivity, so onCreateView must have run first. Cancel clears the area text
     * and closes the dialog.
     */
    final void showSeatCountDialog(CheckoutDineInSizeSelectionFormat checkoutDineInSizeSelectionFormat, TextView dineInAreaTextView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        LayoutInflater dialogInflater = hostActivity.getLayoutInflater();
        // Inflated with no parent; setView on the builder supplies the container, so the root's
        // layout params from the file are not applied.
        View customLayout = dialogInflater.inflate(R.layout.checkout_fragment_additional_notes_reservation_picker_dialog, null);

        TextView areaNameTextView = (TextView) customLayout.findViewById(R.id.areaName);
        TextView areaSubTitleTextView = (TextView) customLayout.findViewById(R.id.areaNameSubTitle);
        KenBurnsView dineInAreaImageView = (KenBurnsView) customLayout.findViewById(R.id.dineAreaImage);
        RecyclerView dineInSizeSelector = (RecyclerView) customLayout.findViewById(R.id.dineInSizeSelectorView);

        Button cancelDineInAreaSelection = (Button) customLayout.findViewById(R.id.cancelDineArea);
        Button selectDineInArea = (Button) customLayout.findViewById(R.id.selectDineArea);

        LinearLayoutManager layoutManagerHorizontal = new LinearLayoutManager(hostActivity.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        dineInSizeSelector.setLayoutManager(layoutManagerHorizontal);

        // The same adapter instance is passed to the select listener below, together with the area
        // and the target text view.
        ReservationSizeAdapter dineInSizeAdapter = new ReservationSizeAdapter(buildSeatNumbers(checkoutDineInSizeSelectionFormat), getActivity());
        dineInSizeSelector.setAdapter(dineInSizeAdapter);
        ImageLoaderHelper.loadImage(checkoutDineInSizeSelectionFormat.getDineInAreaImage(), dineInAreaImageView);

        areaNameTextView.setText(checkoutDineInSizeSelectionFormat.getAreaName());
        areaSubTitleTextView.setText(checkoutDineInSizeSelectionFormat.getSubTitle());
        builder.setView(customLayout);
        // The dialog is created before the buttons are wired because both button listeners are
        // constructed with it.
        final AlertDialog alertDialog = builder.create();

        selectDineInArea.setOnClickListener(new AreaSelectionClickListener(this,dineInSizeAdapter,dineInAreaTextView,checkoutDineInSizeSelectionFormat,alertDialog));
        cancelDineInAreaSelection.setOnClickListener(new ClearTextDismissListener(this, dineInAreaTextView, alertDialog));
        alertDialog.show();

    }

    /**
     * Lists the given areas in a dialog titled dialogTitle; the adapter is told the current choice
     * by reading the first word of dineInAreaTextView.
     */
    final void showDineInAreaListDialog(String dialogTitle, TextView dineInAreaTextView,List<CheckoutDineInSizeSelectionFormat> dineInAreaList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater dialogInflater = hostActivity.getLayoutInflater();
        View customLayout = dialogInflater.inflate(R.layout.checkout_fragment_additional_notes_reservation_area_dialog, null);
        builder.setView(customLayout);
        final AlertDialog alertDialog = builder.create();

        ListView dineInAreaListView = (ListView) customLayout.findViewById(R.id.dineInAreaList);
        ImageView areaDialogCloseBtn = (ImageView) customLayout.findViewById(R.id.dialogCloseBtn);
        TextView areaTitle = (TextView) customLayout.findViewById(R.id.dialogTitle);
       // Splits at the first space only and keeps the first part: "Balcony 4" gives "Balcony", but
       // "3rd Floor" gives only "3rd"; empty text yields an empty string, so index 0 always
       // exists.
       String selectedAreaName = dineInAreaTextView.getText().toString().split(" ",2)[0];
        DineInAreaAdapter dineInAreaAdapter = new DineInAreaAdapter(getContext(),dineInAreaList,selectedAreaName);

       areaTitle.setText(dialogTitle);
        dineInAreaListView.setAdapter(dineInAreaAdapter);
        // Row taps go to a listener that receives the same list, this dialog and the target text
        // view.
        dineInAreaListView.setOnItemClickListener(new DineInSizeItemClickListener(this,dineInAreaList,alertDialog,dineInAreaTextView));
        areaDialogCloseBtn.setOnClickListener(new DialogCancelClickListener(this,alertDialog));
        alertDialog.show();

    }

    /**
     * Returns the view that OrderTimeSelector writes its date or time label into.
     */
    @Override
    public  TextView getOrderReadyTimeView() {
        return  readyTimeView;
    }

    /**
     * getCollectorName and getCollectorNameText both read the name field's current text, so they
     * return the same string.
     */
    @Override
    public  String getCollectorName() {
        return String.valueOf(collectorNameEdit.getText());
    }

    @Override
    public  String getCollectorNameText() {
        return String.valueOf(collectorNameEdit.getText());
    }

    @Override
    public TextView getCollectorNameView(){
        return  collectorNameEdit;
    }


    /**
     * String.valueOf turns the field's current Editable into a plain String snapshot.
     */
    @Override
    public String getAdditionalComments() {
        return String.valueOf(commentsEdit.getText());

    }

    /**
     * Before any time is chosen this is the empty string, the selector's starting value.
     */
    @Override
    public String getRequestedDeliveryTime() {
        // The chosen time in the selector's DATE_TIME_FORMAT, which checkout reformats for the order.
        return String.valueOf(orderTimeSelector.getSelectedTime());
    }

    /**
     * Views are looked up before they are relabelled, and the selector must exist before the time
     * listeners that are built with it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.checkout_fragment_additional_notes_reservation, container, false);
        // Requires the fragment to have been created with an arguments bundle; the collection
        // method string read here is passed to OrderTimeSelector.
        String collectionMethod = getArguments().getString("ORDER_COLLECTION_METHOD_INTENT");
        // The dialog methods use hostActivity, so it has to be assigned before any click listener can
        // fire.
        hostActivity = getActivity();
        readyTimeView = (TextView) rootView.findViewById(R.id.orderReadyTime);
        orderTimeChooseView = (TextView) rootView.findViewById(R.id.orderTimeChoose);
        chooseDineInAreaButton = (TextView) rootView.findViewById(R.id.chooseDineInArea);
        chooseDineInAreaLabel = (TextView) rootView.findViewById(R.id.chooseDineInAreaView);

        TextView orderReadyTimeHeader = (TextView) rootView.findViewById(R.id.orderReadyTimeHeader);
        TextView orderCollectorNameTitle =(TextView) rootView.findViewById(R.id.orderCollectorNameTitleText);
        // Dine-in wording is set for the time header, the time hint and the customer caption.
        orderReadyTimeHeader.setText(hostActivity.getResources().getString(R.string.checkout_add_info_screen_time_dine_in_area_reserve_time));
        readyTimeView.setHint(hostActivity.getResources().getString(R.string.checkout_add_info_screen_instructions_order_dine_in_hint));
        orderCollectorNameTitle.setText(getString(R.string.checkout_add_info_screen_customer_caption_dine_in));

        collectorNameEdit = (EditText) rootView.findViewById(R.id.orderCollectorName);
        commentsEdit = (EditText) rootView.findViewById(R.id.additionalComments);
        // No time selection listener is passed, so applyPickedTime skips its callback here; the
        // selector writes its labels into readyTimeView.
        orderTimeSelector = new OrderTimeSelector(hostActivity, collectionMethod, readyTimeView, collectorNameEdit, commentsEdit,null);
        SessionAccount sessionAccount= ContextHelper.getSessionAccount(hostActivity);
        collectorNameEdit.setText(sessionAccount.getFirstName());
        // Clears any comments hint set by the layout.
        commentsEdit.setHint("");

        // Dine-in takes its minimum preparation time from the pick-up setting, 0 without one.
        PickupSettings pickupSettings = BusinessHelper.getBusinessInfo(hostActivity).getPickUpSetting();
        int minimumOrderPreparationTime = pickupSettings == null ? 0 : pickupSettings.getMinimumOrderPreparationTimeInMinutes();
        // The time text and the choose-time label both open time selection with the same selector
        // and preparation minutes, each through its own listener class.
        readyTimeView.setOnClickListener(new PreparationTimeClickListener(this,orderTimeSelector,minimumOrderPreparationTime));
        orderTimeChooseView.setOnClickListener(new ReadyTimeClickListener(this, orderTimeSelector, minimumOrderPreparationTime));

        //setting seat selector
        chooseDineInAreaButton.setOnClickListener(new DineInAreaClickListener(this));
        // The area label gets a different listener class from the area button, each built with
        // this fragment.
        chooseDineInAreaLabel.setOnClickListener(new DineInAreaTapListener(this));

        return rootView;
    }

}
