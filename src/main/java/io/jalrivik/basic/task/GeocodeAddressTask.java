/*
 * Reverse-geocodes one coordinate pair with the platform Geocoder and fills an address form from
 * the result. onPreExecute shows the progress bar, and doInBackground asks for at most one
 * address. onPostExecute hides the bar, logs the address as pretty JSON and writes its parts into
 * the five fields, or shows a toast when no address came back.
 */
package io.jalrivik.basic.task;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.List;

public class GeocodeAddressTask extends AsyncTask<String, Activity, Address> {

    private ProgressBar progressBar;
    private double latitude;
    private double longitude;
    private EditText nameField;
    private EditText streetField;
    private EditText cityField;
    private EditText stateField;
    private EditText zipField;
    private Context context;

    public GeocodeAddressTask(double latitude, double longitude, Context context, ProgressBar progressBar, EditText nameField,
                              EditText streetField, EditText cityField, EditText stateField, EditText zipField){
        this.latitude = latitude;
        this.longitude = longitude;
        this.context = context;
        this.progressBar = progressBar;
        this.nameField = nameField;
        this.streetField = streetField;
        this.cityField = cityField;
        this.stateField = stateField;
        this.zipField = zipField;

    }

    /**
     * Returns the first address or null. Null covers both an IOException and an empty result list.
     */
    @Override
    protected Address doInBackground(String... strings) {
        Geocoder geoCoder = new Geocoder(context);
        List<Address> addresses = null;
        try{
            addresses = geoCoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ((addresses != null && addresses.size() > 0) ? addresses.get(0) : null);
    }

    @Override
    protected void onPostExecute(Address add){
        super.onPostExecute(add);
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        progressBar.setVisibility(View.INVISIBLE);
        Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .create();

        // Runs before the null check, where Gson writes a null address as the text "null"; only a
        // non-null address is logged.
        String jsonAdd = gson.toJson(add);
        if (add != null) {
            Log.d("Address :", jsonAdd);

            // The fields are filled only when the address has at least one line (max line index
            // 0 or above). Otherwise the form is left as it was and no toast appears.
            if(add.getMaxAddressLineIndex() >= 0){
                // Each part may be null, and TextView shows null text as empty, so a part the
                // geocoder lacks clears that field rather than keeping earlier input.
                stateField.setText(add.getAdminArea());
                nameField.setText(add.getFeatureName());
                streetField.setText(add.getThoroughfare());
                cityField.setText(add.getLocality());
                zipField.setText(add.getPostalCode());
            }
        } else {
            Toast
                    .makeText(context,
                            "Failed to Find Address,Try Again or Manually Enter",
                            Toast.LENGTH_LONG)
                    .show();
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }
}
