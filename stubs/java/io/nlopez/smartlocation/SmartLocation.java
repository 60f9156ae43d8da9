/*
 * Small replacement for SmartLocation (not served here): location().start(listener) hands on to
 * Android's LocationManager, giving the last known fix at once and then one update from each
 * enabled provider.
 */
package io.nlopez.smartlocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class SmartLocation {
  private final Context context;

  private SmartLocation(Context context) {
    this.context = context.getApplicationContext();
  }

  public static SmartLocation with(Context context) {
    return new SmartLocation(context);
  }

  public LocationControl location() {
    return new LocationControl();
  }

  public class LocationControl {
    @SuppressLint("MissingPermission")
    public void start(final OnLocationUpdatedListener listener) {
      LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      LocationListener forward = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
          listener.onLocationUpdated(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onProviderDisabled(String provider) {}
      };
      for (String provider : manager.getProviders(true)) {
        Location last = manager.getLastKnownLocation(provider);
        if (last != null) {
          listener.onLocationUpdated(last);
        }
        manager.requestSingleUpdate(provider, forward, Looper.getMainLooper());
      }
    }
  }
}
