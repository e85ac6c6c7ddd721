// Stand-in for the AMap location SDK (com.amap.api.location): only the members this app calls.
package com.amap.api.location;

import android.location.Location;

/**
 * A fix. Error code 0 is a fix; otherwise getErrorInfo says why there is none. The stand-in has
 * no address service, so the address fields stay empty.
 */
public class AMapLocation extends Location {
	public static final int LOCATION_SUCCESS = 0;
	public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
	public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;

	private int errorCode = LOCATION_SUCCESS;
	private String errorInfo = "success";
	private String description = "";
	private String poiName = "";
	private String street = "";
	private String buildingId = "";
	private String address = "";
	private String adCode = "";
	private String district = "";
	private String cityCode = "";
	private String city = "";
	private String province = "";

	public AMapLocation(String provider) {
		super(provider);
	}

	public AMapLocation(Location location) {
		super(location);
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public String getDescription() {
		return description;
	}

	public String getPoiName() {
		return poiName;
	}

	public String getStreet() {
		return street;
	}

	public String getBuildingId() {
		return buildingId;
	}

	public String getAddress() {
		return address;
	}

	public String getAdCode() {
		return adCode;
	}

	public String getDistrict() {
		return district;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}
}
