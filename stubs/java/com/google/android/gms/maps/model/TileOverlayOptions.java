/*
 * Stand-in for Google Maps' TileOverlayOptions (not served here): holds the overlay's provider.
 */
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
  private TileProvider tileProvider;

  public TileOverlayOptions tileProvider(TileProvider tileProvider) {
    this.tileProvider = tileProvider;
    return this;
  }

  public TileProvider getTileProvider() {
    return tileProvider;
  }
}
