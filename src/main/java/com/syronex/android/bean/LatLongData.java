/*
 * Stores a latitude, longitude and speer string behind private fields with getters and setters,
 * unlike the public-field beans around it.
 */
package com.syronex.android.bean;

public class LatLongData {
    private String speer;
    private double lattitude;
    private double longitude;

    /**
     * Leaves both coordinates at 0.0 and speer null until setters are called.
     */
    public LatLongData() {
    }

    public double getLattitude() {
        return lattitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSpeer() {
        return speer;
    }

    public void setLattitude(double lattitude) {
        this.lattitude = lattitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSpeer(String speer) {
        this.speer = speer;
    }

    /**
     * Argument order is latitude, longitude, then speer.
     */
    public LatLongData(double lattitude, double longitude, String speer) {
        this.lattitude = lattitude;
        this.longitude = longitude;
        this.speer = speer;
    }
}
