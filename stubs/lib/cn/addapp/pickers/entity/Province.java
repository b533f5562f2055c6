/*
 * Stand-in for android-pickers (not served): a province with its cities, for AddressPicker. The
 * field names match the usual area JSON ({"areaId", "areaName", "cities": [...]}).
 */
package cn.addapp.pickers.entity;

import java.util.ArrayList;
import java.util.List;

public class Province {

    public String areaId;
    public String areaName;
    public List<City> cities = new ArrayList<>();

    public String getAreaName() {
        return areaName;
    }

    public List<City> getCities() {
        return cities;
    }
}
