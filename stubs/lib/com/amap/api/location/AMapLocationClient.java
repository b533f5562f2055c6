/* Stand-in for the AMap SDK (not served): takes fixes from Android's GPS provider and the city from Android's Geocoder. */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    /** AMap's codes: no location permission, no usable GPS, a fix from a mock provider. */
    static final int ERROR_NO_PERMISSION = 12, ERROR_NO_GPS = 13, ERROR_MOCK = 15;
    /** Used when a fix does not say how many satellites it used: enough for a good GPS fix. */
    private static final int DEFAULT_GPS_SATELLITES = 8;

    private final Context context;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private LocationManager locationManager;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            deliver(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            report(new AMapLocation(provider, ERROR_NO_GPS));
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Asks for GPS fixes at the option's interval; reports a failure when GPS or the permission is missing. */
    public void startLocation() {
        stopLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !manager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            report(new AMapLocation(LocationManager.GPS_PROVIDER, ERROR_NO_GPS));
            return;
        }
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0f, gpsListener, Looper.getMainLooper());
            locationManager = manager;
        } catch (SecurityException e) {
            report(new AMapLocation(LocationManager.GPS_PROVIDER, ERROR_NO_PERMISSION));
            return;
        }
        // Fixes still come once GPS is switched on.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            report(new AMapLocation(LocationManager.GPS_PROVIDER, ERROR_NO_GPS));
        }
    }

    public void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(gpsListener);
            locationManager = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(Location fix) {
        if (option.onceLocation) stopLocation();
        if (!option.mockEnable && fix.isFromMockProvider()) {
            report(new AMapLocation(fix.getProvider(), ERROR_MOCK));
            return;
        }
        AMapLocation location = new AMapLocation(fix);
        location.locationType = AMapLocation.LOCATION_TYPE_GPS;
        Bundle extras = fix.getExtras();
        location.qualityReport = new AMapLocationQualityReport(extras != null && extras.containsKey("satellites")
                ? extras.getInt("satellites") : DEFAULT_GPS_SATELLITES);
        if (option.needAddress) fillCity(location);
        report(location);
    }

    private void fillCity(AMapLocation location) {
        if (!Geocoder.isPresent()) return;
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) return;
            Address address = addresses.get(0);
            // A city-province such as Beijing has no locality of its own.
            location.city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
        } catch (IOException e) {
            // No geocoder answer: the fix is reported without a city.
        }
    }

    private void report(AMapLocation location) {
        if (listener != null) listener.onLocationChanged(location);
    }
}
