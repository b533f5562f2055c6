/*
 * Stand-in for android-pickers (not served): a province with its cities, for AddressPicker. Gson
 * fills the fields from the app's assets/city.json.
 */
package cn.addapp.pickers.entity;

import java.util.ArrayList;
import java.util.List;

public class Province {

    private String areaName;
    private List<City> cities = new ArrayList<>();

    public String getAreaName() {
        return areaName;
    }

    public List<City> getCities() {
        return cities;
    }
}
