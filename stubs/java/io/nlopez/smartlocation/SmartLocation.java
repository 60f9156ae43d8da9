/*
 * Small replacement for SmartLocation (not served here): location().start(listener) hands on to
 * Android's LocationManager, asking each enabled provider for one update and then giving the last
 * known fix at once; location().stop() drops the updates still asked for on this context.
 */
package io.nlopez.smartlocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartLocation {
  /** The listeners that each application context has started and not yet stopped. */
  private static final Map<Context, List<LocationListener>> STARTED = new HashMap<>();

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
      List<String> providers = manager.getProviders(true);
      for (String provider : providers) {
        manager.requestSingleUpdate(provider, forward, Looper.getMainLooper());
      }
      // Registered first, so a stop() called from the listener reaches them.
      synchronized (STARTED) {
        STARTED.computeIfAbsent(context, c -> new ArrayList<>()).add(forward);
      }
      for (String provider : providers) {
        Location last = manager.getLastKnownLocation(provider);
        if (last != null) {
          listener.onLocationUpdated(last);
        }
      }
    }

    public void stop() {
      LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      List<LocationListener> listeners;
      synchronized (STARTED) {
        listeners = STARTED.remove(context);
      }
      if (listeners != null) {
        for (LocationListener forward : listeners) {
          manager.removeUpdates(forward);
        }
      }
    }
  }
}
