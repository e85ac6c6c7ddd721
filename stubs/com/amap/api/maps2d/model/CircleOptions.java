// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d): only the members this app calls.
package com.amap.api.maps2d.model;

public final class CircleOptions {
	LatLng center;
	double radius;
	float strokeWidth = 10f;
	int strokeColor = 0xff000000;
	int fillColor = 0;

	public CircleOptions center(LatLng center) {
		this.center = center;
		return this;
	}

	/**
	 * Metres.
	 */
	public CircleOptions radius(double radius) {
		this.radius = radius;
		return this;
	}

	public CircleOptions strokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		return this;
	}

	public CircleOptions strokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		return this;
	}

	public CircleOptions fillColor(int fillColor) {
		this.fillColor = fillColor;
		return this;
	}
}
