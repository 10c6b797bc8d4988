/*
 * Collects the delivery part of a checkout: the address, the delivery area it falls in, whether
 * delivery is ASAP or scheduled, an optional shipping quotation, and values typed into dynamic
 * special-note fields. The address dialogs are laid out according to the business's delivery
 * support range. Their click listeners, which live elsewhere in the package, call back in through
 * the static bridge methods, which read and write shared fields such as deliveryAreaId,
 * deliveryArea, deliveryLocation and the selected* strings. Once an address or quotation is
 * accepted, the fields are packed into a DeliveryInfoRequest and handed to the attaching context,
 * which onAttach requires to implement the three listener interfaces. onCreateView must run before
 * any dialog, because it sets activity, opens the Realm behind cacheHelper and creates
 * orderTimePicker; onDestroyView closes that Realm.
 */
package io.jalrivik.basic.checkout2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.adapter.CountryAdapter;
import io.jalrivik.basic.adapter.DeliveryQuotationAdapter;
import io.jalrivik.basic.adapter.DeliveryStateAdapter;
import io.jalrivik.basic.adapter.DropdownAdapter;
import io.jalrivik.basic.adapter.LocationNameAdapter;
import io.jalrivik.basic.adapter.StateAdapter;
import io.jalrivik.basic.api.BusinessStoreService;
import io.jalrivik.basic.api.CheckoutService;
import io.jalrivik.basic.task.CacheCallback;
import io.jalrivik.basic.task.CustomDeliveryValidationTask;
import io.jalrivik.basic.task.TaskResultListener;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.error.CheckoutErrors;
import io.jalrivik.basic.fragment.BaseFragment;
import io.jalrivik.basic.injection.PaymentComponent;
import io.jalrivik.basic.rest.domain.AddressTemplate;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.Country;
import io.jalrivik.basic.rest.domain.CountryView;
import io.jalrivik.basic.rest.domain.DeliveryChargesQuotation;
import io.jalrivik.basic.rest.domain.DeliveryLocation;
import io.jalrivik.basic.rest.domain.DeliveryLocationCache;
import io.jalrivik.basic.rest.domain.DeliverySupportedAreaType;
import io.jalrivik.basic.rest.domain.DynamicUiDropdown;
import io.jalrivik.basic.rest.domain.PluginSummary;
import io.jalrivik.basic.rest.domain.State;
import io.jalrivik.basic.rest.domain.cache.PostalCodeCache;
import io.jalrivik.basic.rest.request.CustomDeliveryValidationRequest;
import io.jalrivik.basic.rest.request.DeliveryInfoRequest;
import io.jalrivik.basic.rest.request.DeliveryQuotationRequest;
import io.jalrivik.basic.rest.request.DeliverySupportedArea;
import io.jalrivik.basic.rest.request.OrderThrottlingRequest;
import io.jalrivik.basic.rest.response.DeliveryQuotationResponse;
import io.jalrivik.basic.rest.response.OrderThrottlingConfig;
import io.jalrivik.basic.rest.response.OrderThrottlingResponse;
import io.jalrivik.basic.util.CollectionHelper;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.DurationFormatter;
import io.jalrivik.basic.util.OrderConfigKey;
import io.jalrivik.basic.util.OrderHeadConfigChecker;
import io.jalrivik.basic.util.callback.BusinessCacheHelper;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.jalrivik.basic.util.helper.BusinessDeliveryHourHelper;
import io.jalrivik.basic.util.helper.BusinessDeliveryLocationHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.ButtonActionHandleHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.BusinessSpecialInformation;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.jalrivik.basic.util.map.StringMapHolder;
import io.jalrivik.basic.util.map.StringMapWrapper;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * As a CacheCallback and TaskResultListener the fragment can also be handed to cache and task code
 * as a callback target. Most state lives in package-private fields so that the separate listener
 * classes can reach it.
 */
public class CheckoutDeliveryFragment extends BaseFragment implements CacheCallback, TaskResultListener {
    /**
     * Joins the parts of an address in buildAddressString. formatAddress writes the same ", " text
     * inline rather than using this field.
     */
    private static String SEPARATOR = ", ";
    /**
     * Builds the full timestamp sent in the throttling request: a date, a literal T, the time,
     * then a numeric zone offset such as +0530. Formatting uses the English locale, so the digits
     * do not depend on the device language.
     */
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
    /**
     * Gives the full weekday name that requestOrderThrottling compares, ignoring case, against
     * each config's dayOfWeek. Unlike the other two formats it uses the device default locale, so
     * the name follows the device language.
     */
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("EEEE");
    /**
     * A 12-hour clock with an AM/PM marker, so 19:15 is formatted as "07:15 PM". The result is
     * sent as the single entry of the throttling request's available-time list.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);

    Map<String, List<State>> statesByCountry = new HashMap<>();
    /**
     * When true, validateAndSaveAddress takes city, state and zip straight from the free-text
     * fields. It then skips the area lookup, the custom-area validation and the minimum-order
     * check, and leaves the deliveryArea field as it was.
     */
    boolean manualEntry = false;
    /**
     * Set to true once validateAndSaveAddress accepts an address on either of its synchronous
     * paths.
     */
    boolean addressSaved = false;
    TextView deliveryLocationView;
    TextView chooseLocationView;
    CountryView countryView;
    TextView stateView;
    /**
     * Starts empty rather than null. setDefaultLocation fills it with the first configured state
     * only while it is still empty, and an accepted address overwrites it with the chosen state.
     */
    String currentState = "";
    DynamicUiDropdown dropdown;
    LinearLayout editCityLayout;
    LinearLayout selectableCityLayout;
    TextView citySelectedView;
    /**
     * Taken from getActivity() in onCreateView. Nearly every dialog and helper call goes through
     * it, so those methods need onCreateView to have run first.
     */
    Activity activity;
    EditText editCityEdit;
    BusinessInfo businessInfo;
    /**
     * Built only when the business has delivery settings. showMinimumOrderError and
     * setDefaultLocation dereference it without a check.
     */
    BusinessDeliveryLocationHelper deliveryLocationHelper;
    /**
     * The minimum order amount is shown with this pattern, which always gives two decimals but no
     * forced leading zero: 15 gives "15.00", 12.5 gives "12.50" and 0.5 gives ".50".
     */
    DecimalFormat priceFormat = new DecimalFormat("#.00");
    EditText zipCodeEdit;
    State selectedState;
    //Listeners
    OnDeliveryAddressSelectedListener addressListener;
    OnDeliveryInfoListener deliveryInfoListener;
    OnDeliveryTypeSelectedListener deliveryTypeListener;
    private LinearLayout deliveryLocationLayout;
    TextView orderReadyTimeView;
    private TextView shippingMethodView;
    private EditText orderCollectorNameEdit;
    TextView orderTimeView;
    private String collectionMethod;
    private OrderTimeSelector orderTimePicker;

    /**
     * Id of the currently chosen delivery area. It is written by selectDeliveryArea,
     * setDeliveryAreaId and applyCachedLocation. It is read by both submit methods, by the
     * minimum-order error and by validateAndSaveAddress to find the area object.
     */
    String deliveryAreaId;
    private EditText additionalCommentsEdit;
    private LinearLayout additionalCommentsLayout;
    List suburbList;
    /**
     * getSuburbNames iterates these results directly, so they must be assigned before it is
     * called.
     */
    io.realm.RealmResults<PostalCodeCache> postalCodeResults;
    CheckoutService deliveryQuotationService;
    String selectedCity;
    String selectedStateName;
    String selectedLocality;
    String selectedZip;
    String selectedLine1;
    String selectedLine2;
    /**
     * Opened in onCreateView and closed in onDestroyView. cacheHelper wraps this instance, so
     * postal-code lookups only work between those two calls.
     */
    io.realm.Realm realm;
    private PaymentComponent fragmentInjector;
    BusinessCacheHelper cacheHelper;
    BusinessStoreService orderThrottlingService;
    /**
     * Refers to the progress area of the most recent delivery-type dialog, because
     * showDeliveryTypeDialog reassigns it each time. requestOrderThrottling and
     * OrderThrottlingObserver switch it on and off.
     */
    LinearLayout progressLayout;
    LinearLayout deliveryTypesLayout;
    /**
     * Only the last dialog built is kept here. OrderThrottlingObserver dismisses this instance
     * when no throttled time is available.
     */
    private AlertDialog deliveryTypeDialog;
    /**
     * Maps each special-note field label to its current value. The whole map is posted on the
     * default EventBus after every change, so subscribers always receive the complete set.
     */
    private Map<String, String> specialNoteValues = new HashMap<>();
    /**
     * Maps the view-id string of each mandatory special-note input to its UI type, either
     * TEXT_INPUT or TEXT_DROP_DOWN. onCreateView fills it and posts it wrapped in a
     * StringMapWrapper.
     */
    private Map<String, String> mandatoryUiTypes = new HashMap<>();
    /**
     * Maps a dynamic field's id to the view-id string of its input: order + 20 for text inputs and
     * order + 30 for dropdowns.
     */
    Map<String, String> specialNoteViewIds = new HashMap<>();
    View rootView;
    /**
     * showAddressDialog reads this flag. When true it prefills the first configured state and
     * locality; when false it restores the previously entered fields. Radius and polygon ranges do
     * neither.
     */
    boolean useDefaultLayout = true;
    /**
     * Holds "ASAP" or "SCHEDULED" once the user or the throttling result decides. Until then it is
     * null, and both submit methods send "ASAP" in its place.
     */
    private String deliveryScheduledType;
    DeliveryLocation deliveryLocation;
    /**
     * The shipping option the user accepted. For a world-wide range, validateDeliverySelection
     * treats a non-null value as proof that the address step is finished.
     */
    private DeliveryChargesQuotation deliveryQuotation;
    LinearLayout deliverNowButton;
    /**
     * The area object matching the accepted address. It stays null until validateAndSaveAddress, a
     * bridge call or the disabled-address branch of onCreateView sets it, and the scheduling and
     * throttling paths dereference it.
     */
    private DeliverySupportedArea deliveryArea;
    ButtonActionHandleHelper buttonActionHelper;
    private OrderHeadConfigChecker settingChecker = new OrderHeadConfigChecker();
    /**
     * Collects the subscriptions of both network observers as they subscribe.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Delivery charge of the area that setDefaultLocation preselected, copied from that area
     * object.
     */
    private double deliveryCharge;
    /**
     * Created only when delivery time is disabled for the business, using the collection method
     * passed in the fragment arguments.
     */
    private BusinessDeliveryHourHelper deliveryHourHelper;

    /**
     * Needs a non-null deliveryArea. It projects the current time forward by the area's maximum
     * delivery time and asks whether that moment can still take an order.
     */
    private void checkOrderThrottling() {
        Calendar calendar = Calendar.getInstance();
        // The maximum delivery time is cast to int minutes. For example, with a maximum of 45 and
        // a clock reading 18:30, the three strings below all describe 19:15 (the last being "07:15
        // PM").
        calendar.add(Calendar.MINUTE, (int) deliveryArea.getMaxDeliveryTimeInMinutes());
        String dateTime = DATE_TIME_FORMAT.format(calendar.getTime());
        String day = DAY_FORMAT.format(calendar.getTime());
        String time = TIME_FORMAT.format(calendar.getTime());
        requestOrderThrottling(dateTime, day, BusinessHelper.getOrderThrottlingConfigurations(activity.getApplicationContext()), Collections.singletonList(time));
    }

