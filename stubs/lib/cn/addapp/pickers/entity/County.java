/*
 * Stand-in for android-pickers (not served): a county (district), for AddressPicker.
 */
package cn.addapp.pickers.entity;

public class County {

    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}
