/*
 * Converts AMap positioning and reverse-geocode results into AMap PoiItem objects and into this
 * package's PoiInfo. Each converter picks a display name by falling back through increasingly
 * coarse fields and ends with a fixed placeholder string. The converters that take a location or
 * geocode result return null for null input, and they also return null when building the result
 * throws; the exception is printed and not rethrown.
 */
package com.draleto.shihua.mvp.f_im.model;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;

public class MapPoiUtils {

    /**
     * Display-name fallback order is description, then POI name, then street, then the
     * placeholder. The PoiItem id is the building id, and the street is also copied into the
     * business area.
     */
    public static PoiItem toPoiItem(AMapLocation location) {
        if (location != null) {
            try {
                String alaemaName = location.getDescription();
                if (TextUtils.isEmpty(alaemaName))
                    alaemaName = location.getPoiName();
                if (TextUtils.isEmpty(alaemaName))
                    alaemaName = location.getStreet();
                if (TextUtils.isEmpty(alaemaName))
                    alaemaName = "[位置]";
                PoiItem poiItem = new PoiItem(location.getBuildingId(), new LatLonPoint(location.getLatitude(), location.getLongitude()), alaemaName, location.getAddress());
                poiItem.setAdCode(location.getAdCode());
                poiItem.setAdName(location.getDistrict());
                poiItem.setBusinessArea(location.getStreet());
                poiItem.setCityCode(location.getCityCode());
                poiItem.setCityName(location.getCity());
                poiItem.setProvinceName(location.getProvince());
                return poiItem;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Display-name fallback order is building, then neighborhood, then township, then the
     * placeholder. The coordinates come from the original query point, and the id is always the
     * building value, even when the name fell back to a coarser field.
     */
    public static PoiItem toPoiItem(RegeocodeResult result) {
        if (result != null) {
            try {
                String alaemaName = result.getRegeocodeAddress().getBuilding();
                if (TextUtils.isEmpty(alaemaName))
                    alaemaName = result.getRegeocodeAddress().getNeighborhood();
                if (TextUtils.isEmpty(alaemaName))
                    alaemaName = result.getRegeocodeAddress().getTownship();
                if (TextUtils.isEmpty(alaemaName))
                    alaemaName = "[位置]";
                PoiItem poiItem = new PoiItem(result.getRegeocodeAddress().getBuilding(), result.getRegeocodeQuery().getPoint(), alaemaName, result.getRegeocodeAddress().getFormatAddress());
                poiItem.setAdCode(result.getRegeocodeAddress().getAdCode());
                poiItem.setAdName(result.getRegeocodeAddress().getDistrict());
                poiItem.setCityCode(result.getRegeocodeAddress().getCityCode());
                poiItem.setCityName(result.getRegeocodeAddress().getCity());
                poiItem.setProvinceName(result.getRegeocodeAddress().getProvince());
                return poiItem;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Here title holds the chosen display name and name holds the raw POI name. The result is
     * pre-marked as selected, unlike the PoiItem-based overload.
     */
    public static PoiInfo toPoiInfo(AMapLocation location) {

        if (location != null) {
            try {
                String alaemaName = location.getDescription();

                if (TextUtils.isEmpty(alaemaName))
                    alaemaName = location.getPoiName();

                if (TextUtils.isEmpty(alaemaName))
                    alaemaName = location.getStreet();
                if (TextUtils.isEmpty(alaemaName))
                    alaemaName = "[位置]";


                PoiInfo poiItem = new PoiInfo(alaemaName, new LatLonPoint(location.getLatitude(), location.getLongitude()), location.getPoiName(), location.getAddress());

                poiItem.setProvince(location.getProvince())
                        .setCity(location.getCity())
                        .setAdCode(location.getAdCode())
                        .setCityCode(location.getCityCode())
                        .setSelected(true);


                // Clears the province when it equals the city, so a location whose province and
                // city are the same string keeps only the city.
                if (poiItem.getCity() != null && poiItem.getProvince() != null && poiItem.getCity().equals(poiItem.getProvince())) {
                    poiItem.setProvince("");
                }
                return poiItem;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;

    }

    /**
     * Unlike the other converters, this has no null check or exception handling. It maps the
     * item's id to title, its title to name and its snippet to address, and it leaves selected
     * false.
     */
    public static PoiInfo toPoiInfo(PoiItem poiItem) {
        PoiInfo poiInfo = new PoiInfo();
        poiInfo.setTitle(poiItem.getPoiId())
                .setPoint(poiItem.getLatLonPoint())
                .setName(poiItem.getTitle())
                .setAddress(poiItem.getSnippet())
                .setProvince(poiItem.getProvinceName())
                .setCity(poiItem.getCityName())
                .setAdCode(poiItem.getAdName())
                .setCityCode(poiItem.getCityCode());


        // Same province-clearing rule as the location-based converter.
        if (poiInfo.getCity() != null && poiInfo.getProvince() != null && poiInfo.getCity().equals(poiInfo.getProvince())) {
            poiInfo.setProvince("");
        }

        return poiInfo;
    }

}
