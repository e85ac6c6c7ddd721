// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d): only the members this app calls.
package com.amap.api.maps2d.model;

public final class Circle {
	private final Runnable redraw;
	private final java.util.List<Circle> owner;
	private LatLng center;
	private double radius;
	private final float strokeWidth;
	private final int strokeColor;
	private final int fillColor;

	public Circle(CircleOptions options, Runnable redraw, java.util.List<Circle> owner) {
		this.redraw = redraw;
		this.owner = owner;
		this.center = options.center;
		this.radius = options.radius;
		this.strokeWidth = options.strokeWidth;
		this.strokeColor = options.strokeColor;
		this.fillColor = options.fillColor;
	}

	public void setCenter(LatLng center) {
		this.center = center;
		redraw.run();
	}

	public LatLng getCenter() {
		return center;
	}

	public void setRadius(double radius) {
		this.radius = radius;
		redraw.run();
	}

	public double getRadius() {
		return radius;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public int getFillColor() {
		return fillColor;
	}

	/**
	 * Takes the circle off the map it was added to.
	 */
	public void remove() {
		owner.remove(this);
		redraw.run();
	}
}
