// Stand-in for the AMap location service: the position comes from Android's LocationManager
// (the last known fix, then updates), the city and address from Android's Geocoder. A fix is
// reported, on the main thread, only once a position is known.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private LocationManager locationManager;
    private Geocoder geocoder;
    private AMapLocationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context.getApplicationContext(), Locale.getDefault());
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (locationManager == null) {
            return;
        }
        try {
            Location best = null;
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
                locationManager.requestLocationUpdates(provider, 5000, 10, updates, Looper.getMainLooper());
            }
            if (best != null) {
                report(best);
            }
        } catch (SecurityException e) {
            // No location permission: nothing is known, so nothing is reported.
        }
    }

    public void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(updates);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * The Geocoder may go to the network, so the city and address are looked up off the main
     * thread; a failed lookup leaves them empty.
     */
    private void report(final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A fix whose lookup fails is still reported here, with an empty city and address
                // and no error code, unlike the SDK's coded result.
                String city = "";
                String address = "";
                try {
                    List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        Address found = list.get(0);
                        if (found.getLocality() != null) {
                            city = found.getLocality();
                        }
                        if (found.getAddressLine(0) != null) {
                            address = found.getAddressLine(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final AMapLocation aMapLocation = new AMapLocation(location.getLatitude(), location.getLongitude(), city, address);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLocationChanged(aMapLocation);
                        }
                    }
                });
            }
        }).start();
    }
}
