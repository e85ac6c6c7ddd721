// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d): only the members this app calls.
package com.amap.api.maps2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map shown by a MapView: camera, markers, circles and the own position. There are no map
 * tiles (they would come from AMap's servers); the view draws the overlays on a plain grid.
 * Camera listeners hear of each move after it, on the main thread.
 */
public final class AMap {
	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng latLng);
	}

	public interface OnMapScreenShotListener {
		void onMapScreenShot(Bitmap bitmap);
	}

	static final float MIN_ZOOM = 3f;
	static final float MAX_ZOOM = 19f;

	private final MapView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final UiSettings uiSettings = new UiSettings();
	final List<Marker> markers = new ArrayList<>();
	final List<Circle> circles = new ArrayList<>();
	private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
	private OnCameraChangeListener cameraListener;
	OnMapClickListener clickListener;
	OnMapLongClickListener longClickListener;
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	Location myLocation;

	AMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public float getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public void moveCamera(CameraUpdate update) {
		setCamera(update.position);
		cameraMoved(true);
	}

	/**
	 * Ends where moveCamera would; the stand-in does not animate.
	 */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		longClickListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, view::invalidate, markers);
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	public Circle addCircle(CircleOptions options) {
		Circle circle = new Circle(options, view::invalidate, circles);
		circles.add(circle);
		view.invalidate();
		return circle;
	}

	/**
	 * Removes every marker and circle.
	 */
	public void clear() {
		markers.clear();
		circles.clear();
		view.invalidate();
	}

	public void invalidate() {
		view.invalidate();
	}

	public void setLocationSource(LocationSource source) {
		if (myLocationEnabled && locationSource != null) {
			locationSource.deactivate();
		}
		locationSource = source;
		if (myLocationEnabled && source != null) {
			activateSource();
		}
	}

	/**
	 * On: the location source is activated and its fixes are drawn as the own position. Off: it is
	 * deactivated.
	 */
	public void setMyLocationEnabled(boolean enabled) {
		if (enabled == myLocationEnabled) {
			return;
		}
		myLocationEnabled = enabled;
		if (locationSource == null) {
			return;
		}
		if (enabled) {
			activateSource();
		} else {
			locationSource.deactivate();
			myLocation = null;
			view.invalidate();
		}
	}

	/**
	 * Draws the map into a bitmap and hands it over on the main thread (null when the view has no
	 * size yet).
	 */
	public void getMapScreenShot(OnMapScreenShotListener listener) {
		handler.post(() -> {
			Bitmap bitmap = null;
			if (view.getWidth() > 0 && view.getHeight() > 0) {
				bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
				view.draw(new Canvas(bitmap));
			}
			listener.onMapScreenShot(bitmap);
		});
	}

	void setCamera(CameraPosition position) {
		float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
		camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
		view.invalidate();
	}

	/**
	 * Tells the camera listener of the move; finished is false while a drag goes on.
	 */
	void cameraMoved(boolean finished) {
		CameraPosition position = camera;
		handler.post(() -> {
			if (cameraListener != null) {
				cameraListener.onCameraChange(position);
				if (finished) {
					cameraListener.onCameraChangeFinish(position);
				}
			}
		});
	}

	void stop() {
		handler.removeCallbacksAndMessages(null);
		if (myLocationEnabled && locationSource != null) {
			locationSource.deactivate();
		}
	}

	private void activateSource() {
		locationSource.activate(location -> {
			myLocation = location;
			view.invalidate();
		});
	}
}
