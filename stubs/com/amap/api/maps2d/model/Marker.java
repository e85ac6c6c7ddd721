// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d): only the members this app calls.
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

/**
 * A marker on the map; changes redraw the map it belongs to.
 */
public final class Marker {
	private final Runnable redraw;
	private final java.util.List<Marker> owner;
	private LatLng position;
	private final Bitmap icon;
	private final float anchorU;
	private final float anchorV;
	private String title;
	private boolean visible = true;
	private float rotateAngle;

	public Marker(MarkerOptions options, Runnable redraw, java.util.List<Marker> owner) {
		this.redraw = redraw;
		this.owner = owner;
		this.position = options.position;
		this.icon = options.icon == null ? null : options.icon.bitmap;
		this.anchorU = options.anchorU;
		this.anchorV = options.anchorV;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		redraw.run();
	}

	public LatLng getPosition() {
		return position;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		redraw.run();
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Degrees the icon turns anticlockwise.
	 */
	public void setRotateAngle(float rotateAngle) {
		this.rotateAngle = rotateAngle;
		redraw.run();
	}

	public float getRotateAngle() {
		return rotateAngle;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public float getAnchorU() {
		return anchorU;
	}

	public float getAnchorV() {
		return anchorV;
	}

	/**
	 * Takes the marker off the map it was added to.
	 */
	public void remove() {
		owner.remove(this);
		redraw.run();
	}
}
