/*
 * Lets the user pick a place on an AMap map and hands it back as an SHMessage to the activity that
 * started it. Setup requests a position fix. The first fix centres the camera, draws a marker and
 * runs a nearby POI search, whose results fill the list behind the fix itself as the first,
 * selected entry. When the user pans, the new map centre is reverse-geocoded and the list is
 * rebuilt from that address and its POIs; tapping a row moves the camera and a red pin to it. The
 * shared cameraChangeEnabled flag keeps camera moves made by code from starting a reverse geocode.
 */
package com.draleto.shihua.mvp.f_im.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.jess.arms.a.a.a_2;
import com.draleto.shihua.R;
import com.draleto.shihua.db.bean.SHMessage;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.mvp.f_im.model.MapPoiUtils;
import com.draleto.shihua.mvp.f_im.model.PoiInfo;
import com.draleto.shihua.mvp.f_im.ui.adapter.AddressInfoItemBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class AMapActivity extends SHBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.tvTittle)
    TextView tvTittle;

    private MapView mapView;
    private ImageView locateButton;
    private ImageView centerMarkerIcon;
    private RecyclerView recyclerView;

    private AMap aMap;
    private UiSettings uiSettings;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Binder for PoiInfo rows. It also holds the selected entry, which saveLocation reads through
     * getItem() as the place to send.
     */
    AddressInfoItemBinder locationAdapter = new AddressInfoItemBinder();
    /**
     * Replaced by each fix, each reverse geocode and each search-screen result. When a reset POI
     * result arrives it is put back in as row 0.
     */
    private PoiInfo selectedItem; //当前选择的地址条目
    private AMapLocation lastLocation;
    private Marker locationMarker; //定位蓝点
    private Marker centerMarker; //中心点标记
    /**
     * Zoom used by moveCamera. Starts at 18 and follows the user's zoom whenever a handled camera
     * move finishes.
     */
    private float zoomLevel = 18;
    /**
     * Set to false just before camera moves made by code. The next onCameraChangeFinish only turns
     * it back on, so that settle does not start a reverse geocode; a map tap also sets it true.
     */
    private boolean cameraChangeEnabled = false; //是否允许处理相机变化事件

    private ObjectAnimator centerAnimator;

    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    private PoiResultListener poiSearchListener;
    private GeocodeSearch.OnGeocodeSearchListener geocodeListener;

    private Gson gson;
    /**
     * totalPages comes from the latest successful POI result, and searchPoi checks pageNum, the
     * page requested next, against it.
     */
    private int totalPages; //总页数
    private int pageNum; //当前页码

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    private AMapLocationListener locationListener;
    /**
     * One list shared with multiTypeAdapter. Both the reverse-geocode and POI-search callbacks
     * clear and refill it in place.
     */
    private List<PoiInfo> items;



    private View.OnClickListener clickListener;



    /**
     * On success the chosen place comes back to the caller with RESULT_OK under the extra key
     * shMessage. If nothing can be sent, the activity stays open.
     */
    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, AMapActivity.class);
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * Supplies the layout resource for the base activity.
     */
    @Override
    public int a(@Nullable Bundle savedInstanceState) {
        return R.layout.act_amap;
    }
    /**
     * Order matters here. The views must be found before initMapView uses mapView, and aMap must
     * exist before initListeners registers map listeners. locationListener must also exist before
     * startLocation hands it to the new location client.
     */
    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        tvTittle.setText("位置");

        tvSave.setText("发送");
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setOnClickListener(this::onSaveClick);

        initViews();
        initMapView(savedInstanceState);
        initListeners();

        startLocation();
    }

    private void onSaveClick(View view) {
        saveLocation();
    }

    /**
     * MapView needs the activity lifecycle forwarded to it. onResume, onPause, onSaveInstanceState
     * and onDestroy each pass their event on, and initMapView forwards onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Takes the search screen's result for request code 1001. The chosen PoiInfo becomes the
     * selection, a reset POI search runs around it in the last fix's city, and the camera moves
     * there with camera handling switched off first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && 1001 == requestCode) {
            try {
                selectedItem = (PoiInfo) data.getParcelableExtra("search_info");
                if (selectedItem != null) {
                    cameraChangeEnabled = false;
                    searchPoi(true, "", lastLocation.getCity(), selectedItem.getPoint());
                    moveCamera(selectedItem.getPoint().getLatitude(), selectedItem.getPoint().getLongitude());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }



    @Override
    protected void onDestroy() {
        // Updates are stopped before the map and the location client are destroyed.
        super.onDestroy();
        stopLocation();
        mapView.onDestroy();
        if (poiSearch != null) {
            poiSearch = null;
        }
        if (gson != null) {
            gson = null;
        }

        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    private void initViews() {
        mapView = findViewById(R.id.map);
        locateButton = findViewById(R.id.iv_location);
        centerMarkerIcon = findViewById(R.id.iv_center_location);
        recyclerView = findViewById(R.id.recyclerview);
    }

    private void initListeners() {

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            // Runs when a camera move settles. A handled move needs a fix and the flag set: it
            // turns the locate icon black, keeps the user's zoom, hides the red pin,
            // reverse-geocodes the new centre and bounces the centre icon.
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (lastLocation != null && cameraPosition != null && cameraChangeEnabled) {
                    locateButton.setImageResource(R.drawable.location_gps_black);
                    zoomLevel = cameraPosition.zoom;
                    if (centerMarker != null) {
                        centerMarker.setVisible(false);
                    }
                    reverseGeocode(cameraPosition.target.latitude, cameraPosition.target.longitude);
                    startCenterAnimation();
                }
                // A settle with the flag off comes from a move made by code, so it is skipped and
                // the flag re-armed; the next user pan is then handled.
                if (cameraChangeEnabled == false) {
                    cameraChangeEnabled = true;
                }
            }
        });

        // A tap re-arms camera handling even if the settle from a move made by code has not
        // arrived yet.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                cameraChangeEnabled = true;
            }
        });
        poiSearchListener = new PoiResultListener();
        geocodeListener = new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int reCode) {
                // Only results with code 1000 are used; any other code leaves the list as it was.
                if (reCode == 1000 && regeocodeResult != null) {
                    PoiItem item = MapPoiUtils.toPoiItem(regeocodeResult);
                    if (items != null) {
                        items.clear();
                    }
                    RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                    // The address at the map centre becomes the selection. It is built from the
                    // whole regeocode result, not from one of its POIs.
                    selectedItem = MapPoiUtils.toPoiInfo(item);

                    List<PoiItem> list = regeocodeResult.getRegeocodeAddress().getPois();
                    // Each POI is given the address's city and province before it is converted to
                    // a PoiInfo row.
                    for (PoiItem info : list) {
                        info.setCityName(address.getCity());
                        info.setProvinceName(address.getProvince());
                        PoiInfo poiInfo = MapPoiUtils.toPoiInfo(info);
                        poiInfo.setAddress(poiInfo.getAddress());
                        items.add(poiInfo);
                    }
                    // The centre address goes ahead of its POIs at index 0, marked selected. It is
                    // also registered with the binder, so saveLocation sends it until another row
                    // is tapped.
                    if (selectedItem != null) {
                        selectedItem.setSelected(true);
                        items.add(0, selectedItem);
                        locationAdapter.setSelectedItem(selectedItem);
                    }
                    multiTypeAdapter.setItems(items);
                    multiTypeAdapter.notifyDataSetChanged();
                    // Scrolls back to the top so the new selection at index 0 is visible.
                    recyclerView.smoothScrollToPosition(0);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        };

        // The first non-null callback stops the client. Only error code 0 stores the fix and
        // recentres the map; other codes are logged and change nothing.
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    try {
                        stopLocation();
                        if (amapLocation.getErrorCode() == 0) {
                            lastLocation = amapLocation;
                            updateLocation();
                        } else {
                            Log.e("AmapError", "location Error, ErrCode:"
                                    + amapLocation.getErrorCode() + ", errInfo:"
                                    + amapLocation.getErrorInfo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        };

        locationAdapter.setOnItemClickListener(new BaseItemBinder.OnItemClickListener(){
            @Override
            public void onItemClick(ItemViewHolder holder, Object item) {
                PoiInfo poiInfo = (PoiInfo) item;
                handleItemClick(holder, poiInfo);
            }
            // A row tap only moves the selection and the map. The flag is cleared first, so the
            // resulting camera settle does not reverse-geocode and rebuild the list under the
            // user.
            public void handleItemClick(ItemViewHolder holder, PoiInfo poiInfo){
                try {
                    cameraChangeEnabled = false;
                    locateButton.setImageResource(R.drawable.location_gps_black);
                    locationAdapter.setSelectedItem(poiInfo);
                    multiTypeAdapter.notifyDataSetChanged();
                    moveCamera(poiInfo.getPoint().getLatitude(),poiInfo.getPoint().getLongitude());
                    updateCenterMarker(poiInfo.getPoint().getLatitude(), poiInfo.getPoint().getLongitude());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_back:
                        finish();
                        break;
                    // Locate button: the icon turns green and the red pin is hidden. The map then
                    // recentres on the cached fix or, if there is none yet, asks for a new one.
                    case R.id.iv_location:
                        locateButton.setImageResource(R.drawable.location_gps_green);
                        if (centerMarker != null) {
                            centerMarker.setVisible(false);
                        }
                        if (lastLocation == null) {
                            startLocation();
                        } else {
                            updateLocation();
                        }
                        break;
                }
            }
        };

        locateButton.setOnClickListener(clickListener);
    }

    /**
     * aMap comes from the MapView here, so this must run after initViews and before any map
     * listener is set.
     */
    private void initMapView(Bundle bundle) {
        mapView.onCreate(bundle);
        aMap = mapView.getMap();
        uiSettings = aMap.getUiSettings();

        uiSettings.setZoomControlsEnabled(false); //不显示缩放业务按钮
        uiSettings.setMyLocationButtonEnabled(false); //不显示定位按钮
        uiSettings.setScaleControlsEnabled(true); //显示比例尺
        // The device position is drawn by updateLocationMarker instead of the built-in location
        // layer.
        aMap.setMyLocationEnabled(false);
        items = new ArrayList<>();
        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(PoiInfo.class, locationAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(multiTypeAdapter);

        gson = new Gson();
        // Bounce effect: the centre icon rises 80 px and drops back over 800 ms. It animates an
        // overlay ImageView, not a map marker.
        centerAnimator = ObjectAnimator.ofFloat(centerMarkerIcon, "translationY", 0, -80, 0);
        centerAnimator.setDuration(800);
    }

    /**
     * Creates the client once and then reuses it. The listener registered here must already exist,
     * so this runs after initListeners.
     */
    private void initLocationClient() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationOption(createLocationOption());
            locationClient.setLocationListener(locationListener);
        }
    }

    /**
     * Builds a continuous high-accuracy request that tries network before GPS. It sets a 30000 ms
     * HTTP timeout, a 2000 ms interval and address text, and allows Wi-Fi scans and mock
     * locations. setLocationProtocol is static, so it applies to every client.
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        option.setHttpTimeOut(30 * 1000);
        option.setInterval(2000);
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);
        option.setWifiScan(true);
        option.setMockEnable(true);
        return option;
    }

    /**
     * Creates the client on first use, then starts updates. The listener stops them again after
     * the first non-null callback.
     */
    public void startLocation() {
        initLocationClient();
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * Needs a non-null lastLocation. The fix becomes the selected entry, a reset POI search runs
     * around it, and the camera and location marker move there. The flag is cleared first so the
     * camera settle is ignored.
     */
    private void updateLocation() {
        cameraChangeEnabled = false;
        MapPoiUtils.toPoiItem(lastLocation);
        selectedItem = MapPoiUtils.toPoiInfo(lastLocation);
        searchPoi(true, "", lastLocation.getCity(), new LatLonPoint(lastLocation.getLatitude(), lastLocation.getLongitude()));
        moveCamera(lastLocation.getLatitude(), lastLocation.getLongitude());
        updateLocationMarker(lastLocation.getLatitude(), lastLocation.getLongitude());
    }


    /**
     * Does not restart a bounce that is still running, so quick successive pans do not cut it
     * short.
     */
    private void startCenterAnimation() {
        if (centerAnimator != null) {
            if (!centerAnimator.isRunning()) {
                centerAnimator.start();
            }
        }
    }

    /**
     * Keeps the last handled zoom instead of resetting it. For example, if the user zooms to 15
     * and then taps a row, the camera goes to that row at 15.
     */
    private void moveCamera(double lat, double lng) {
        if (aMap != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoomLevel));
        }
    }

    /**
     * The marker and the accuracy circle are created on the first call only, with the circle's
     * radius set to lastLocation's accuracy. Later calls move the marker alone.
     */
    private void updateLocationMarker(double lat, double lng) {
        if (locationMarker == null) {
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.navi_map_gps_locked));
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(descriptor);
            // Anchor 0.5, 0.5 puts the centre of the icon, not its bottom edge, on the position.
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.position(new LatLng(lat, lng));
            markerOptions.draggable(true);
            locationMarker = aMap.addMarker(markerOptions);
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.strokeWidth(1);
            circleOptions.strokeColor(Color.argb(180, 3, 145, 255));
            circleOptions.fillColor(Color.argb(10, 0, 0, 180));
            circleOptions.center(new LatLng(lat, lng));
            circleOptions.radius(lastLocation.getAccuracy());
            aMap.addCircle(circleOptions);
        }
        locationMarker.setPosition(new LatLng(lat, lng));
        aMap.invalidate();
    }

    /**
     * The red pin is created once, then moved and shown. A later pan or locate press hides it
     * again.
     */
    private void updateCenterMarker(double lat, double lng) {
        if (centerMarker == null) {
            centerMarker = aMap.addMarker(new MarkerOptions().
                    position(new LatLng(lat, lng))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.location_red)))
                    .draggable(true));
        }
        centerMarker.setPosition(new LatLng(lat, lng));
        if (!centerMarker.isVisible()) {
            centerMarker.setVisible(true);
        }
        aMap.invalidate();
    }

    /**
     * Example: a reset call sets pageNum to 0, which passes the check even while totalPages is
     * still 0. After a result reporting 3 pages, non-reset calls request pages 1, 2 and 3, and the
     * next call returns without searching.
     */
    protected void searchPoi(boolean isreset, String key, String newCity, LatLonPoint point) {
        poiQuery = new PoiSearch.Query(key, "", newCity);
        poiQuery.setPageSize(30);// 设置每页最多返回多少条poiItem
        if (isreset) {
            pageNum = 0;
        } else {
            pageNum++;
        }
        if (pageNum > totalPages) {
            return;
        }
        poiQuery.setPageNum(pageNum);

        // A new PoiSearch is created for each call. The shared listener's reset flag is set before
        // the asynchronous search, so the result knows whether to replace the list or append to
        // it.
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearchListener.setReset(isreset);
        poiSearch.setOnPoiSearchListener(poiSearchListener);
        if (point != null) {
            // Limits results to 10000 metres around the point, with distance sorting enabled.
            poiSearch.setBound(new PoiSearch.SearchBound(point, 10000,
                    true));
        }
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * Queries a 3000-metre radius around the point using the autonavi coordinate type. The result
     * arrives in geocodeListener.
     */
    private void reverseGeocode(double lat, double lng) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(lat, lng), 3000, "autonavi");
        geocoderSearch.getFromLocationAsyn(regeocodeQuery);
        geocoderSearch.setOnGeocodeSearchListener(geocodeListener);
    }

    /**
     * Sends the binder's selected entry. If there is none, it falls back to the client's last
     * known location and uses its address as both name and address. Numbers go out as strings, so
     * a zoom of 18.0 becomes "18.0".
     */
    private void saveLocation() {
        Intent locationIntent = new Intent();
        SHMessage shMessage = new SHMessage();

        aMap.getMaxZoomLevel();
        shMessage.setZoomLevel(aMap.getCameraPosition().zoom + "");

        PoiInfo locationInfo = locationAdapter.getItem();
        if (locationInfo != null) {
            shMessage.setLatitude(locationInfo.getPoint().getLatitude() + "");
            shMessage.setLongitude(locationInfo.getPoint().getLongitude() + "");
            shMessage.setLocationName(locationInfo.getName());
            shMessage.setAddress(locationInfo.getAddress());

            locationIntent.putExtra("shMessage",shMessage);
            setResult(Activity.RESULT_OK, locationIntent);
            finish();
        } else {
            if (locationClient == null) {
                initLocationClient();
            }
            AMapLocation aMapLocation = locationClient.getLastKnownLocation();
            if (aMapLocation != null) {
                shMessage.setLatitude(aMapLocation.getLatitude() + "");
                shMessage.setLongitude(aMapLocation.getLongitude() + "");
                shMessage.setAddress(aMapLocation.getAddress());
                shMessage.setLocationName(aMapLocation.getAddress());

                locationIntent.putExtra("shMessage",shMessage);
                setResult(Activity.RESULT_OK, locationIntent);
                finish();
            } else {
                // Nothing is returned and the activity stays open, so the user can try again.
                showMessage( "出现异常，请稍后再试");
            }
        }
    }

    @Override
    public void a(@NonNull a_2 component) {
    }

    /**
     * One instance serves every POI search. reset tells the next result to rebuild the list;
     * otherwise the results are appended as a further page.
     */
    class PoiResultListener implements PoiSearch.OnPoiSearchListener {
        private boolean reset;

        public void setReset(boolean reset) {
            this.reset = reset;
        }

        @Override
        public void onPoiSearched(PoiResult result, int code) {
            if (code == 1000 && result != null) {
                if (result.getQuery() != null) {
                    // totalPages is updated from any successful result, even one for an older
                    // query.
                    totalPages = result.getPageCount();
                    // Drops results from searches replaced by a newer one, since each searchPoi
                    // call overwrites poiQuery.
                    if (result.getQuery().equals(poiQuery)) {
                        // On a reset, the current selection is kept as row 0 ahead of the new
                        // POIs.
                        if (reset && items != null) {
                            items.clear();
                            if (selectedItem != null) {
                                items.add(0, selectedItem);
                                locationAdapter.setSelectedItem(selectedItem);
                            }
                        }
                        List<PoiItem> poiItems = result.getPois();
                        for (PoiItem info : poiItems) {
                            PoiInfo poiInfo = MapPoiUtils.toPoiInfo(info);
                            items.add(poiInfo);
                        }
                        multiTypeAdapter.setItems(items);
                        multiTypeAdapter.notifyDataSetChanged();
                        recyclerView.smoothScrollToPosition(0);
                    }
                }
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem item, int rcode) {
        }

    }

}