    /**
     * The entry check before choosing a delivery time. A world-wide range requires an accepted
     * quotation, because no area is selected there. Every other range requires a selected area.
     * Without the required value, a toast asks for an address and nothing else happens.
     */
    final void validateDeliverySelection() {
        // The range is compared by enum name. Any value other than WORLD_WIDE, including one this
        // code does not list, takes the area-based branch.
        if (BusinessHelper.getBusinessInfo(activity).getDeliverySettings().getDeliverySupportRange().equals(DeliverySupportedAreaType.WORLD_WIDE.name())) {
            if (deliveryQuotation != null) {
                handleNoDeliveryArea();
            } else {
                Toast.makeText(getContext(), activity.getResources().getString(R.string.checkout_empty_delivery_address_notification), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (deliveryArea != null) {
                handleDeliveryScheduling();
            } else {
                Toast.makeText(getContext(), activity.getResources().getString(R.string.checkout_empty_delivery_address_notification), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Does nothing when an area object is present. Otherwise the maximum delivery time falls back
     * to the first configured area's value, or 0 when none are configured.
     */
    private void handleNoDeliveryArea() {
        if (deliveryArea == null) {
            // With a null area, the type dialog's ASAP button also uses this same fallback time.
            int maxDeliveryTime = getMaxDeliveryTime();
            // With the throttling add-on active, the type dialog is skipped: the order is
            // scheduled and the date-time picker opens directly. checkOrderThrottling cannot run
            // here because it reads deliveryArea, which is null on this path.
            if (orderTimePicker.isValidTime(maxDeliveryTime) && !BusinessHelper.isBusinessAddOnActivated(PluginSummary.PlugIn.APPLOVA_ORDER_THROTTLING.getId(), activity.getApplicationContext())) {
                showDeliveryTypeDialog(deliveryArea);
            } else {
                deliveryScheduledType = "SCHEDULED";
                deliveryTypeListener.onDeliveryTypeSelected("SCHEDULED");
                orderTimePicker.showDateTimeDialog(maxDeliveryTime, null, "", orderReadyTimeView, orderTimeView);
            }
        }
    }

    /**
     * CITY_SPECIFIC, ZIPCODE_SPECIFIC, POLYGON_BASED, WORLD_WIDE and any other range fall through
     * to the locality. The label is used in hint and minimum-order messages, so the area must be
     * non-null.
     */
    private String getAreaLabel(DeliverySupportedArea deliveryArea) {
        String deliveryRange = BusinessHelper.getBusinessInfo(activity).getDeliverySettings().getDeliverySupportRange();
        String areaLabel;
        // Ranges whose areas are identified by state show the state name, for example "IL".
        if (deliveryRange.equals(DeliverySupportedAreaType.STATE_SPECIFIC.name()) || deliveryRange.equals(DeliverySupportedAreaType.COUNTRY_WIDE.name()) || deliveryRange.equals(DeliverySupportedAreaType.RADIUS_BASED.name())) {
            areaLabel = deliveryArea.getState();
        } else {
            areaLabel = deliveryArea.getLocality();
        }
        return areaLabel;
    }




    private String formatAddress(String addressOne, String addressTwo, String addressCity, String addressZip, String addressState) {
        // Unlike buildAddressString, the presence of the zip is decided by the value itself, not
        // by the zip_code_validation resource.
        if (addressZip != null && !addressZip.equals("")) {
            if (addressTwo.equals("") || addressTwo == null) {
                return addressOne + ", " + addressCity + ", " + addressState + ", " + addressZip;
            } else {
                return addressOne + ", " + addressTwo + ", " + addressCity + ", " + addressState + ", " + addressZip;
            }
        } else {
            if (addressTwo.equals("") || addressTwo == null) {
                return addressOne + ", " + addressCity + ", " + addressState;
            } else {
                return addressOne + ", " + addressTwo + ", " + addressCity + ", " + addressState;
            }

        }
    }

    /**
     * Keys each state by its code so that a postal-code cache entry, which stores a state code,
     * can be turned into a State object. If two states share a code, the later one in the list
     * wins.
     */
    private HashMap<String, State> toStateMap(List<State> statesList) {
        HashMap<String, State> stateMap = new HashMap<>();
        for (State state : statesList) {
            stateMap.put(state.getCode(), state);
        }

        return stateMap;
    }


    /**
     * Opens a list dialog of countries titled with countryLabel. The adapter receives the text
     * currently shown in countryTxt together with the list.
     */
    void showCountryPicker(View anchorView, String countryLabel,
                                   TextView countryTxt, List<CountryView> countryViews, TextView suburbName) {
        final AlertDialog.Builder pickerBuilder = new AlertDialog.Builder(getContext());
        View builderView = activity.getLayoutInflater().inflate(R.layout.activity_checkout_delivery_location_country_picker_dialog, null);
        pickerBuilder.setView(builderView);
        final AlertDialog pickerDialog = pickerBuilder.create();
        ListView valueList = builderView.findViewById(R.id.countryList);
        ImageView dialogCloseBtn = builderView.findViewById(R.id.dialogCloseBtn);
        TextView dialogTitle = builderView.findViewById(R.id.dialogTitle);
        // The adapter is named stateAdapter but is a CountryAdapter over the country list.
        CountryAdapter stateAdapter = new CountryAdapter(getContext(), countryTxt.getText().toString(), countryViews);
        valueList.setAdapter(stateAdapter);
        // The item listener is handed the country list, the country and suburb text views and the
        // dialog, so that it can act on the pick and close the dialog.
        CountryItemClickListener itemClickListener = new CountryItemClickListener(this, countryViews, countryTxt, suburbName, pickerDialog);
        valueList.setOnItemClickListener(itemClickListener);
        dialogTitle.setText(countryLabel);

        CloseCountryDialogClickListener dialogClickListener = new CloseCountryDialogClickListener(this, pickerDialog);
        dialogCloseBtn.setOnClickListener(dialogClickListener);
        pickerDialog.show();


    }


    /**
     * Opens the shared location picker layout with a list of locality names, titled with
     * locationType. The adapter receives the current text of locationLabel.
     */
    void showLocationPicker(View anchorView, String locationType,
                                    TextView locationLabel, List<String> localityList
            , String deliveryRange, TextView citySelectedView, TextView stateView
            , LinearLayout progressLayout, TextView selectableCityView) {

        final AlertDialog.Builder pickerBuilder = new AlertDialog.Builder(getContext());
        View pickerView = activity.getLayoutInflater().inflate(R.layout.activity_checkout_delivery_location_picker_dialog, null);
        pickerBuilder.setView(pickerView);
        final AlertDialog pickerDialog = pickerBuilder.create();
        ListView deliveryLocationList = (ListView) pickerView.findViewById(R.id.deliveryLocationList);
        ImageView dialogCloseBtn = pickerView.findViewById(R.id.dialogCloseBtn);
        TextView dialogTitle = pickerView.findViewById(R.id.dialogTitle);
        LocationNameAdapter locationNameAdapter = new LocationNameAdapter(getContext(), localityList, locationLabel.getText().toString());
        dialogTitle.setText(locationType);
        deliveryLocationList.setAdapter(locationNameAdapter);
        LocalityItemClickListener itemClickListener = new LocalityItemClickListener(this, localityList, deliveryRange, citySelectedView
                , stateView, progressLayout, selectableCityView, locationLabel, pickerDialog);
        deliveryLocationList.setOnItemClickListener(itemClickListener);
        CancelDialogClickListener dialogClickListener = new CancelDialogClickListener(this, pickerDialog);
        dialogCloseBtn.setOnClickListener(dialogClickListener);
        pickerDialog.show();

    }

    /**
     * Builds the world-wide address dialog. It also stores several of its views in fields
     * (editCityLayout, selectableCityLayout, citySelectedView, editCityEdit, stateView,
     * zipCodeEdit) that loadStateFromPostalCode, clearStateFields and applyCachedCountryLocation
     * later read. Those methods therefore only work once this dialog has been built.
     */
    private void showWorldWideAddressDialog(View anchorView, List<CountryView> countryViewList) {
        final AlertDialog.Builder pickerBuilder = new AlertDialog.Builder(getContext());
        View builderView = activity.getLayoutInflater().inflate(R.layout.activity_checkout_add_info_delivery_location_worl_wide_dialog_box, null);
        pickerBuilder.setView(builderView);
        final AlertDialog pickerDialog = pickerBuilder.create();
        ImageView closeDialog = builderView.findViewById(R.id.add2CartDialogClose);
        Button setDeliveryLocationReady = (Button) builderView.findViewById(R.id.setDeliveryLocationReady);
        setDeliveryLocationReady.setText(activity.getString(R.string.world_wide_delivery_shipping_options));
        LinearLayout countryLayout = builderView.findViewById(R.id.countryView);
        // These field assignments replace any views kept from an earlier dialog, so the methods
        // above always act on the latest world-wide dialog.
        editCityLayout = builderView.findViewById(R.id.editCityView);
        selectableCityLayout = builderView.findViewById(R.id.selectableCityView);
        TextView countryTxt = builderView.findViewById(R.id.countryItems);
        TextView countryHelperTxt = builderView.findViewById(R.id.countryHelperText);
        EditText lineAddressOneView = builderView.findViewById(R.id.line1Value);
        TextView lineAddressOneHelpTxt = builderView.findViewById(R.id.lineOneHelperText);
        EditText lineAddressTwoView = builderView.findViewById(R.id.line2Value);
        TextView lineAddressTwoHelpTxt = builderView.findViewById(R.id.lineTwoHelperText);
        TextView citySelectHelpTxt = builderView.findViewById(R.id.citySelectHelperText);
        TextView cityWithSelectedItem = builderView.findViewById(R.id.cityWithSelectedItems);
        TextView cityEditHelpTxt = builderView.findViewById(R.id.cityEditHelperText);
        citySelectedView = builderView.findViewById(R.id.cityWithSelectedItems);
        editCityEdit = builderView.findViewById(R.id.editCity);
        stateView = builderView.findViewById(R.id.selectedStateValue);
        TextView selectStateHelpTxt = builderView.findViewById(R.id.stateSelectableHelperText);
        zipCodeEdit = builderView.findViewById(R.id.zipCodeValue);
        TextView zipCodeHelpTxt = builderView.findViewById(R.id.zipCodeHelperText);
        final LinearLayout zipCodeProgress = builderView.findViewById(R.id.progressCircleArea);
        Button lastDeliveryAddress = builderView.findViewById(R.id.worldWideLastAddress);
        final LinearLayout cachedAddress = builderView.findViewById(R.id.cachedAddressView);
        // Despite its name, this flag is true when at least one cached delivery location exists,
        // and that is when the cached-address block is shown.
        boolean cacheEmpty = ContextHelper.getDeliveryLocations(getContext()).size() > 0;
        if (cacheEmpty) {
            cachedAddress.setVisibility(View.VISIBLE);
        } else {
            cachedAddress.setVisibility(View.GONE);
        }
        Country businessCountry = ContextHelper.getBusinessCountry(getContext());
        // Only the city-editable case changes the layout here. Otherwise the two city layouts keep
        // the visibility set in the XML.
        if (businessCountry.isCityEditableCountry()) {
            selectableCityLayout.setVisibility(View.GONE);
            editCityLayout.setVisibility(View.VISIBLE);
        }
        // Starts as the business country. loadStateFromPostalCode uses its code to read states and
        // postal codes, and applyCachedCountryLocation may replace it.
        countryView = new CountryView();
        countryView.setCode(businessCountry.getCode());
        countryView.setName(businessCountry.getName());
        countryView.setCityEditableCountry(businessCountry.isCityEditableCountry());
        setAddressLabelsShort(lineAddressOneHelpTxt, lineAddressTwoHelpTxt, citySelectHelpTxt, cityEditHelpTxt, selectStateHelpTxt, zipCodeHelpTxt, businessCountry);
        // restoreWorldWideFields may write selectedLocality into countryTxt, but the next line
        // runs afterwards and sets it to the business country name.
        restoreWorldWideFields(lineAddressOneView, lineAddressTwoView, countryTxt, cityWithSelectedItem, editCityEdit, stateView, zipCodeEdit);
        // Shows the business country name in countryTxt.
        countryTxt.setText(businessCountry.getName());
        CountrySelectListener countrySelectListener = new CountrySelectListener(this, countryTxt, countryViewList);
        countryTxt.setOnClickListener(countrySelectListener);
        stateView.setOnClickListener(new StateOptionsListener(this));
        citySelectedView.setOnClickListener(new SuburbSelectListener(this));
        LocationSearchListener listener = new LocationSearchListener(this, lineAddressOneView, lineAddressTwoView, countryTxt);
        lastDeliveryAddress.setOnClickListener(listener);
        // Each change to the zip field reaches PostalCodeTextWatcher, which is built with this
        // fragment and so can reach loadStateFromPostalCode through its static bridge.
        zipCodeEdit.addTextChangedListener(new PostalCodeTextWatcher(this));

        CloseDialogListener closeDialogListener = new CloseDialogListener(this, pickerDialog);
        closeDialog.setOnClickListener(closeDialogListener);
        pickerDialog.show();
        setDeliveryLocationReady.setOnClickListener(new SaveDeliveryLocationListener(this, lineAddressOneView, lineAddressTwoView, countryTxt, businessCountry, pickerDialog, setDeliveryLocationReady, zipCodeProgress));

    }

    /**
     * Refills the default address dialog from the last accepted address. Each value is written
     * only when it is non-null. City, state and zip go into both the free-text view and the
     * selectable view, so whichever layout the range made visible shows the value.
     */
    private void restoreSavedFields(EditText lineAddressOneView, EditText lineAddressTwoView, EditText stateView
            , EditText cityView, EditText zipCodeEdit, TextView stateTxt
            , TextView cityTxt, TextView zipCodeTxt, LinearLayout minimumOrderErrorView
            , TextView minimumOrderError) {
        if (selectedLine1 != null) {
            lineAddressOneView.setText(selectedLine1);
        }
        if (selectedLine2 != null) {
            lineAddressTwoView.setText(selectedLine2);
        }
        if (selectedStateName != null) {
            stateView.setText(selectedStateName);
            stateTxt.setText(selectedStateName);
        }
        if (selectedCity != null) {
            cityView.setText(selectedCity);
            cityTxt.setText(selectedCity);
        }
        if (selectedZip != null) {
            zipCodeEdit.setText(selectedZip);
            zipCodeTxt.setText(selectedZip);
        }
        // Afterwards the minimum-order banner is brought up to date for the area id already held.
        showMinimumOrderError(minimumOrderErrorView, minimumOrderError, deliveryAreaId);
    }

    @Deprecated
    final void validateAndSaveAddress(EditText lineAddressOneView, EditText lineAddressTwoView,
                                      EditText cityView, TextView suburbView, EditText stateEdit,
                                      TextView stateView, EditText zipCodeEdit,
                                      AddressTemplate addressTemplate, String deliveryRange,
                                      TextView addressView, AlertDialog addressDialog,
                                      TextView selectZipCodeTxt, LinearLayout minimumOrderErrorView
            , TextView minimumOrderError, LinearLayout progressLayout
            , Button setDeliveryLocationReady) {

        String addressOne = lineAddressOneView.getText().toString();
        String addressTwo = lineAddressTwoView.getText().toString();
        String addressState;
        String addressZip;
        String addressCity;

        if (addressOne == null || addressOne.equals("")) {
            Toast.makeText(getContext(), activity.getResources()
                    .getString(R.string.chekout_delivery_location_not_completed), Toast.LENGTH_LONG).show();
        } else {
            // The manual path builds the display text with buildAddressString, whose zip handling
            // follows the zip_code_validation resource. The range path uses formatAddress instead.
            if (manualEntry) {
                addressCity = cityView.getText().toString();
                addressState = stateEdit.getText().toString();
                addressZip = zipCodeEdit.getText().toString();
                if (!isAddressValid(addressState, addressCity, addressZip)) {
                    Toast.makeText(getContext(), activity.getResources()
                            .getString(R.string.chekout_delivery_location_not_completed), Toast.LENGTH_LONG).show();
                    return;
                }
                deliveryLocation = new DeliveryLocation();
                deliveryLocation.setCity(addressCity);
                deliveryLocation.setLine1(addressOne);
                deliveryLocation.setLine2(addressTwo);
                deliveryLocation.setState(addressState);
                deliveryLocation.setZip(addressZip);
                deliveryLocation.setCountry(businessInfo.getCountry());
                String address = buildAddressString(addressOne, addressTwo, addressCity, addressState, addressZip);
                addressView.setText(address);
                this.selectedLine1 = addressOne;
                this.selectedLine2 = addressTwo;
                this.selectedStateName = addressState;
                this.currentState = addressState;
                this.selectedCity = addressCity;
                this.selectedZip = addressZip;
                this.addressSaved = true;
            } else {
                addressCity = cityView.getText().toString();

                addressZip = zipCodeEdit.getText().toString();

                // The state is read from the free-text field for radius or polygon ranges, or when
                // no areas are configured at all. Otherwise it is read from the state chosen in
                // the picker.
                if (deliveryRange.equals(DeliverySupportedAreaType.RADIUS_BASED.name()) || deliveryRange.equals(DeliverySupportedAreaType.POLYGON_BASED.name()) || BusinessHelper.getBusinessInfo(activity).getDeliverySettings().getDeliverySupportedAreas().size() <= 0) {
                    addressState = stateEdit.getText().toString();
                } else {
                    addressState = stateView.getText().toString();
                }

                String currentDeliveryRange = BusinessHelper.getBusinessInfo(activity).getDeliverySettings().getDeliverySupportRange();
                BusinessDeliveryLocationHelper locationHelper = new BusinessDeliveryLocationHelper(businessInfo.getDeliverySettings().getDeliverySupportedAreas());
                // This local deliveryArea shadows the field. It is looked up by the id held in
                // deliveryAreaId and is stored into the field only after all checks pass.
                DeliverySupportedArea deliveryArea = locationHelper.getDeliveryAreaBasedOnId(deliveryAreaId);

                // Custom areas are checked on the server. The request carries the typed address
                // and the business country, and is sent only after isAddressValid passes.
                if (deliveryRange.equals(DeliverySupportedAreaType.RADIUS_BASED.name())
                        || deliveryRange.equals(DeliverySupportedAreaType.POLYGON_BASED.name()))

                {
                    CustomDeliveryValidationRequest customDeliveryValidationRequest = new CustomDeliveryValidationRequest();
                    customDeliveryValidationRequest.setLine1(addressOne);
                    customDeliveryValidationRequest.setLine2(addressTwo);
                    customDeliveryValidationRequest.setCity(addressCity);
                    customDeliveryValidationRequest.setState(addressState);
                    customDeliveryValidationRequest.setZip(addressZip);
                    customDeliveryValidationRequest.setCountry(businessInfo.getCountry());
                    if (!isAddressValid(addressState, addressCity, addressZip)) {
                        Toast.makeText(getContext(), activity.getResources()
                                .getString(R.string.chekout_delivery_location_not_completed), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The submit button is hidden while the task runs. The button, progress
                    // layout, address parts, views and dialog are all handed to
                    // DeliveryValidationCallback.
                    setDeliveryLocationReady.setVisibility(View.GONE);
                    CustomDeliveryValidationTask deliveryValidationTask = new CustomDeliveryValidationTask(activity, customDeliveryValidationRequest, new DeliveryValidationCallback(this, progressLayout, setDeliveryLocationReady, locationHelper, minimumOrderErrorView, minimumOrderError, addressCity, addressOne, addressTwo, addressState, addressZip, addressView, addressDialog), progressLayout);
                    deliveryValidationTask.execute("");
                    // Nothing is saved, submitted or dismissed on this path here. Whatever happens
                    // after validation is done by DeliveryValidationCallback.
                    return;
                } else {
                    // City-specific ranges take the city from the picked suburb, while
                    // country-wide and state-specific ranges take it from the typed city.
                    // Zipcode-specific ranges then replace the zip with the picked zip value.
                    if (currentDeliveryRange.equals(DeliverySupportedAreaType.CITY_SPECIFIC.name())) {
                        addressCity = suburbView.getText().toString();
                    } else if (currentDeliveryRange.equals(DeliverySupportedAreaType.COUNTRY_WIDE.name()) || currentDeliveryRange.equals(DeliverySupportedAreaType.STATE_SPECIFIC.name())) {
                        addressCity = cityView.getText().toString();
                    }

                    // The range here is read again from business info rather than taken from the
                    // deliveryRange parameter.
                    if (currentDeliveryRange.equals(DeliverySupportedAreaType.ZIPCODE_SPECIFIC.name())) {
                        addressZip = selectZipCodeTxt.getText().toString();
                    }
                }
                if (!isAddressValid(addressState, addressCity, addressZip)) {
                    Toast.makeText(getContext(), activity.getResources()
                            .getString(R.string.chekout_delivery_location_not_completed), Toast.LENGTH_LONG).show();
                    return;
                }
                // A null area always passes, because isMinimumOrderMet returns true for null. On
                // failure the banner is updated and a short message is shown, and the dialog stays
                // open.
                if (!isMinimumOrderMet(deliveryArea)) {
                    showMinimumOrderError(minimumOrderErrorView, minimumOrderError, deliveryAreaId);
                    String messageFormat = getString(R.string.checkout_add_info_screen_minimum_order_error_message);
                    String areaLabel = getAreaLabel(deliveryArea);
                    // For example, with symbol "$", a minimum of 15 and a state label "IL", the
                    // template receives "$15.00" and "IL".
                    String formatMessage = String.format(messageFormat, businessInfo.getCurrency().getSymbol() + priceFormat.format(deliveryArea.getMinOrderAmount()), areaLabel);
                    ContextHelper.showShortMessage(formatMessage, activity);
                    return;
                }
                deliveryLocation = new DeliveryLocation();
                deliveryLocation.setCity(addressCity);
                deliveryLocation.setLine1(addressOne);
                deliveryLocation.setLine2(addressTwo);
                deliveryLocation.setState(addressState);
                deliveryLocation.setZip(addressZip);
                deliveryLocation.setCountry(businessInfo.getCountry());
                // Only this path stores the area object in the field. The manual path keeps
                // whatever area was set before.
                setDeliverySupportedArea(deliveryArea);
                String address = formatAddress(addressOne, addressTwo, addressCity, addressZip, addressState);
                this.selectedLine1 = addressOne;
                this.selectedLine2 = addressTwo;
                this.selectedStateName = addressState;
                this.selectedZip = addressZip;
                this.selectedCity = addressCity;
                this.currentState = addressState;
                this.addressSaved = true;
                this.addressSaved = true;
                addressView.setText(address);
            }

            // Reached by both the manual path and the range path. The request is sent before the
            // dialog closes, so the dismiss listener runs after deliveryInfoListener has the new
            // address.
            submitDeliveryInfo();

            addressDialog.dismiss();

        }
    }

    /**
     * Copies the first cached delivery location into every address view, both the free-text and
     * the selectable ones. It also adopts that location's area id, but not the area object. With
     * an empty cache nothing changes.
     */
    final void applyCachedLocation(EditText lineAddressOneView, EditText lineAddressTwoView,
                                   EditText cityView, TextView cityTxt,
                                   EditText stateView, TextView stateTxt, TextView zipCodeTxt, EditText zipCodeEdit) {
        ArrayList<DeliveryLocationCache> cachedLocations = ContextHelper.getDeliveryLocations(getContext());
        if (cachedLocations.size() > 0) {
            DeliveryLocationCache cachedLocation = cachedLocations.get(0);
            lineAddressOneView.setText(cachedLocation.getLine1());
            lineAddressTwoView.setText(cachedLocation.getLine2());
            cityView.setText(cachedLocation.getCity());
            cityTxt.setText(cachedLocation.getCity());
            stateView.setText(cachedLocation.getState());
            stateTxt.setText(cachedLocation.getState());
            zipCodeTxt.setText(cachedLocation.getZip());
            zipCodeEdit.setText(cachedLocation.getZip());
            // Only the id is set, so deliveryArea and the minimum-order banner stay as they were
            // until something else updates them.
            this.deliveryAreaId = cachedLocation.getDeliveryLocationId();
        }
    }

    /**
     * Fills the world-wide dialog from the first cached location and switches the city layouts to
     * match the cached country. It relies on editCityLayout and selectableCityLayout, which
     * showWorldWideAddressDialog assigns.
     */
    private void applyCachedCountryLocation(EditText lineAddressOneView, EditText lineAddressTwoView,
                                            TextView cityTxt, EditText cityView, TextView stateTxt, TextView countryTxt, EditText zipEdit) {
        ArrayList<DeliveryLocationCache> cachedLocations = ContextHelper.getDeliveryLocations(getContext());

        if (cachedLocations.size() > 0) {
            // The cached entry is read through its DeliveryLocation supertype. The country code is
            // used both to find the CountryView and to show its display name, or "" when the code
            // is not listed.
            DeliveryLocation cachedLocation = cachedLocations.get(0);
            CountryView country = findCountry(cachedLocation.getCountry());
            if (country != null) {
                if (country.isCityEditableCountry()) {
                    selectableCityLayout.setVisibility(View.GONE);
                    editCityLayout.setVisibility(View.VISIBLE);
                } else {
                    selectableCityLayout.setVisibility(View.VISIBLE);
                    editCityLayout.setVisibility(View.GONE);
                }
                countryView = country;
            }
            lineAddressOneView.setText(cachedLocation.getLine1());
            lineAddressTwoView.setText(cachedLocation.getLine2());
            cityTxt.setText(cachedLocation.getCity());
            cityView.setText(cachedLocation.getCity());
            stateTxt.setText(cachedLocation.getState());
            zipEdit.setText(cachedLocation.getZip());
            countryTxt.setText(getCountryName(cachedLocation.getCountry()));
        }
    }

    /**
     * Writes the last accepted world-wide values back into a freshly built dialog. Each field is
     * skipped while its stored value is null, so the first dialog opens with its layout defaults.
     */
    private void restoreWorldWideFields(EditText lineAddressOneView, EditText lineAddressTwoView,
                                        TextView countryTxt, TextView cityTxt, EditText cityView, TextView stateTxt, EditText zipCodeEdit) {
        if (selectedLine1 != null) {
            lineAddressOneView.setText(selectedLine1);
        }
        if (selectedLine2 != null) {
            lineAddressTwoView.setText(selectedLine2);
        }
        if (selectedStateName != null) {
            stateTxt.setText(selectedStateName);
        }
        if (selectedCity != null) {
            cityTxt.setText(selectedCity);
            cityView.setText(selectedCity);
        }
        if (selectedZip != null) {
            zipCodeEdit.setText(selectedZip);
        }
        if (selectedLocality != null) {
            countryTxt.setText(selectedLocality);
        }
    }

    /**
     * Switches between pick-from-list and type-in inputs for city, state and zip according to the
     * range. For a WORLD_WIDE or unknown range, only the state pair changes and the city and zip
     * layouts keep their XML visibility.
     */
    private void setAddressFieldVisibility(LinearLayout cityEnterLayout, LinearLayout citySelectLayout, LinearLayout stateEnterLayout,
                                           LinearLayout stateSelectLayout, LinearLayout zipCodeSelectLayout, LinearLayout zipCodeEnterLayout, String deliveryRange) {

        // Picking the state from a list is the default for every range. Only radius and polygon
        // ranges switch it to free text below.
        stateEnterLayout.setVisibility(View.GONE);
        stateSelectLayout.setVisibility(View.VISIBLE);
        if (deliveryRange.equals(DeliverySupportedAreaType.CITY_SPECIFIC.name())) {
            zipCodeSelectLayout.setVisibility(View.GONE);
            zipCodeEnterLayout.setVisibility(View.VISIBLE);
            cityEnterLayout.setVisibility(View.GONE);
            citySelectLayout.setVisibility(View.VISIBLE);

        } else if (deliveryRange.equals(DeliverySupportedAreaType.ZIPCODE_SPECIFIC.name())) {
            zipCodeSelectLayout.setVisibility(View.VISIBLE);
            zipCodeEnterLayout.setVisibility(View.GONE);
            cityEnterLayout.setVisibility(View.VISIBLE);
            citySelectLayout.setVisibility(View.GONE);
        } else if (deliveryRange.equals(DeliverySupportedAreaType.STATE_SPECIFIC.name()) || deliveryRange.equals(DeliverySupportedAreaType.COUNTRY_WIDE.name())) {
            zipCodeSelectLayout.setVisibility(View.GONE);
            zipCodeEnterLayout.setVisibility(View.VISIBLE);
            cityEnterLayout.setVisibility(View.VISIBLE);
            citySelectLayout.setVisibility(View.GONE);
        } else if (deliveryRange.equals(DeliverySupportedAreaType.RADIUS_BASED.name())
                || deliveryRange.equals(DeliverySupportedAreaType.POLYGON_BASED.name())) {
            stateEnterLayout.setVisibility(View.VISIBLE);
            stateSelectLayout.setVisibility(View.GONE);
            zipCodeSelectLayout.setVisibility(View.GONE);
            zipCodeEnterLayout.setVisibility(View.VISIBLE);
            cityEnterLayout.setVisibility(View.VISIBLE);
            citySelectLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the minimum-order banner for the area with the given id. The cart total comes
     * from CartHelper. When the id matches no area, isMinimumOrderMet receives null and the banner
     * is hidden.
     */
    private void showMinimumOrderError(LinearLayout errorMessageLayout,
                                       TextView errorMessageText, String deliveryAreaId) {
        DeliverySupportedArea deliveryArea = deliveryLocationHelper.getDeliveryAreaBasedOnId(deliveryAreaId);
        if (!isMinimumOrderMet(deliveryArea)) {
            errorMessageLayout.setVisibility(View.VISIBLE);
            String currentDeliveryRange = BusinessHelper.getBusinessInfo(activity).getDeliverySettings().getDeliverySupportRange();
            String messageFormat;

            // Custom (radius or polygon) areas use a separate message template. Both templates
            // receive the currency-prefixed minimum and the area label.
            if (currentDeliveryRange.equals(DeliverySupportedAreaType.RADIUS_BASED.name()) || currentDeliveryRange.equals(DeliverySupportedAreaType.POLYGON_BASED.name()))

            {
                messageFormat = getString(R.string.checkout_add_info_screen_minimum_order_error_message_for_custom_delivery);
            } else {
                messageFormat = getString(R.string.checkout_add_info_screen_minimum_order_error_message);
            }
            String areaLabel = getAreaLabel(deliveryArea);
            String formatMessage = String.format(messageFormat, businessInfo.getCurrency().getSymbol() + priceFormat.format(deliveryArea.getMinOrderAmount()), areaLabel);
            errorMessageText.setText(formatMessage);

        } else {
            errorMessageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the helper labels of the default address dialog in upper case. The city, state and zip
     * captions come from the business country, so the select and edit variants of each field show
     * the same caption.
     */
    private void setAddressLabels(TextView addressLineOneView, TextView addressLineTwoView,
                                  TextView citySelectView, TextView cityEditView,
                                  TextView stateView, TextView stateEditView,
                                  TextView zipCodeView, TextView zipCodeEditView, Country businessCountry) {
        addressLineOneView.setText(getResources().getString(R.string.based_address_line1).toUpperCase());
        addressLineTwoView.setText(getResources().getString(R.string.based_address_line2).toUpperCase());
        citySelectView.setText(businessCountry.getCityAka().toUpperCase());
        cityEditView.setText(businessCountry.getCityAka().toUpperCase());
        stateView.setText(businessCountry.getStateAka().toUpperCase());
        stateEditView.setText(businessCountry.getStateAka().toUpperCase());
        zipCodeView.setText(businessCountry.getZipCodeAka().toUpperCase());
        zipCodeEditView.setText(businessCountry.getZipCodeAka().toUpperCase());

    }

    /**
     * The world-wide dialog variant. It has a single state caption and a single zip caption but
     * two city captions, one for the selectable layout and one for the editable layout.
     */
    private void setAddressLabelsShort(TextView addressLineOneView, TextView addressLineTwoView,
                                       TextView citySelectAndEditView, TextView citySelectView,
                                       TextView stateView, TextView zipCodeView, Country businessCountry) {
        addressLineOneView.setText(getResources().getString(R.string.based_address_line1).toUpperCase());
        addressLineTwoView.setText(getResources().getString(R.string.based_address_line2).toUpperCase());
        citySelectAndEditView.setText(businessCountry.getCityAka().toUpperCase());
        citySelectView.setText(businessCountry.getCityAka().toUpperCase());
        stateView.setText(businessCountry.getStateAka().toUpperCase());
        zipCodeView.setText(businessCountry.getZipCodeAka().toUpperCase());

    }

    /**
     * Preselects the first configured state and the first locality of that state. It needs at
     * least one locality for that state, because get(0) is applied to the locality list. It does
     * nothing when no states are configured.
     */
    private void setDefaultLocation(TextView stateView, TextView citySelectView,
                                    TextView selectedZipCodeView, String deliveryRange, LinearLayout minimumOrderErrorView,
                                    TextView minimumOrderError) {
        if (deliveryLocationHelper.getStateList().size() > 0) {
            String firstStateItem = deliveryLocationHelper.getStateList().get(0);


            // The first locality doubles as the city for city-specific ranges and as the zip for
            // zipcode-specific ranges, which is why it is shown in different views below.
            String firstLocationItem = deliveryLocationHelper.getLocalityFromState(firstStateItem).get(0);
            DeliverySupportedArea deliveryArea;
            String currentDeliveryRange = businessInfo.getDeliverySettings().getDeliverySupportRange();
            if (currentDeliveryRange.equals(DeliverySupportedAreaType.STATE_SPECIFIC.name()) || currentDeliveryRange.equals(DeliverySupportedAreaType.COUNTRY_WIDE.name())) {
                deliveryArea = deliveryLocationHelper.getDeliveryAreaBasedState(firstStateItem);
            } else {
                deliveryArea = deliveryLocationHelper.getDeliveryAreaBasedLocality(firstLocationItem);
            }
            // This first selection is later replaced by the one chosen for the deliveryRange
            // parameter. When that range matches the business range, both lookups find the same
            // area.
            selectDeliveryArea(deliveryArea);

            stateView.setText(firstStateItem);
            // Only an empty currentState is replaced, so a state the user already chose survives
            // reopening the dialog.
            if (this.currentState.equals("") || this.currentState == null) {
                this.currentState = firstStateItem;
            }


            // For example, with CITY_SPECIFIC and a first locality "Springfield", the area found
            // for "Springfield" supplies the stored delivery charge, and "Springfield" is shown in
            // the city picker.
            if (deliveryRange.equals(DeliverySupportedAreaType.CITY_SPECIFIC.name())) {
                deliveryArea = deliveryLocationHelper.getDeliveryAreaBasedLocality(firstLocationItem);
                double deliveryCharge = deliveryArea.getDeliveryCharge();
                this.deliveryCharge = deliveryCharge;
                citySelectView.setText(firstLocationItem);
            } else if (deliveryRange.equals(DeliverySupportedAreaType.ZIPCODE_SPECIFIC.name())) {

                deliveryArea = deliveryLocationHelper.getDeliveryAreaBasedLocality(firstLocationItem);
                double deliveryCharge = deliveryArea.getDeliveryCharge();
                this.deliveryCharge = deliveryCharge;
                selectedZipCodeView.setText(firstLocationItem);
            } else if (deliveryRange.equals(DeliverySupportedAreaType.STATE_SPECIFIC.name())) {

                deliveryArea = deliveryLocationHelper.getDeliveryAreaBasedState(firstStateItem);
                double deliveryCharge = deliveryArea.getDeliveryCharge();
                this.deliveryCharge = deliveryCharge;
            } else {

                deliveryArea = deliveryLocationHelper.getDeliveryAreaBasedState(firstStateItem);
                double deliveryCharge = deliveryArea.getDeliveryCharge();
                this.deliveryCharge = deliveryCharge;
            }
            // The area id is stored before the banner check, because showMinimumOrderError reads
            // deliveryAreaId.
            selectDeliveryArea(deliveryArea);
            showMinimumOrderError(minimumOrderErrorView, minimumOrderError, deliveryAreaId);
        }
    }

    // Bridges through which the listener classes of this package reach the private members.
    static void showCountryPickerStatic(CheckoutDeliveryFragment fragment, View anchorView, String countryLabel,
                                        TextView countryTxt, List countryViews, TextView suburbName) {
        // The raw List from the listener class reaches the typed private method through an
        // unchecked conversion.
        fragment.showCountryPicker(anchorView, countryLabel, countryTxt, countryViews, suburbName);
    }

    static void showLocationPickerStatic(CheckoutDeliveryFragment fragment, View anchorView, String locationType,
                                         TextView locationLabel, List localityList, String deliveryRange,
                                         TextView citySelectedView, TextView stateView, LinearLayout progressLayout,
                                         TextView selectableCityView) {
        fragment.showLocationPicker(anchorView, locationType, locationLabel, localityList, deliveryRange,
                citySelectedView, stateView, progressLayout, selectableCityView);
    }

    static void showWorldWideAddressDialogStatic(CheckoutDeliveryFragment fragment, View anchorView, List countryViewList) {
        fragment.showWorldWideAddressDialog(anchorView, countryViewList);
    }

    static void applyCachedCountryLocationStatic(CheckoutDeliveryFragment fragment, EditText lineAddressOneView,
                                                 EditText lineAddressTwoView, TextView cityTxt, EditText cityView,
                                                 TextView stateTxt, TextView countryTxt, EditText zipEdit) {
        fragment.applyCachedCountryLocation(lineAddressOneView, lineAddressTwoView, cityTxt, cityView, stateTxt, countryTxt, zipEdit);
    }

    static void showMinimumOrderErrorStatic(CheckoutDeliveryFragment fragment, LinearLayout errorMessageLayout,
                                            TextView errorMessageText, String deliveryAreaId) {
        fragment.showMinimumOrderError(errorMessageLayout, errorMessageText, deliveryAreaId);
    }

    static void showDropdownPickerStatic(CheckoutDeliveryFragment fragment, String pickerTitle, TextView anchorText, List dropdowns) {
        fragment.showDropdownPicker(pickerTitle, anchorText, dropdowns);
    }

    static void applySpecialNoteValueStatic(CheckoutDeliveryFragment fragment, Map mandatoryValues, List dynamicFields, View view, int position) {
        fragment.applySpecialNoteValue(mandatoryValues, dynamicFields, view, position);
    }

    /**
     * The hint view is shown only when the business has no delivery providers. Its text is still
     * prepared, because both the providers check and the text depend on the range.
     */
    private void setDeliveryNowHint(DeliverySupportedArea deliveryArea, TextView deliveryNowHintView) {
        if (BusinessHelper.getBusinessInfo(activity).getDeliveryProviders() == null || BusinessHelper.getBusinessInfo(activity).getDeliveryProviders().isEmpty()) {
            deliveryNowHintView.setVisibility(View.VISIBLE);
        } else {
            deliveryNowHintView.setVisibility(View.GONE);
        }

        String hintFormat;
        String hintMessage;
        // For area-based ranges the hint names the area and its maximum time. When the area is
        // null the method returns and the hint text stays as set in the layout.
        if (!BusinessHelper.getBusinessInfo(activity).getDeliverySettings().getDeliverySupportRange().equals(DeliverySupportedAreaType.WORLD_WIDE.name())) {
            String areaLabel = getAreaLabel(deliveryArea);
            if (deliveryArea == null) {
                return;
            }
            hintFormat = activity.getResources().getString(R.string.delivery_now_type_hint);
            hintMessage = String.format(hintFormat, areaLabel, DurationFormatter.formatMinutes(deliveryArea.getMaxDeliveryTimeInMinutes()));
        } else {
            if (deliveryArea != null) {
                hintFormat = activity.getResources().getString(R.string.delivery_now__world_wide_type_hint);
                hintMessage = String.format(hintFormat, DurationFormatter.formatMinutes(deliveryArea.getMaxDeliveryTimeInMinutes()));
            } else {
                hintMessage = activity.getResources().getString(R.string.delivery_now__world_wide_asap_type_hint);
            }

        }

        deliveryNowHintView.setText(hintMessage);
    }

    /**
     * Does nothing when the fragment is no longer attached to a context. A non-empty list opens
     * the shipping picker, and an empty list only shows a short toast.
     */
    private void handleQuotationResponse(DeliveryQuotationResponse response, AlertDialog quotationDialog) {
        Context context = getContext();

        if (context != null) {
            if (response.getDeliveryChargesQuotations().size() > 0) {
                String quotationTitle = context.getString(R.string.select_shipping_options);
                // A dialog is present only when the observer was built with one. The picker then
                // also closes that dialog after a pick, instead of submitting right away.
                if (quotationDialog != null) {
                    showQuotationPickerAndClose(quotationTitle, response.getDeliveryChargesQuotations(), quotationDialog);
                } else {
                    showQuotationPicker(quotationTitle, response.getDeliveryChargesQuotations());

                }
            } else {
                Toast.makeText(context
                        , context.getString(R.string.chekout_delivery_not_supported_location)
                        , Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reuses the location picker layout to list dynamic dropdown options. The adapter receives the
     * anchor's current text, and the item listener receives the anchor to write the pick into.
     */
    private void showDropdownPicker(String pickerTitle, TextView anchorText, List<DynamicUiDropdown> dropdowns) {
        final AlertDialog.Builder pickerBuilder = new AlertDialog.Builder(getContext());
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // The same layout resource as showLocationPicker, so both pickers share the list id
        // deliveryLocationList.
        View builderView = layoutInflater.inflate(R.layout.activity_checkout_delivery_location_picker_dialog, null);
        pickerBuilder.setView(builderView);
        final AlertDialog pickerDialog = pickerBuilder.create();
        ListView dropdownList = builderView.findViewById(R.id.deliveryLocationList);
        ImageView dialogCloseBtn = builderView.findViewById(R.id.dialogCloseBtn);
        TextView dialogTitle = builderView.findViewById(R.id.dialogTitle);
        DropdownAdapter dropdownAdapter = new DropdownAdapter(activity, layoutInflater, dropdowns, anchorText.getText().toString());
        dialogTitle.setText(pickerTitle);
        dropdownList.setAdapter(dropdownAdapter);
        DropdownItemClickListener itemClickListener = new DropdownItemClickListener(this, dropdowns, anchorText, pickerDialog);
        dropdownList.setOnItemClickListener(itemClickListener);
        CloseDropdownDialogClickListener dialogClickListener = new CloseDropdownDialogClickListener(this, pickerDialog);
        dialogCloseBtn.setOnClickListener(dialogClickListener);
        pickerDialog.show();

    }

    /**
     * Sends a throttling request only when some config applies to the given day. A null config
     * list produces an empty stream, so no request is made and the delivery-type buttons stay
     * visible.
     */
    private void requestOrderThrottling(String dateTime, String dayOfWeek, List<OrderThrottlingConfig> throttlingConfigList, List<String> availableTime) {
        // A config matches when its dayOfWeek is "EVERYDAY" or equals the weekday name, ignoring
        // case. For example, "FRIDAY" matches the formatted "Friday".
        boolean isDateAllowed = com.annimon.stream.Stream.ofNullable(throttlingConfigList)
                .anyMatch((com.annimon.stream.function.Predicate<OrderThrottlingConfig>) orderThrottlingConfig -> orderThrottlingConfig.getDayOfWeek().equalsIgnoreCase("EVERYDAY") || orderThrottlingConfig.getDayOfWeek().equalsIgnoreCase(dayOfWeek));
        if (isDateAllowed) {
            OrderThrottlingRequest orderThrottlingRequest = new OrderThrottlingRequest();
            orderThrottlingRequest.setDate(dateTime);
            orderThrottlingRequest.setAvailableTime(availableTime);
            // The type buttons of the current dialog are hidden until OrderThrottlingObserver
            // either reveals them again or closes the dialog.
            deliveryTypesLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            orderThrottlingService.fetchOrderThrottling(orderThrottlingRequest)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new OrderThrottlingObserver());
        }
    }

    /**
     * Lists shipping quotations from the service. A pick stores the quotation, submits it at once
     * through submitDeliveryInfoWithQuotation, shows its display name and closes the picker.
     */
    private void showQuotationPicker(String quotationTitle, List<DeliveryChargesQuotation> deliveryChargesQuotations) {
        final AlertDialog.Builder pickerBuilder = new AlertDialog.Builder(activity);
        View pickerView = activity.getLayoutInflater().inflate(R.layout.activity_checkout_delivery_quotation_picker_dialog, null);
        pickerBuilder.setView(pickerView);
        final AlertDialog pickerDialog = pickerBuilder.create();
        ListView deliveryQuotationList = (ListView) pickerView.findViewById(R.id.deliveryQuotationList);
        ImageView dialogCloseBtn = pickerView.findViewById(R.id.dialogCloseBtn);
        TextView dialogTitle = pickerView.findViewById(R.id.dialogTitle);
        DeliveryQuotationAdapter deliveryQuotationAdapter = new DeliveryQuotationAdapter(activity, deliveryChargesQuotations);
        deliveryQuotationList.setAdapter(deliveryQuotationAdapter);
        // The quotation is stored before submission because submitDeliveryInfoWithQuotation reads
        // it from the field.
        deliveryQuotationList.setOnItemClickListener((parent, view, position, id) -> {
            deliveryQuotation = deliveryChargesQuotations.get(position);
            submitDeliveryInfoWithQuotation();
            shippingMethodView.setText(deliveryQuotation.getDisplayName());
            pickerDialog.dismiss();
        });

        dialogTitle.setText(quotationTitle);

        dialogCloseBtn.setOnClickListener(click -> pickerDialog.dismiss());
        pickerDialog.show();

    }

    /**
     * Used when the quotation was fetched from within another dialog. A pick only stores the
     * quotation and closes both dialogs; it is not submitted here. The dialog and inflater come
     * from getActivity() and the fragment rather than from the activity field.
     */
    private void showQuotationPickerAndClose(String quotationTitle, List<DeliveryChargesQuotation> deliveryChargesQuotations
            , AlertDialog dialog) {
        final AlertDialog.Builder pickerBuilder = new AlertDialog.Builder(getActivity());
        View pickerView = getLayoutInflater().inflate(R.layout.activity_checkout_delivery_quotation_picker_dialog, null);
        pickerBuilder.setView(pickerView);
        final AlertDialog pickerDialog = pickerBuilder.create();
        ListView deliveryQuotationList = (ListView) pickerView.findViewById(R.id.deliveryQuotationList);
        ImageView dialogCloseBtn = pickerView.findViewById(R.id.dialogCloseBtn);
        TextView dialogTitle = pickerView.findViewById(R.id.dialogTitle);
        DeliveryQuotationAdapter deliveryQuotationAdapter = new DeliveryQuotationAdapter(getActivity(), deliveryChargesQuotations);
        deliveryQuotationList.setAdapter(deliveryQuotationAdapter);
        // The picker is dismissed before the outer dialog, so both close on one tap.
        deliveryQuotationList.setOnItemClickListener((parent, view, position, id) -> {
            setDeliveryQuotation(deliveryChargesQuotations.get(position));
            pickerDialog.dismiss();
            dialog.dismiss();
        });
        dialogTitle.setText(quotationTitle);
        dialogCloseBtn.setOnClickListener(click -> pickerDialog.dismiss());
        pickerDialog.show();

    }

    /**
     * Any other throwable is replaced by the checkout error saying the delivery location is not
     * supported. If the fragment has no context, nothing is shown.
     */
    private void handleError(Throwable ex) {
        AppException appException;
        if (ex instanceof AppException) {
            appException = (AppException) ex;
        } else {
            Context context = getContext();
            if (context == null) {
                return;
            }
            appException = CheckoutErrors.deliveryLocationNotSupportedError(context);
        }
        showError(appException);
    }

    /**
     * Copies the value of one special-note view into specialNoteValues and posts the whole map.
     * mandatoryValues maps a field id to a position string. The first MOBILE_ORDER_AHEAD field
     * with a DELIVERY_NOTES or AT_CHECKOUT appearance whose mapped value equals position is used,
     * and the loop stops there.
     */
    private void applySpecialNoteValue(Map<String, String> mandatoryValues, List<BusinessSpecialInformation> dynamicFields, View view, int position) {
        for (BusinessSpecialInformation field : dynamicFields) {
            if (!field.getChannel().contains("MOBILE_ORDER_AHEAD")) {
                continue;
            }
            String value = mandatoryValues.get(field.getId());
            // Dropdown fields are read from a TextView, with its text cast to String, and text
            // inputs from an EditText. In both cases the value is stored under the field's label.
            if ((field.getAppearance().equals("DELIVERY_NOTES") && field.getUiType().equals("TEXT_DROP_DOWN") && value.equals(String.valueOf(position))) || (field.getAppearance().equals("AT_CHECKOUT") && field.getUiType().equals("TEXT_DROP_DOWN") && value.equals(String.valueOf(position)))) {
                String viewString = String.valueOf(position);
                // The view is found through a resource identifier looked up by the position string
                // under the "id" type in the app package.
                int viewId = getResources().getIdentifier(viewString, "id", activity.getPackageName());
                TextView fieldView = view.findViewById(viewId);
                specialNoteValues.put(field.getLabel(), (String) fieldView.getText());
                EventBus.getDefault().post(new StringMapHolder(specialNoteValues));
                break;
            } else if ((field.getAppearance().equals("DELIVERY_NOTES") && field.getUiType().equals("TEXT_INPUT") && value.equals(String.valueOf(position))) || (field.getAppearance().equals("AT_CHECKOUT") && field.getUiType().equals("TEXT_INPUT") && value.equals(String.valueOf(position)))) {
                String viewString = String.valueOf(position);
                int viewId = getResources().getIdentifier(viewString, "id", activity.getPackageName());
                EditText editText = view.findViewById(viewId);
                specialNoteValues.put(field.getLabel(), String.valueOf(editText.getText()));
                EventBus.getDefault().post(new StringMapHolder(specialNoteValues));
                break;
            }

        }
    }

    static boolean isAddressValidStatic(CheckoutDeliveryFragment fragment, String addressState, String addressCity, String addressZip) {
        return fragment.isAddressValid(addressState, addressCity, addressZip);
    }

    boolean isAddressValid(
            String addressState, String addressCity, String addressZip) {

        boolean isValid;

        // The flag is read from resources on every call, so a different build configuration can
        // change the rule without any code change.
        if (getResources().getBoolean(R.bool.zip_code_validation)) {
            isValid = addressCity != null && !addressCity.equals("")
                    && addressState != null && !addressState.equals("")
                    && addressZip != null && !addressZip.equals("");
        } else {
            isValid = addressCity != null && !addressCity.equals("")
                    && addressState != null && !addressState.equals("");
        }
        return isValid;
    }

    static String formatAddressStatic(CheckoutDeliveryFragment fragment, String addressOne, String addressTwo,
                                      String addressCity, String addressZip, String addressState) {
        return fragment.formatAddress(addressOne, addressTwo, addressCity, addressZip, addressState);
    }

    /**
     * Joins the address with SEPARATOR. Whether the zip is added depends on the
     * zip_code_validation resource, not on the zip value. With the flag on and an empty zip, "12
     * Main St", "", "Springfield", "IL", "" gives "12 Main St, Springfield, IL, ".
     */
    final String buildAddressString(
            String addressOne, String addressTwo, String addressCity, String addressState, String addressZip) {
        String fullAddress;
        if (getResources().getBoolean(R.bool.zip_code_validation)) {

            if (addressTwo.equals("") || addressTwo == null) {
                fullAddress = addressOne + SEPARATOR + addressCity + SEPARATOR + addressState + SEPARATOR + addressZip;
            } else {
                fullAddress = addressOne + SEPARATOR + addressTwo + SEPARATOR + addressCity + SEPARATOR + addressState + SEPARATOR + addressZip;
            }
        } else {
            if (addressTwo.equals("") || addressTwo == null) {
                fullAddress = addressOne + SEPARATOR + addressCity + SEPARATOR + addressState;
            } else {
                fullAddress = addressOne + SEPARATOR + addressTwo + SEPARATOR + addressCity + SEPARATOR + addressState;
            }

        }
        return fullAddress;
    }

    /**
     * Opens the shared picker layout with plain state names and a CityItemClickListener. The
     * adapter receives the state text currently shown.
     */
    final void showDeliveryStatePicker(String deliveryStateLabel,
                                       TextView stateTxt, List<String> stateList) {
        final AlertDialog.Builder pickerBuilder = new AlertDialog.Builder(getContext());
        View pickerView = activity.getLayoutInflater().inflate(R.layout.activity_checkout_delivery_location_picker_dialog, null);
        pickerBuilder.setView(pickerView);
        final AlertDialog pickerDialog = pickerBuilder.create();
        ListView deliveryLocationList = (ListView) pickerView.findViewById(R.id.deliveryLocationList);
        ImageView dialogCloseBtn = pickerView.findViewById(R.id.dialogCloseBtn);
        TextView dialogTitle = pickerView.findViewById(R.id.dialogTitle);
        DeliveryStateAdapter deliveryStateAdapter = new DeliveryStateAdapter(activity, stateList, stateTxt.getText().toString());
        dialogTitle.setText(deliveryStateLabel);
        deliveryLocationList.setAdapter(deliveryStateAdapter);
        CityItemClickListener itemClickListener = new CityItemClickListener(this, stateList, stateTxt, pickerDialog);
        deliveryLocationList.setOnItemClickListener(itemClickListener);
        CloseCityDialogClickListener dialogClickListener = new CloseCityDialogClickListener(this, pickerDialog);
        dialogCloseBtn.setOnClickListener(dialogClickListener);
        pickerDialog.show();
    }

    static boolean isMinimumOrderMetStatic(CheckoutDeliveryFragment fragment, DeliverySupportedArea deliveryArea) {
        return fragment.isMinimumOrderMet(deliveryArea);
    }

    /**
     * Compares the cart total from CartHelper with the area's minimum. A null area always passes.
     */
    private boolean isMinimumOrderMet(DeliverySupportedArea deliveryArea) {
        if (deliveryArea != null) {
            double minimumOrderAmount = deliveryArea.getMinOrderAmount();
            double total = CartHelper.getTotal(activity);
            // Equality passes: with a minimum of 20, a total of 20 returns true and a total of
            // 19.99 returns false.
            return !(total < minimumOrderAmount);

        } else {

            return true;
        }

    }

    /**
     * Returns the name of the last stored country whose code matches, or an empty string when none
     * does.
     */
    private String getCountryName(String code) {

        List<CountryView> countryViewList = ContextHelper.getCountryViews(getContext());
        String countryName = "";
        for (CountryView countryView : countryViewList) {
            if (countryView.getCode().equals(code)) {
                countryName = countryView.getName();
            }

        }

        return countryName;
    }

    static void setDeliverySupportedAreaStatic(CheckoutDeliveryFragment fragment, DeliverySupportedArea deliveryArea) {
        fragment.setDeliverySupportedArea(deliveryArea);
    }

    static void loadStateFromPostalCodeStatic(CheckoutDeliveryFragment fragment, String searchKeyword) {
        fragment.loadStateFromPostalCode(searchKeyword);
    }

    /**
     * Builds the ASAP-or-later dialog and stores its type area and progress area in the fields
     * used by the throttling observer. A null area is allowed; the fallback maximum time from
     * getMaxDeliveryTime is used then.
     */
    private void showDeliveryTypeDialog(DeliverySupportedArea deliveryArea) {
        final AlertDialog.Builder deliveryTypeBuilder = new AlertDialog.Builder(getContext());
        View deliveryTypeView = activity.getLayoutInflater().inflate(R.layout.delivery_method_type_dialog_box, null);
        deliveryTypeBuilder.setView(deliveryTypeView);
        deliveryTypeDialog = deliveryTypeBuilder.create();
        deliveryTypesLayout = deliveryTypeView.findViewById(R.id.deliveryTypesArea);
        progressLayout = deliveryTypeView.findViewById(R.id.progressCircleArea);
        ImageView closeDeliveryDialog = deliveryTypeView.findViewById(R.id.deliverTypeDialogClose);
        deliverNowButton = deliveryTypeView.findViewById(R.id.deliverNowButton);
        LinearLayout deliverLaterButton = deliveryTypeView.findViewById(R.id.deliverLaterButton);
        TextView deliveryNowHintTxt = deliveryTypeView.findViewById(R.id.deliveryNowHint);
        // However the dialog closes (close button, either choice, or the throttling observer),
        // both time views become clickable again.
        deliveryTypeDialog.setOnDismissListener(dialog -> {
            orderReadyTimeView.setClickable(true);
            orderTimeView.setClickable(true);
        });

        setDeliveryNowHint(deliveryArea, deliveryNowHintTxt);

        closeDeliveryDialog.setOnClickListener(click -> deliveryTypeDialog.dismiss());
        // ASAP records the type, passes the area's maximum time (or the fallback) to the time
        // selector and notifies the listener, without opening a picker.
        deliverNowButton.setOnClickListener(click -> {
            deliveryScheduledType = "ASAP";
            orderTimePicker.setAsapTime(deliveryArea != null ? deliveryArea.getMaxDeliveryTimeInMinutes() : getMaxDeliveryTime());
            deliveryTypeListener.onDeliveryTypeSelected("ASAP");
            deliveryTypeDialog.dismiss();
        });
        // Scheduled always notifies the listener first. It then opens the date-time picker, with
        // an area hint when an area exists and with no hint and an empty label otherwise.
        deliverLaterButton.setOnClickListener(click -> {
            deliveryScheduledType = "SCHEDULED";
            deliveryTypeListener.onDeliveryTypeSelected("SCHEDULED");
            if (deliveryArea != null) {
                int maxDeliveryTime = (int) deliveryArea.getMaxDeliveryTimeInMinutes();
                String areaLabel = getAreaLabel(deliveryArea);
                String hintFormat = activity.getResources().getString(R.string.delivery_now_type_hint);
                String hintMessage = String.format(hintFormat, areaLabel, DurationFormatter.formatMinutes(deliveryArea.getMaxDeliveryTimeInMinutes()));
                orderTimePicker.showDateTimeDialog(maxDeliveryTime, hintMessage, areaLabel, orderReadyTimeView, orderTimeView);
                deliveryTypeDialog.dismiss();
            } else {
                deliveryTypeDialog.dismiss();
                int maxDeliveryTime = getMaxDeliveryTime();
                orderTimePicker.showDateTimeDialog(maxDeliveryTime, null, "", orderReadyTimeView, orderTimeView);
            }

        });
        deliveryTypeDialog.show();
    }

    /**
     * Opens the shared picker layout over State objects, for choosing a state by its State entry
     * rather than by plain name.
     */
    final void showStatePicker(String mainStateLabel, TextView stateTxt, List<State> stateList) {
        final AlertDialog.Builder pickerBuilder = new AlertDialog.Builder(getContext());
        View pickerView = activity.getLayoutInflater().inflate(R.layout.activity_checkout_delivery_location_picker_dialog, null);
        pickerBuilder.setView(pickerView);
        final AlertDialog pickerDialog = pickerBuilder.create();
        ListView deliveryLocationList = (ListView) pickerView.findViewById(R.id.deliveryLocationList);
        ImageView dialogCloseBtn = pickerView.findViewById(R.id.dialogCloseBtn);
        TextView dialogTitle = pickerView.findViewById(R.id.dialogTitle);
        StateAdapter deliveryStateAdapter = new StateAdapter(activity, stateList, stateTxt.getText().toString());
        dialogTitle.setText(mainStateLabel);
        deliveryLocationList.setAdapter(deliveryStateAdapter);
        StateItemClickListener itemClickListener = new StateItemClickListener(this, stateList, stateTxt, pickerDialog);
        deliveryLocationList.setOnItemClickListener(itemClickListener);
        CloseSpecialInfoDialogClickListener dialogClickListener = new CloseSpecialInfoDialogClickListener(this, pickerDialog);
        dialogCloseBtn.setOnClickListener(dialogClickListener);
        pickerDialog.show();
    }

    /**
     * Returns the last stored country view whose code matches, or null when none matches.
     */
    private CountryView findCountry(String countryCode) {
        List<CountryView> countryViewList = ContextHelper.getCountryViews(getContext());
        CountryView currentCountry = null;
        for (CountryView countryView : countryViewList) {
            if (countryView.getCode().equals(countryCode)) {
                currentCountry = countryView;
            }
        }
        return currentCountry;
    }

    static void selectDeliveryAreaStatic(CheckoutDeliveryFragment fragment, DeliverySupportedArea deliveryArea) {
        fragment.selectDeliveryArea(deliveryArea);
    }

    /**
     * Stores only the id. The deliveryArea field is set separately by setDeliverySupportedArea, so
     * callers that need both must call both. Passing null throws, because the id is read from the
     * argument.
     */
    private void selectDeliveryArea(DeliverySupportedArea deliveryArea) {
        this.deliveryAreaId = deliveryArea.getDeliveryAreaId();
    }

    /**
     * Replaces the area object used by scheduling, throttling and quotation requests.
     */
    private void setDeliverySupportedArea(DeliverySupportedArea deliveryArea) {
        this.deliveryArea = deliveryArea;
    }

    /**
     * Fills the world-wide state view from the postal-code cache, using the zip field, the
     * selected country and the search keyword. It needs showWorldWideAddressDialog to have
     * assigned zipCodeEdit, stateView and countryView.
     */
    private void loadStateFromPostalCode(String searchKeyword) {
        List<State> countryStateList = ContextHelper.getStatesForCountry(getContext(), countryView.getCode());
        HashMap<String, State> countryStateMap = toStateMap(countryStateList);
        // Long.parseLong needs the zip field to hold only digits, such as "62701". The cache entry
        // found must also carry a state code that exists in the country's state map.
        PostalCodeCache postalCodeCache = cacheHelper.findPostalCode(Long.parseLong(zipCodeEdit.getText().toString()), countryView.getCode(), searchKeyword);
        stateView.setText(countryStateMap.get(postalCodeCache.getState()).getState());
        this.selectedState = countryStateMap.get(postalCodeCache.getState());
    }

    /**
     * Clears the city and state views of the world-wide dialog, for example after the country
     * changes.
     */
    final void clearStateFields() {
        citySelectedView.setText("");
        stateView.setText("");
    }

    /**
     * Requests shipping quotations for the cart and the current deliveryLocation. The guard checks
     * deliveryArea, while the request is built from deliveryLocation. The observer has no dialog,
     * so a successful reply opens showQuotationPicker, which submits on pick.
     */
    final void requestDeliveryQuotation() {
        if (deliveryArea != null) {
            List<CheckoutItem> checkoutItems = buildCheckoutItems();
            DeliveryQuotationRequest deliveryQuotationRequest = new DeliveryQuotationRequest();
            deliveryQuotationRequest.setAddress(deliveryLocation);
            deliveryQuotationRequest.setPurchases(checkoutItems);
            Log.d("CheckoutAdditionalInfoDeliveryFragment", deliveryLocation.toString());
            // The call runs on the io scheduler and reports on the main thread, so the observer
            // can touch views directly.
            deliveryQuotationService.fetchDeliveryQuotation(checkoutItems, deliveryLocation)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new DeliveryQuotationObserver());

        } else {
            Toast.makeText(getContext(), activity.getResources().getString(R.string.checkout_empty_delivery_address_notification), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Returns the suburb of each cached postal-code result in result order, with duplicates kept.
     */
    final List<String> getSuburbNames() {
        List<String> suburbNameList = new ArrayList<>();
        for (PostalCodeCache postalCodeCacheEntry : postalCodeResults) {
            suburbNameList.add(postalCodeCacheEntry.getSuburb());
        }
        return suburbNameList;
    }

    /**
     * Turns every cart line into a CheckoutItem with product, note, quantity and variant SKU. Each
     * line's variant must be non-null.
     */
    final List<CheckoutItem> buildCheckoutItems() {
        List<CheckoutItem> checkoutItems = new ArrayList<>();
        for (CartSingleItem item : CartHelper.getItems(getContext())) {

            CheckoutItem checkoutItem = new CheckoutItem();
            checkoutItem.setProductId(item.getProductId());
            checkoutItem.setNote(item.getNote());
            checkoutItem.setQuantity(item.getQuantity());
            checkoutItem.setVariantId(item.getVariant().getTypeSku());
            List<String> addOnSkus = new ArrayList<>();
            for (CartItemAddon itemAddon : item.getAddons()) {
                // Add-ons named exactly "None" are left out. For example, add-ons "None" and
                // "Extra cheese" yield only the second one's SKU.
                if (!itemAddon.getName().equals("None")) {
                    addOnSkus.add(itemAddon.getAddonSku());
                }
            }
            checkoutItem.setAddOnSubTypeIds(addOnSkus);
            checkoutItems.add(checkoutItem);
        }
        return checkoutItems;
    }

    /**
     * Returns the first configured area's maximum delivery time, cast to int minutes, or 0 when no
     * area is configured. It is used whenever no area object is selected.
     */
    private int getMaxDeliveryTime() {
        List<DeliverySupportedArea> deliveryAreas = BusinessHelper.getBusinessInfo(activity).getDeliverySettings().getDeliverySupportedAreas();
        return deliveryAreas.size() > 0 ? (int) deliveryAreas.get(0).getMaxDeliveryTimeInMinutes() : 0;
    }


    /**
     * Requires a non-null deliveryArea. When the selector says the area's maximum time still fits,
     * the user gets the ASAP-or-later choice; otherwise the order is forced to SCHEDULED and the
     * date-time picker opens with the area hint.
     */
    private void handleDeliveryScheduling() {
        boolean validDeliveryTime = orderTimePicker.isValidTime((int) deliveryArea.getMaxDeliveryTimeInMinutes());
        int maxDeliveryTime = (int) deliveryArea.getMaxDeliveryTimeInMinutes();
        String areaLabel = getAreaLabel(deliveryArea);
        String hintFormat = activity.getResources().getString(R.string.delivery_now_type_hint);
        String hintMessage = String.format(hintFormat, areaLabel, DurationFormatter.formatMinutes(deliveryArea.getMaxDeliveryTimeInMinutes()));
        // The hint above is built for both branches but used only in the scheduled branch.
        if (validDeliveryTime) {
            showDeliveryTypeDialog(deliveryArea);

            // The type dialog must be built first: checkOrderThrottling hides deliveryTypesLayout
            // and shows progressLayout, and those fields only point at this dialog's views after
            // showDeliveryTypeDialog has run.
            if (BusinessHelper.isBusinessAddOnActivated(PluginSummary.PlugIn.APPLOVA_ORDER_THROTTLING.getId(), activity.getApplicationContext())) {
                checkOrderThrottling();
            }
        } else {

            deliveryScheduledType = "SCHEDULED";
            deliveryTypeListener.onDeliveryTypeSelected("SCHEDULED");
            orderTimePicker.showDateTimeDialog(maxDeliveryTime, hintMessage, areaLabel, orderReadyTimeView, orderTimeView);
        }
    }


    /**
     * Sends the address, area id, scheduled type and requested time to the attaching context. No
     * quotation is attached.
     */
    final void submitDeliveryInfo() {
        DeliveryInfoRequest deliveryInfoRequest = new DeliveryInfoRequest();
        deliveryInfoRequest.setDeliveryAddress(deliveryLocation);

        deliveryInfoRequest.setDeliveryArea(deliveryAreaId);

        // A null type is sent as "ASAP", so an address accepted before any type choice defaults to
        // immediate delivery.
        deliveryInfoRequest.setDeliveryScheduledType(deliveryScheduledType == null ? "ASAP" : deliveryScheduledType);
        deliveryInfoRequest.setRequestedDeliveryTime(getRequestedDeliveryTime());

        deliveryInfoListener.onDeliveryInfoRequested(deliveryInfoRequest);
    }

    /**
     * Same as submitDeliveryInfo, but it also attaches the accepted quotation. It is called after
     * a pick in showQuotationPicker.
     */
    private void submitDeliveryInfoWithQuotation() {
        DeliveryInfoRequest deliveryInfoRequest = new DeliveryInfoRequest();
        deliveryInfoRequest.setDeliveryAddress(deliveryLocation);

        deliveryInfoRequest.setDeliveryArea(deliveryAreaId);
        deliveryInfoRequest.setAcceptedDeliveryChargeQuotation(deliveryQuotation);
        deliveryInfoRequest.setDeliveryScheduledType(deliveryScheduledType == null ? "ASAP" : deliveryScheduledType);
        deliveryInfoRequest.setRequestedDeliveryTime(getRequestedDeliveryTime());

        deliveryInfoListener.onDeliveryInfoRequested(deliveryInfoRequest);
    }

    /**
     * True only when the first cached location's area id equals a configured area whose minimum
     * order the cart meets, and the business supports delivery. An empty cache gives false.
     */
    private boolean hasMatchingDeliveryArea() {
        ArrayList<DeliveryLocationCache> cachedLocations = ContextHelper.getDeliveryLocations(getContext());
        int size = cachedLocations.size();
        boolean hasMatch = false;
        if (size > 0) {
            DeliveryLocationCache cachedLocation = cachedLocations.get(0);
            BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(getContext());
            if (businessInfo.isDeliverySupported()) {
                for (DeliverySupportedArea area : businessInfo.getDeliverySettings().getDeliverySupportedAreas()) {
                    // Every area is checked, and a later non-match does not reset an earlier
                    // match.
                    if (area.getDeliveryAreaId().equals(cachedLocation.getDeliveryLocationId()) && isMinimumOrderMet(area)) {
                        hasMatch = true;
                    }
                }
            }
        }
        return hasMatch;
    }

    public void setDeliveryQuotation(DeliveryChargesQuotation deliveryQuotation) {
        this.deliveryQuotation = deliveryQuotation;
    }

    public void setCollectionMethod(String collectionMethod) {
        this.collectionMethod = collectionMethod;
    }

    /**
     * Opens the default address dialog for every range except world-wide, which uses
     * showWorldWideAddressDialog. It first clears the shown address, its error and
     * deliveryLocation, so an old address is not kept while a new one is being chosen.
     */
    public void showAddressDialog(View v) {

        // Clearing deliveryLocation means the quotation and submit paths see null until a new
        // address is accepted.
        deliveryLocationView.setText("");
        deliveryLocationView.setError(null);
        this.deliveryLocation = null;
        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(activity);
        final AlertDialog.Builder addressDialogBuilder = new AlertDialog.Builder(getContext());
        View addressDialogView = activity.getLayoutInflater().inflate(R.layout.activity_checkout_add_info_delivery_location_dialog_box, null);
        addressDialogBuilder.setView(addressDialogView);
        final AlertDialog addressDialog = addressDialogBuilder.create();
        ImageView closeDialog = addressDialogView.findViewById(R.id.add2CartDialogClose);

        Button setDeliveryLocationReady = (Button) addressDialogView.findViewById(R.id.setDeliveryLocationReady);

        Button getAddressBook = addressDialogView.findViewById(R.id.getAddressBook);
        LinearLayout addressBookView = addressDialogView.findViewById(R.id.cachedAddressView);

        addressDialog.setOnDismissListener(new AddressDialogDismissListener(this));

        // True when the cache has entries. The address book button is shown only if one of them
        // also matches a usable area.
        boolean cacheEmpty = ContextHelper.getDeliveryLocations(getContext()).size() > 0;
        if (cacheEmpty && hasMatchingDeliveryArea()) {
            addressBookView.setVisibility(View.VISIBLE);
        } else {
            addressBookView.setVisibility(View.GONE);
        }

        final AddressTemplate addressTemplate = businessInfo.getAddressTemplate();
        String deliveryRange = businessInfo.getDeliverySettings().getDeliverySupportRange();
        EditText lineAddressOneView = (EditText) addressDialogView.findViewById(R.id.line1Value);
        TextView lineAddressOneHelpTxt = addressDialogView.findViewById(R.id.lineOneHelperText);
        EditText lineAddressTwoView = (EditText) addressDialogView.findViewById(R.id.line2Value);
        TextView lineAddressTwoHelpTxt = addressDialogView.findViewById(R.id.lineTwoHelperText);
        TextView citySelectView = (TextView) addressDialogView.findViewById(R.id.cityWithSelectedItems);
        TextView citySelectHelpTxt = addressDialogView.findViewById(R.id.citySelectHelperText);
        LinearLayout citySelectLayout = addressDialogView.findViewById(R.id.selectableCityView);
        LinearLayout displayMapLayout = addressDialogView.findViewById(R.id.showCustomMaps);
        Button displayMapDialog = addressDialogView.findViewById(R.id.showMaps);
        TextView stateView = addressDialogView.findViewById(R.id.selectedStateValue);
        TextView stateViewHelpTxt = addressDialogView.findViewById(R.id.stateSelectableHelperText);
        LinearLayout stateViewLayout = (LinearLayout) addressDialogView.findViewById(R.id.selectedStateView);
        TextView zipCodeHelpTxt = addressDialogView.findViewById(R.id.zipCodeHelperText);
        EditText zipCodeEdit = addressDialogView.findViewById(R.id.zipCodeValue);
        LinearLayout zipCodeEditLayout = addressDialogView.findViewById(R.id.zipEnterView);
        LinearLayout minimumOrderErrorView = addressDialogView.findViewById(R.id.minimumOrderErrorView);
        TextView minimumOrderError = addressDialogView.findViewById(R.id.minimumOrderError);
        LinearLayout chooseCurrentLocationView = addressDialogView.findViewById(R.id.chooseCurrentLocation);
        ProgressBar progressCircle = addressDialogView.findViewById(R.id.progressCircle);

        // The current-location row is shown or hidden by the current_location_picker resource
        // flag.
        if (!getResources().getBoolean(R.bool.current_location_picker)) {
            chooseCurrentLocationView.setVisibility(View.GONE);
        } else {
            chooseCurrentLocationView.setVisibility(View.VISIBLE);
        }

        Country businessCountry = ContextHelper.getBusinessCountry(getContext());

        LinearLayout selectZipCodeLayout
                = addressDialogView.findViewById(R.id.zipCodeView);
        TextView selectedZipCodeView = addressDialogView.findViewById(R.id.selectZipValue);
        TextView selectedZipCodeHelpTxt = addressDialogView.findViewById(R.id.zipCodeEnterHelperText);
        EditText hiddenStateView = addressDialogView.findViewById(R.id.stateValue);
        LinearLayout hiddenStateLayout = (LinearLayout) addressDialogView.findViewById(R.id.stateEnterView);
        TextView hiddenStateViewHelpTxt = addressDialogView.findViewById(R.id.stateEnterHelperText);
        EditText hiddenCityNameView = (EditText) addressDialogView.findViewById(R.id.cityNameEnterValue);
        TextView cityNameEnterViewHelpTxt = addressDialogView.findViewById(R.id.cityEnterHelperText);
        LinearLayout hiddenCityNameViewLayout = addressDialogView.findViewById(R.id.cityNameWithEnterView);
        LinearLayout homeDeliveryValidationLoadingView
                = addressDialogView.findViewById(R.id.deliveryValidationLoadingView);

        // Labels are set only when a business country is stored; otherwise the helper texts keep
        // the layout text.
        if (businessCountry != null) {
            setAddressLabels(lineAddressOneHelpTxt, lineAddressTwoHelpTxt, cityNameEnterViewHelpTxt, citySelectHelpTxt, hiddenStateViewHelpTxt, stateViewHelpTxt, zipCodeHelpTxt, selectedZipCodeHelpTxt, businessCountry);
        }

        setAddressFieldVisibility(hiddenCityNameViewLayout, citySelectLayout
                , hiddenStateLayout, stateViewLayout
                , selectZipCodeLayout, zipCodeEditLayout, deliveryRange);

        // Radius and polygon ranges skip both prefill and restore, because their addresses are
        // typed and checked on the server.
        if (this.useDefaultLayout) {
            if (!deliveryRange.equals(DeliverySupportedAreaType.RADIUS_BASED.name()) && !deliveryRange.equals(DeliverySupportedAreaType.POLYGON_BASED.name()))

            {
                setDefaultLocation(stateView, citySelectView, selectedZipCodeView, deliveryRange, minimumOrderErrorView, minimumOrderError);
            }
        } else {
            if (!deliveryRange.equals(DeliverySupportedAreaType.RADIUS_BASED.name())
                    && !deliveryRange.equals(DeliverySupportedAreaType.POLYGON_BASED.name())) {
                restoreSavedFields(lineAddressOneView, lineAddressTwoView, hiddenStateView, hiddenCityNameView, zipCodeEdit, stateView, citySelectView, selectedZipCodeView, minimumOrderErrorView, minimumOrderError);
            }

        }


        // Each picker listener receives the zip and city views and the minimum-order banner, so a
        // pick can update the linked fields and the banner.
        CityPickerClickListener cityPickerListener = new CityPickerClickListener(this, citySelectView, selectedZipCodeView, minimumOrderErrorView, minimumOrderError);
        citySelectView.setOnClickListener(cityPickerListener);

        StateSelectListener stateSelectListener = new StateSelectListener(this, stateView, citySelectView, selectedZipCodeView, minimumOrderErrorView, minimumOrderError);
        stateView.setOnClickListener(stateSelectListener);
        ZipCodeSelectListener zipSelectListener = new ZipCodeSelectListener(this, selectedZipCodeView, citySelectView, minimumOrderErrorView, minimumOrderError);
        selectedZipCodeView.setOnClickListener(zipSelectListener);

        // The submit listener receives every input, the template, the range, the dialog, the
        // loading view and the button, matching the validateAndSaveAddress parameters.
        AddressSubmitListener addressSubmitListener = new AddressSubmitListener(this, lineAddressOneView, lineAddressTwoView, hiddenCityNameView, citySelectView, hiddenStateView, stateView, zipCodeEdit, addressTemplate, deliveryRange, addressDialog, selectedZipCodeView, minimumOrderErrorView, minimumOrderError, homeDeliveryValidationLoadingView, setDeliveryLocationReady);
        setDeliveryLocationReady.setOnClickListener(addressSubmitListener);
        ApplyAddressFieldsListener savedAddressListener = new ApplyAddressFieldsListener(this, lineAddressOneView, lineAddressTwoView, hiddenCityNameView, citySelectView, hiddenStateView, stateView, selectedZipCodeView, zipCodeEdit);
        getAddressBook.setOnClickListener(savedAddressListener);

        FetchLocationsListener currentLocationsListener = new FetchLocationsListener(this, hiddenCityNameViewLayout, citySelectLayout, hiddenStateLayout, stateViewLayout, progressCircle, lineAddressOneView, lineAddressTwoView, hiddenCityNameView, hiddenStateView, zipCodeEdit);
        chooseCurrentLocationView.setOnClickListener(currentLocationsListener);
        CancelDialogListener cancelDialog = new CancelDialogListener(this, addressDialog);
        closeDialog.setOnClickListener(cancelDialog);

        addressDialog.show();

    }

    /**
     * Lets outside code set the area id directly; the deliveryArea object is not changed.
     */
    public void setDeliveryAreaId(String deliveryAreaId) {
        this.deliveryAreaId = deliveryAreaId;
    }


    /**
     * Returns the text of the comments field, or "" when it is empty.
     */
    public String getAdditionalComments() {
        return String.valueOf(additionalCommentsEdit.getText());
    }

    public String getDeliveryAreaId() {
        return this.deliveryAreaId;
    }

    public TextView getDeliveryLocationView() {
        return deliveryLocationView;
    }

    public TextView getShippingMethodView() {
        return shippingMethodView;
    }

    /**
     * Returns null until a type has been chosen; the submit methods use "ASAP" in that case.
     */
    public String getDeliveryScheduledType() {
        return deliveryScheduledType;
    }

    public String getOrderScheduledType() {
        return this.deliveryScheduledType;
    }

    public String getCollectorName() {
        return String.valueOf(orderCollectorNameEdit.getText());
    }

    public String getCollectorNameText() {
        return String.valueOf(orderCollectorNameEdit.getText());
    }

    public TextView getCollectorNameView() {
        return orderCollectorNameEdit;
    }

    public TextView getOrderReadyTimeView() {
        return orderReadyTimeView;
    }

    public String getRequestedDeliveryTime() {
        return String.valueOf(orderTimePicker.getSelectedTime());
    }


    /**
     * The injector is built from the application's component and applied to this fragment before
     * any view exists.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The application context must be a JalrivikApp, or this cast fails before the listener
        // casts run.
        fragmentInjector = ((JalrivikApp) context.getApplicationContext()).appComponent.paymentComponentBuilder().build();
        fragmentInjector.inject(this);

        // The attaching context must implement all three listener interfaces. A missing one gives
        // the same ClassCastException message whichever cast failed.
        try {
            deliveryInfoListener = (OnDeliveryInfoListener) context;
            deliveryTypeListener = (OnDeliveryTypeSelectedListener) context;
            addressListener = (OnDeliveryAddressSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    context.toString() + " must implement OnDeliveryAddressSelectionListener"
            );
        }
    }

    /**
     * Inflates the delivery details view and wires it from business settings: dynamic special-note
     * fields, time and shipping sections, and collector and comment fields. It also opens the
     * Realm and creates the time selector that the scheduling methods need.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.checkout_fragment_additional_notes_delivery, container, false);
        activity = this.getActivity();
        // The fragment arguments must contain the collection method under this key. A fragment
        // created without arguments fails here.
        String orderCollectionMethod = getArguments().getString("ORDER_COLLECTION_METHOD_INTENT");
        setCollectionMethod(orderCollectionMethod);
        // The Realm opened here is closed in onDestroyView. cacheHelper reads postal codes through
        // it.
        realm = RealmFactory.openRealm(activity);
        cacheHelper = new BusinessCacheHelper(realm);
        buttonActionHelper = new ButtonActionHandleHelper();
        suburbList = new ArrayList<>();

        orderReadyTimeView = (TextView) view.findViewById(R.id.orderReadyTime);
        LinearLayout deliveryTimeView = view.findViewById(R.id.deliveryTimeView);
        LinearLayout deliveryMethodView = view.findViewById(R.id.shippingView);
        orderTimeView = view.findViewById(R.id.orderTimeChoose);
        shippingMethodView = (TextView) view.findViewById(R.id.selectedShippingMethodText);
        chooseLocationView = (TextView) view.findViewById(R.id.chooseLocation);
        TextView deliveryTimeCaption = view.findViewById(R.id.orderReadyTimeHeader);
        TextView customerNameTitle = view.findViewById(R.id.orderCollectorNameTitleText);
        final LinearLayout specialNotesView = view.findViewById(R.id.specialNotesView);
        String timeLabelFormat = activity.getResources().getString(R.string.checkout_add_info_screen_time_caption);
        deliveryLocationLayout = (LinearLayout) view.findViewById(R.id.deliveryLocationView);
        deliveryLocationView = (TextView) view.findViewById(R.id.deliveryLocation);
        businessInfo = BusinessHelper.getBusinessInfo(activity);
        if (businessInfo.getDeliverySettings() != null) {
            deliveryLocationHelper = new BusinessDeliveryLocationHelper(businessInfo.getDeliverySettings().getDeliverySupportedAreas());
        }
        // The special notes section is shown when any dynamic field lists the MOBILE_ORDER_AHEAD
        // channel, even if none has a DELIVERY_NOTES or AT_CHECKOUT appearance.
        if (businessInfo.getDynamicFields() != null) {
            for (BusinessSpecialInformation information : businessInfo.getDynamicFields()) {
                if (information.getChannel().contains("MOBILE_ORDER_AHEAD")) {
                    specialNotesView.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        // Only fields for that channel with a DELIVERY_NOTES or AT_CHECKOUT appearance get a view,
        // built from the field's order string. The order must parse as an int.
        for (BusinessSpecialInformation information : businessInfo.getDynamicFields() != null ? businessInfo.getDynamicFields() : Collections.<BusinessSpecialInformation>emptyList()) {
            if (information.getChannel().contains("MOBILE_ORDER_AHEAD") && (information.getAppearance().equals("DELIVERY_NOTES") || information.getAppearance().equals("AT_CHECKOUT"))) {


                if (information.getUiType().equals("TEXT_INPUT")) {

                    LinearLayout specialInfoLayout = (LinearLayout) inflater.inflate(R.layout.special_notes_text_view, null, false);
                    TextView fieldLabel = (TextView) specialInfoLayout.getChildAt(0);
                    // Ids are derived from the order: a text input's label gets order and its
                    // EditText gets order + 20; a dropdown's label gets order + 40 and its value
                    // view order + 30. For example, order "3" gives 3 and 23, or 43 and 33.
                    fieldLabel.setId(Integer.parseInt(information.getOrder()));
                    specialNotesView.addView(specialInfoLayout);
                    TextView fieldLabelView = (TextView) view.findViewById(getResources().getIdentifier(information.getOrder(), "id", activity.getPackageName()));
                    EditText specialNoteField = (EditText) specialInfoLayout.getChildAt(1);
                    // The returned ids are looked up through getIdentifier on the same numeric
                    // string, so the lookups below depend on resolving that string.
                    specialNoteField.setId(Integer.parseInt(information.getOrder()) + 20);
                    EditText createdEditText = (EditText) view.findViewById(getResources().getIdentifier(String.valueOf((Integer.parseInt(information.getOrder()) + 20)), "id", activity.getPackageName()));


                    // The field id is linked to the input's id string, and for mandatory fields
                    // that id string is also linked to the UI type.
                    specialNoteViewIds.put(information.getId(), String.valueOf((Integer.parseInt(information.getOrder()) + 20)));
                    if (information.isMandatory()) {
                        mandatoryUiTypes.put(String.valueOf((Integer.parseInt(information.getOrder()) + 20)), information.getUiType());
                        fieldLabelView.setText(information.getLabel());
                    } else {
                        // Optional fields show their label followed by a grey italic "
                        // (Optional)", rendered through Html.fromHtml.
                        String hintText = " (Optional)";
                        CharSequence fieldHint = new SpannableString(information.getLabel());
                        String colorHex = "#c5c5c5";
                        String optional = "<font color='" + colorHex + "'><i>" + hintText + "</i></font>";
                        fieldLabelView.setText(Html.fromHtml(fieldHint + optional));
                    }
                    FieldTextWatcher fieldTextWatcher = new FieldTextWatcher(this, view, createdEditText);
                    createdEditText.addTextChangedListener(fieldTextWatcher);
                    createdEditText.setHint(information.getHint());
                }
                if (information.getUiType().equals("TEXT_DROP_DOWN")) {

                    LinearLayout specialInfoLayout = (LinearLayout) inflater.inflate(R.layout.special_notes_dropdown_view, null, false);
                    specialNotesView.addView(specialInfoLayout);
                    TextView fieldLabel = (TextView) specialInfoLayout.getChildAt(0);
                    // For dropdowns the row is added to the section before the ids are assigned;
                    // text inputs are added after the label id is set.
                    fieldLabel.setId(Integer.parseInt(information.getOrder()) + 40);

                    TextView fieldLabelView = (TextView) view.findViewById(getResources().getIdentifier(String.valueOf((Integer.parseInt(information.getOrder()) + 40)), "id", activity.getPackageName()));
                    RelativeLayout fieldDropdownLayout = (RelativeLayout) specialInfoLayout.getChildAt(1);
                    TextView createdTextView = (TextView) fieldDropdownLayout.getChildAt(0);
                    // The value view is the first child of the row's RelativeLayout. Tapping it
                    // opens the options through SpecialInfoClickListener.
                    createdTextView.setId(Integer.parseInt(information.getOrder()) + 30);

                    TextView dropdownValue = (TextView) view.findViewById(getResources().getIdentifier(String.valueOf((Integer.parseInt(information.getOrder()) + 30)), "id", activity.getPackageName()));
                    specialNoteViewIds.put(information.getId(), String.valueOf((Integer.parseInt(information.getOrder()) + 30)));

                    createdTextView.setHint(information.getHint());
                    if (information.isMandatory()) {
                        mandatoryUiTypes.put(String.valueOf((Integer.parseInt(information.getOrder()) + 30)), information.getUiType());
                        fieldLabelView.setText(information.getLabel());
                    } else {
                        String hintText = " (Optional)";
                        CharSequence fieldHint = new SpannableString(information.getLabel());
                        String colorHex = "#c5c5c5";
                        String optional = "<font color='" + colorHex + "'><i>" + hintText + "</i></font>";
                        fieldLabelView.setText(Html.fromHtml(fieldHint + optional));
                    }
                    dropdownValue.setOnClickListener(new SpecialInfoClickListener(this, information, dropdownValue));


                }

            }
            // These two statements run once per dynamic field, including skipped ones. Subscribers
            // receive the mandatory map as built so far each time, and the complete map on the
            // last pass.
            rootView = view;
            EventBus.getDefault().post(new StringMapWrapper(mandatoryUiTypes));
        }

        // When only the delivery time is disabled, the time view asks for a date and the
        // ready-time view gets the matching hint.
        if (BusinessHelper.isOnlyDeliveryTimeDisabled(activity)) {
            orderTimeView.setText(activity.getResources().getString(R.string.checkout_add_info_screen_instructions_choose_date_text));
            orderReadyTimeView.setHint(activity.getResources().getString(R.string.checkout_add_info_screen_instructions_time_only_disabled_delivery_pick_hint));
        } else {
            orderReadyTimeView.setHint(activity.getResources().getString(R.string.checkout_add_info_screen_instructions_delivery_pick_hint));

        }
        // The caption template is filled with the literal "Delivery".
        deliveryTimeCaption.setText(String.format(timeLabelFormat, "Delivery"));
        customerNameTitle.setText(getString(R.string.checkout_add_info_screen_customer_caption_delivery));

        // With the address step disabled, the location row is hidden and the first configured area
        // is used with a blank address in the business country. At least one area must exist.
        if (BusinessHelper.isDeliveryAddressDisabled(activity)) {
            deliveryLocationLayout.setVisibility(View.GONE);

            BusinessDeliveryLocationHelper locationHelper;

            locationHelper = new BusinessDeliveryLocationHelper(businessInfo.getDeliverySettings().getDeliverySupportedAreas());

            // The id comes from getDeliverySupportedAreas on the business info itself, while the
            // helper is built from the delivery settings' list.
            String areaId = businessInfo.getDeliverySupportedAreas().get(0).getDeliveryAreaId();
            DeliverySupportedArea deliveryArea = locationHelper.getDeliveryAreaBasedOnId(areaId);

            deliveryLocation = new DeliveryLocation();
            deliveryLocation.setCity("");
            deliveryLocation.setLine1("");
            deliveryLocation.setLine2("");
            deliveryLocation.setState("");
            deliveryLocation.setZip("");
            deliveryLocation.setZip("");
            deliveryLocation.setCountry(businessInfo.getCountry());
            // Both the area object and its id are set, so scheduling and submission work without
            // the address dialog ever opening.
            setDeliverySupportedArea(deliveryArea);
            selectDeliveryArea(deliveryArea);
        } else {
            deliveryLocationLayout.setVisibility(View.VISIBLE);
        }
        orderCollectorNameEdit = (EditText) view.findViewById(R.id.orderCollectorName);
        if (BusinessHelper.StoreFrontConfigs.isCollectorNameDisabled(getContext())) {
            orderCollectorNameEdit.setVisibility(View.GONE);
            customerNameTitle.setVisibility(View.GONE);
        }
        additionalCommentsEdit = (EditText) view.findViewById(R.id.additionalComments);
        additionalCommentsLayout = view.findViewById(R.id.additionalCommentsView);
        // When quotation checks are enabled, the collector name field gets a different hint.
        if (businessInfo.getDeliverySettings().isDeliveryQuotationCheckEnabled()) {
            orderCollectorNameEdit.setHint(getString(R.string.checkout_add_info_screen_instructions_user_hint));
        }
        // Created after the collector and comment fields exist, because the selector receives both
        // together with the ready-time view and the address listener.
        orderTimePicker = new OrderTimeSelector(activity, orderCollectionMethod, orderReadyTimeView, orderCollectorNameEdit, additionalCommentsEdit, addressListener);
        orderTimePicker.applyHints();

        // This can be undone by the branches below, which run afterwards and may make the time
        // view visible again.
        if (getResources().getBoolean(R.bool.display_time_picker) == false) {
            deliveryTimeView.setVisibility(View.GONE);
        }

        // Hides the comments section when the DELIVERY_NOTES_DISABLED order setting is on.
        if (settingChecker.isConfigEnabled(OrderConfigKey.DELIVERY_NOTES_DISABLED, BusinessHelper.getBusinessInfo(activity))) {
            additionalCommentsLayout.setVisibility(View.GONE);
        }
        orderReadyTimeView.setOnClickListener(new DoubleTapAddressClickListener(this));
        orderTimeView.setOnClickListener(new DoubleTapZipClickListener(this));
        deliveryMethodView.setOnClickListener(new DoubleTapLayoutClickListener(this, deliveryMethodView));
        final List<CountryView> countryViewList = ContextHelper.getCountryViews(getContext());
        deliveryLocationView.setOnClickListener(new QuotationCheckClickListener(this, countryViewList));
        chooseLocationView.setOnClickListener(new PostalCodeCacheClickListener(this, countryViewList));
        // With quotation checks on, a world-wide range shows the time section and hides the
        // shipping row; any other range shows only the shipping row.
        if (businessInfo.getDeliverySettings().isDeliveryQuotationCheckEnabled()) {

            if (businessInfo.getDeliverySettings().getDeliverySupportRange().equals(DeliverySupportedAreaType.WORLD_WIDE.name())) {
                deliveryTimeView.setVisibility(View.VISIBLE);
                deliveryMethodView.setVisibility(View.GONE);
            } else {
                deliveryTimeView.setVisibility(View.GONE);

                deliveryMethodView.setVisibility(View.VISIBLE);
            }
        } else {

            // Without quotation checks the shipping row is always hidden. The time section is
            // hidden only when delivery time is disabled, and in that case deliveryHourHelper is
            // also created.
            if (BusinessHelper.isDeliveryTimeDisabled(activity)) {
                deliveryHourHelper = new BusinessDeliveryHourHelper(BusinessHelper.getBusinessInfo(activity), orderCollectionMethod, activity);
                deliveryTimeView.setVisibility(View.GONE);
            } else {
                deliveryTimeView.setVisibility(View.VISIBLE);

            }
            deliveryMethodView.setVisibility(View.GONE);
        }


        buttonActionHelper.handleDoubleTapButton(deliveryLocationView);


        return view;

    }

    /**
     * The Realm is closed before the parent tears down the view. cacheHelper must not be used
     * after this.
     */
    @Override
    public void onDestroyView() {
        realm.close();
        super.onDestroyView();
    }

    /**
     * Returns the quotation set by either picker or by setDeliveryQuotation, or null if none was
     * chosen.
     */
    public DeliveryChargesQuotation getAcceptedQuotation() {
        return this.deliveryQuotation;
    }

    public DeliveryLocation getDeliveryLocation() {
        return this.deliveryLocation;
    }

    /**
     * Receives "ASAP" or "SCHEDULED" whenever the type is chosen or forced.
     */
    public interface OnDeliveryTypeSelectedListener {
        void onDeliveryTypeSelected(String deliveryType);
    }

    /**
     * In this class the listener is only handed to OrderTimeSelector and is not called directly.
     */
    public interface OnDeliveryAddressSelectedListener {
        void onDeliveryAddressSelected(String address);
    }

    /**
     * Receives each DeliveryInfoRequest built by submitDeliveryInfo or
     * submitDeliveryInfoWithQuotation.
     */
    public interface OnDeliveryInfoListener {

        void onDeliveryInfoRequested(DeliveryInfoRequest deliveryInfo);
    }

    /**
     * Handles the quotation reply. While the call runs it hides the optional button and shows the
     * optional progress area, then restores both on success or error before handing the result on.
     */
    final class DeliveryQuotationObserver implements io.reactivex.SingleObserver<DeliveryQuotationResponse> {
        private AlertDialog dialog;
        private Button button;
        private LinearLayout progressLayout;

        /**
         * The no-argument form leaves dialog, button and progress area null. The toggles then do
         * nothing, and a reply opens the picker that submits on pick.
         */
        DeliveryQuotationObserver() {
        }

        DeliveryQuotationObserver(AlertDialog dialog, Button button, LinearLayout progressLayout) {
            this.dialog = dialog;
            this.button = button;
            this.progressLayout = progressLayout;
        }

        /**
         * Both toggles check for null, so either constructor can be used.
         */
        private void showButtonHideProgress() {

            if (button != null) {
                button.setVisibility(View.VISIBLE);
            }

            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
        }

        private void showProgress() {
            if (button != null) {
                button.setVisibility(View.GONE);
            }
            if (progressLayout != null) {
                progressLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The views are restored before the picker opens, so they are back to normal even when the
         * reply list is empty.
         */
        @Override
        public void onSuccess(DeliveryQuotationResponse deliveryQuotationResponse) {
            showButtonHideProgress();
            handleQuotationResponse(deliveryQuotationResponse, dialog);
        }

        /**
         * The error is logged, the views are restored, and the error is shown through handleError.
         */
        @Override
        public void onError(Throwable ex) {
            Log.e("CheckoutAdditionalInfoDeliveryFragment", "Error occurred while fetching deliveryQuotation", ex);
            showButtonHideProgress();
            handleError(ex);
        }

        /**
         * Subscription is where progress first becomes visible, and the disposable joins the
         * fragment's shared set.
         */
        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            showProgress();
            disposables.add(disposable);
        }
    }

    /**
     * Handles the throttling reply for the delivery-type dialog built just before the request. It
     * relies on deliveryArea being non-null, which handleDeliveryScheduling ensures before
     * starting the check.
     */
    public final class OrderThrottlingObserver implements io.reactivex.SingleObserver<OrderThrottlingResponse> {

        @Override
        public void onSuccess(OrderThrottlingResponse orderThrottlingResponse) {
            // Any available time means the ASAP-or-later choice stays open, so the buttons come
            // back and the progress area hides.
            if (orderThrottlingResponse != null && (!CollectionHelper.isNullOrEmpty(orderThrottlingResponse.getAvailableTime()))) {
                deliveryTypesLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
            } else {
                // With no available time, the choice is removed: the dialog closes, SCHEDULED is
                // recorded and reported, and the date-time picker opens with the area hint.
                deliveryTypeDialog.dismiss();
                deliveryScheduledType = "SCHEDULED";
                deliveryTypeListener.onDeliveryTypeSelected("SCHEDULED");
                int maxDeliveryTime = (int) deliveryArea.getMaxDeliveryTimeInMinutes();

                String areaLabel = getAreaLabel(deliveryArea);
                String hintMessage = String.format(activity.getResources().getString(R.string.delivery_now_type_hint), areaLabel, DurationFormatter.formatMinutes(deliveryArea.getMaxDeliveryTimeInMinutes()));
                orderTimePicker.showDateTimeDialog(maxDeliveryTime, hintMessage, areaLabel, orderReadyTimeView, orderTimeView);
            }
        }


        /**
         * On failure the toast shows the fixed text with the error message appended, and the type
         * buttons come back so the user can still choose.
         */
        @Override
        public void onError(Throwable ex) {
            Toast.makeText(activity.getApplicationContext(), "Something went wrong" + ex.getMessage(), Toast.LENGTH_SHORT).show();
            deliveryTypesLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }

        /**
         * The disposable joins the same shared set used by the quotation observer.
         */
        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            disposables.add(disposable);

        }
    }

}
