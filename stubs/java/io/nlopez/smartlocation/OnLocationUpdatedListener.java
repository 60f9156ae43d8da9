/* Stand-in for SmartLocation's listener (SmartLocation is not served here). */
package io.nlopez.smartlocation;

import android.location.Location;

public interface OnLocationUpdatedListener {
  void onLocationUpdated(Location location);
}
