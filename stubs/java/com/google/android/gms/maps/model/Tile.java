/*
 * Stand-in for Google Maps' Tile (not served here): an image tile, as android-maps-utils' heat map
 * builds it.
 */
package com.google.android.gms.maps.model;

public final class Tile {
  public final int width;
  public final int height;
  public final byte[] data;

  public Tile(int width, int height, byte[] data) {
    this.width = width;
    this.height = height;
    this.data = data;
  }
}
