/*
 * Stand-in for Google Maps' LatLng (not served here): a point in degrees, as android-maps-utils'
 * heat map reads it.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
  public final double latitude;
  public final double longitude;

  public LatLng(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }
}
