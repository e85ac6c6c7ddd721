// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d): only the members this app calls.
package com.amap.api.maps2d;

import android.location.Location;

/**
 * Feeds the map its own position while my-location is on.
 */
public interface LocationSource {
	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}

	void activate(OnLocationChangedListener listener);

	void deactivate();
}
