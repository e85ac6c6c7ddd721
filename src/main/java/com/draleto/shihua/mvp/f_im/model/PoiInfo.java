/*
 * Plain description of one place for selection and display. Each setter returns this, so
 * MapPoiUtils can set several fields in one chained expression.
 */
package com.draleto.shihua.mvp.f_im.model;

import com.amap.api.services.core.LatLonPoint;

public class PoiInfo {

    String title;
    LatLonPoint point;

    String name;
    String address;
    /**
     * The four region fields default to "" rather than null, so they read as empty until set; a
     * setter can still store null, which the equality checks in MapPoiUtils guard against.
     */
    String province = "";
    String city = "";
    String adCode = "";
    String cityCode = "";

    /**
     * Starts false; only MapPoiUtils.toPoiInfo(AMapLocation) sets it to true.
     */
    boolean selected=false;

    boolean pinned=false;

    public PoiInfo() {
    }

    public PoiInfo(String title, LatLonPoint point, String name, String address) {
        this.title = title;
        this.point = point;
        this.name = name;
        this.address = address;
    }

    public PoiInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public PoiInfo setPoint(LatLonPoint point) {
        this.point = point;
        return this;
    }

    public String getName() {
        return name;
    }

    public PoiInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public PoiInfo setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getProvince() {
        return province;
    }

    public PoiInfo setProvince(String province) {
        this.province = province;
        return this;
    }

    public String getCity() {
        return city;
    }

    public PoiInfo setCity(String city) {
        this.city = city;
        return this;
    }

    public PoiInfo setAdCode(String adCode) {
        this.adCode = adCode;
        return this;
    }

    public PoiInfo setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public PoiInfo setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }
}
