// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d): only the members this app calls.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;

/**
 * The map view. The owner forwards its lifecycle (onCreate before getMap is used, then onResume,
 * onPause, onSaveInstanceState, onDestroy). It draws a grid in Web Mercator projection at the
 * camera's zoom, then circles, markers and the own position; a tap, a long press and a drag reach
 * the map's listeners.
 */
public class MapView extends FrameLayout {
	private static final String STATE_KEY = "com.amap.api.maps2d.camera";
	private static final double TILE = 256;

	private final AMap map = new AMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector gestures;
	private boolean dragging;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setWillNotDraw(false);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (map.clickListener != null) {
					map.clickListener.onMapClick(fromScreen(e.getX(), e.getY()));
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (map.longClickListener != null) {
					map.longClickListener.onMapLongClick(fromScreen(e.getX(), e.getY()));
				}
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (!map.getUiSettings().scrollGesturesEnabled) {
					return false;
				}
				CameraPosition camera = map.getCameraPosition();
				LatLng target = fromScreen(getWidth() / 2f + dx, getHeight() / 2f + dy);
				map.setCamera(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
				map.cameraMoved(false);
				dragging = true;
				return true;
			}
		});
	}

	public AMap getMap() {
		return map;
	}

	/**
	 * Restores the camera kept by onSaveInstanceState, if any.
	 */
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey(STATE_KEY)) {
			double[] camera = savedInstanceState.getDoubleArray(STATE_KEY);
			map.setCamera(new CameraPosition(new LatLng(camera[0], camera[1]), (float) camera[2], 0, 0));
		}
	}

	public void onResume() {
		invalidate();
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
		CameraPosition camera = map.getCameraPosition();
		outState.putDoubleArray(STATE_KEY, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
	}

	public void onDestroy() {
		map.stop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = gestures.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_UP && dragging) {
			dragging = false;
			map.cameraMoved(true);
		}
		return handled || super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.rgb(242, 239, 233));
		drawGrid(canvas);
		paint.setStyle(Paint.Style.FILL);
		for (Circle circle : map.circles) {
			if (circle.getCenter() == null) {
				continue;
			}
			PointF c = toScreen(circle.getCenter());
			float r = (float) (circle.getRadius() / metresPerPixel(circle.getCenter().latitude));
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(circle.getFillColor());
			canvas.drawCircle(c.x, c.y, r, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(circle.getStrokeWidth());
			paint.setColor(circle.getStrokeColor());
			canvas.drawCircle(c.x, c.y, r, paint);
		}
		for (Marker marker : map.markers) {
			if (marker.isVisible() && marker.getPosition() != null) {
				drawMarker(canvas, marker);
			}
		}
		if (map.myLocation != null) {
			PointF p = toScreen(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(3, 145, 255));
			canvas.drawCircle(p.x, p.y, 8 * getResources().getDisplayMetrics().density, paint);
		}
	}

	private void drawGrid(Canvas canvas) {
		double scale = TILE * Math.pow(2, map.getCameraPosition().zoom);
		double[] center = project(map.getCameraPosition().target, scale);
		double left = center[0] - getWidth() / 2.0;
		double top = center[1] - getHeight() / 2.0;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(Color.rgb(220, 216, 208));
		for (double x = Math.ceil(left / TILE) * TILE; x < left + getWidth(); x += TILE) {
			canvas.drawLine((float) (x - left), 0, (float) (x - left), getHeight(), paint);
		}
		for (double y = Math.ceil(top / TILE) * TILE; y < top + getHeight(); y += TILE) {
			canvas.drawLine(0, (float) (y - top), getWidth(), (float) (y - top), paint);
		}
	}

	private void drawMarker(Canvas canvas, Marker marker) {
		PointF p = toScreen(marker.getPosition());
		Bitmap icon = marker.getIcon();
		canvas.save();
		canvas.rotate(-marker.getRotateAngle(), p.x, p.y);
		if (icon != null) {
			canvas.drawBitmap(icon, p.x - icon.getWidth() * marker.getAnchorU(), p.y - icon.getHeight() * marker.getAnchorV(), null);
		} else {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.RED);
			canvas.drawCircle(p.x, p.y, 6 * getResources().getDisplayMetrics().density, paint);
		}
		canvas.restore();
	}

	PointF toScreen(LatLng latLng) {
		double scale = TILE * Math.pow(2, map.getCameraPosition().zoom);
		double[] center = project(map.getCameraPosition().target, scale);
		double[] point = project(latLng, scale);
		return new PointF((float) (point[0] - center[0] + getWidth() / 2.0), (float) (point[1] - center[1] + getHeight() / 2.0));
	}

	LatLng fromScreen(float x, float y) {
		double scale = TILE * Math.pow(2, map.getCameraPosition().zoom);
		double[] center = project(map.getCameraPosition().target, scale);
		double px = center[0] + x - getWidth() / 2.0;
		double py = center[1] + y - getHeight() / 2.0;
		double lng = px / scale * 360.0 - 180.0;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / scale))));
		return new LatLng(lat, lng);
	}

	private static double[] project(LatLng latLng, double scale) {
		double x = (latLng.longitude + 180.0) / 360.0 * scale;
		double sin = Math.sin(Math.toRadians(latLng.latitude));
		double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
		return new double[]{x, y};
	}

	private double metresPerPixel(double latitude) {
		return 156543.03392 * Math.cos(Math.toRadians(latitude)) / Math.pow(2, map.getCameraPosition().zoom);
	}
}
