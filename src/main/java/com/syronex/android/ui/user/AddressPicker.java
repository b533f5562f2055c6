/*
 * Reads the region list from the city.json asset in the background. Then, on the main thread, it
 * builds the picker, preselects the names given to execute and reports either a pick or a failure
 * to the listener. The setters must be called before execute. A listener must be set, because both
 * outcomes call it without checking.
 */
package com.syronex.android.ui.user;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.GsonUtils;

import java.util.ArrayList;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

/**
 * Loads the provinces, cities and counties from the assets file city.json off the main thread,
 * then shows the address picker with the given province, city and county selected.
 */
public class AddressPicker extends AsyncTask<String, Void, ArrayList<Province>> {
    private final Activity activity;
    private boolean cyclic;
    private OnAddressSelectListener listener;
    /**
     * Stays empty until doInBackground stores execute's arguments, and onPostExecute reads it
     * afterwards on the main thread.
     */
    private String[] selected = new String[0];

    public AddressPicker(Activity activity) {
        this.activity = activity;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * The picker's wheels always follow each other (cities by province, counties by city).
     */
    public void setLinkageEnabled(boolean linkageEnabled) {
    }

    public void setOnAddressPickListener(OnAddressSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        selected = params;
        String json = AppUtils.readAssetFile(activity, "city.json");
        // An unreadable file gives an empty list, which onPostExecute reports through
        // onInitFailed.
        if (json == null) return new ArrayList<>();
        return GsonUtils.fromJson(json, new TypeToken<ArrayList<Province>>() {
        }.getType());
    }

    @Override
    protected void onPostExecute(ArrayList<Province> provinces) {
        // A null list and an empty list both count as failure, so the picker is never shown
        // without data.
        if (provinces == null || provinces.isEmpty()) {
            listener.onInitFailed();
            return;
        }
        cn.addapp.pickers.picker.AddressPicker picker = new cn.addapp.pickers.picker.AddressPicker(activity, provinces);
        picker.setCanLoop(cyclic);
        // Missing names become null. For example, execute("A", "B") preselects province A and city
        // B and passes null for the county.
        picker.setSelectedItem(selected.length > 0 ? selected[0] : null,
                selected.length > 1 ? selected[1] : null, selected.length > 2 ? selected[2] : null);
        picker.setOnAddressPickListener((province, city, county) -> listener.onAddressSelected(province, city, county));
        picker.show();
    }

    public interface OnAddressSelectListener {
        void onInitFailed();

        void onAddressSelected(Province province, City city, County county);
    }
}
