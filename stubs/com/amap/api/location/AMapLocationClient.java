// Stand-in for the AMap location SDK (com.amap.api.location): only the members this app calls.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Locates the device through Android's LocationManager (the stand-in has no AMap positioning
 * service): it reports the newest last-known fix of the enabled providers, then, unless the option
 * asks for one fix only, every update they send. No provider enabled gives error 13, no permission
 * error 12. Results come on the main thread.
 */
public class AMapLocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private AMapLocationListener listener;
	private boolean started;
	private AMapLocation lastLocation;
	private final LocationListener updates = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}
	};

	public AMapLocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void startLocation() {
		if (started) {
			return;
		}
		started = true;
		handler.post(this::locate);
	}

	public void stopLocation() {
		started = false;
		handler.removeCallbacksAndMessages(null);
		try {
			locationManager().removeUpdates(updates);
		} catch (RuntimeException ignored) {
			// nothing was requested
		}
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	/**
	 * The last fix this client reported, else the newest one the system knows, else null.
	 */
	public AMapLocation getLastKnownLocation() {
		if (lastLocation != null) {
			return lastLocation;
		}
		try {
			Location best = newestKnown(locationManager());
			return best == null ? null : new AMapLocation(best);
		} catch (SecurityException e) {
			return null;
		}
	}

	private void locate() {
		if (!started) {
			return;
		}
		LocationManager manager = locationManager();
		try {
			List<String> providers = manager.getProviders(true);
			providers.remove(LocationManager.PASSIVE_PROVIDER);
			if (providers.isEmpty()) {
				fail(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "no location provider is enabled");
				return;
			}
			Location best = newestKnown(manager);
			if (best != null) {
				deliver(best);
			}
			if (started && (best == null || !option.isOnceLocation())) {
				for (String provider : providers) {
					manager.requestLocationUpdates(provider, option.getInterval(), 0f, updates, Looper.getMainLooper());
				}
			}
		} catch (SecurityException e) {
			fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "location permission missing: " + e.getMessage());
		}
	}

	private static Location newestKnown(LocationManager manager) {
		Location best = null;
		for (String provider : manager.getProviders(true)) {
			Location location = manager.getLastKnownLocation(provider);
			if (location != null && (best == null || location.getTime() > best.getTime())) {
				best = location;
			}
		}
		return best;
	}

	private void deliver(Location location) {
		if (!started || (!option.isMockEnable() && location.isMock())) {
			return;
		}
		lastLocation = new AMapLocation(location);
		if (option.isOnceLocation()) {
			stopLocation();
		}
		if (listener != null) {
			listener.onLocationChanged(lastLocation);
		}
	}

	private void fail(int code, String info) {
		AMapLocation error = new AMapLocation("lbs");
		error.setErrorCode(code);
		error.setErrorInfo(info);
		started = false;
		if (listener != null) {
			listener.onLocationChanged(error);
		}
	}

	private LocationManager locationManager() {
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}
}
