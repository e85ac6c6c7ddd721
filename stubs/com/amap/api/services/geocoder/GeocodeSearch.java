// Stand-in for the AMap search SDK (com.amap.api.services): only the members this app calls.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.ServiceRefusal;

/**
 * Address lookup. The listener is read when the answer comes, so it may be set after the query.
 */
public class GeocodeSearch {
	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(RegeocodeQuery query) {
		ServiceRefusal.answerLater(() -> {
			if (listener != null) {
				listener.onRegeocodeSearched(null, ServiceRefusal.CODE_INVALID_USER_KEY);
			}
		});
	}
}
