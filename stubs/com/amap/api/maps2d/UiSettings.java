// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d): only the members this app calls.
package com.amap.api.maps2d;

public final class UiSettings {
	boolean zoomControlsEnabled = true;
	boolean myLocationButtonEnabled;
	boolean scaleControlsEnabled;
	boolean scrollGesturesEnabled = true;
	boolean zoomGesturesEnabled = true;

	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public void setScaleControlsEnabled(boolean enabled) {
		scaleControlsEnabled = enabled;
	}

	/**
	 * Turns dragging and zooming by touch on or off.
	 */
	public void setAllGesturesEnabled(boolean enabled) {
		scrollGesturesEnabled = enabled;
		zoomGesturesEnabled = enabled;
	}
}
