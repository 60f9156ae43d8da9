/*
 * Plain stand-in for Google Maps' GoogleMap (the map renderer is not served here): it draws
 * nothing and keeps the tile overlays and the last camera move it is given.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.TileOverlayOptions;
import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
  private final List<TileOverlayOptions> tileOverlays = new ArrayList<>();
  private CameraUpdate camera;

  GoogleMap() {
  }

  public void addTileOverlay(TileOverlayOptions options) {
    tileOverlays.add(options);
  }

  public void moveCamera(CameraUpdate update) {
    camera = update;
  }

  public List<TileOverlayOptions> getTileOverlays() {
    return tileOverlays;
  }

  public CameraUpdate getCamera() {
    return camera;
  }
}
