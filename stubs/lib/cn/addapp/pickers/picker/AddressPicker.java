/*
 * Stand-in for android-pickers (not served): a province / city / county picker dialog over a list
 * of provinces. The wheels are linked: the cities follow the province and the counties the city.
 * The confirmed choice goes to the OnAddressPickListener; the county is null where the city has
 * none.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends PickerDialog {

    private final List<Province> provinces;
    private final NumberPicker provinceWheel;
    private final NumberPicker cityWheel;
    private final NumberPicker countyWheel;
    private String selectedProvince;
    private String selectedCity;
    private String selectedCounty;
    private OnAddressPickListener onAddressPickListener;

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
        provinceWheel = addWheel("");
        cityWheel = addWheel("");
        countyWheel = addWheel("");
        provinceWheel.setOnValueChangedListener((wheel, oldValue, newValue) -> {
            fillCities(null);
            fillCounties(null);
        });
        cityWheel.setOnValueChangedListener((wheel, oldValue, newValue) -> fillCounties(null));
    }

    /** Selects the entries with these names, where they exist. */
    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = province;
        selectedCity = city;
        selectedCounty = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        onAddressPickListener = listener;
    }

    @Override
    void fillWheels() {
        List<String> names = new ArrayList<>();
        for (Province province : provinces) {
            names.add(province.getAreaName());
        }
        fillNames(provinceWheel, names, selectedProvince);
        fillCities(selectedCity);
        fillCounties(selectedCounty);
    }

    private void fillCities(String selected) {
        List<String> names = new ArrayList<>();
        for (City city : cities()) {
            names.add(city.getAreaName());
        }
        fillNames(cityWheel, names, selected);
    }

    private void fillCounties(String selected) {
        List<String> names = new ArrayList<>();
        for (County county : counties()) {
            names.add(county.getAreaName());
        }
        fillNames(countyWheel, names, selected);
    }

    /** An empty list shows one blank entry. */
    private void fillNames(NumberPicker wheel, List<String> names, String selected) {
        String[] shown = names.isEmpty() ? new String[]{""} : names.toArray(new String[0]);
        fill(wheel, 0, shown.length - 1, shown, Math.max(0, names.indexOf(selected)));
    }

    private Province province() {
        return provinces.isEmpty() ? null : provinces.get(provinceWheel.getValue());
    }

    private List<City> cities() {
        Province province = province();
        return province == null ? new ArrayList<City>() : province.getCities();
    }

    private City city() {
        List<City> cities = cities();
        return cities.isEmpty() ? null : cities.get(cityWheel.getValue());
    }

    private List<County> counties() {
        City city = city();
        return city == null ? new ArrayList<County>() : city.getCounties();
    }

    @Override
    void onSubmit() {
        List<County> counties = counties();
        if (onAddressPickListener != null) {
            onAddressPickListener.onAddressPicked(province(), city(),
                    counties.isEmpty() ? null : counties.get(countyWheel.getValue()));
        }
    }
}
