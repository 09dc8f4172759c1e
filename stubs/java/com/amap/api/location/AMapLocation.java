// Replacement written from the app's calls: one location fix (position, city, address), handed
// between screens as a Parcelable. AMapLocationClient, the location stand-in, makes it.
package com.amap.api.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * In this stub the class implements Parcelable only, while the AMap SDK's AMapLocation extends
 * android.location.Location, so Location methods are absent here.
 */
public class AMapLocation implements Parcelable {
    private double latitude;
    private double longitude;
    private String city;
    private String address;

    public AMapLocation(double latitude, double longitude, String city, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(city);
        dest.writeString(address);
    }

    public static final Creator<AMapLocation> CREATOR = new Creator<AMapLocation>() {
        @Override
        public AMapLocation createFromParcel(Parcel in) {
            // The fields are read back in the order writeToParcel writes them.
            return new AMapLocation(in.readDouble(), in.readDouble(), in.readString(), in.readString());
        }

        @Override
        public AMapLocation[] newArray(int size) {
            return new AMapLocation[size];
        }
    };
}
