/*
 * Shows the place carried by a chat message on a 2D map, together with the device's own live
 * position, and can hand a route to an installed map app. initData reads the SHMessage extra and
 * parses its latitude and longitude strings into targetLatLng. initMap then centres the camera
 * there, drops a pin and registers the activity as the map's LocationSource, so the map calls
 * activate, which starts an AMapLocationClient whose fixes arrive in onLocationChanged. The first
 * fix after each pause draws an accuracy circle and an own-position marker, and later fixes only
 * move them. The inner bottom popup reads message, targetLatLng and currentLatLng to build the
 * route request.
 */
package com.draleto.shihua.mvp.f_im.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.jess.arms.a.a.AppComponent;
import com.lxj.xpopup.core.BottomPopupView;
import com.draleto.shihua.R;
import com.draleto.shihua.db.bean.SHMessage;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_im.model.MapAppLauncher;
import com.draleto.shihua.utils.LockFreeCompass;

public class AMapLocationActivity extends SHBaseActivity implements AMapLocationListener, LocationSource {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTittle)
    TextView tvTittle;
    @BindView(R.id.tv_location_title)
    TextView tvLocationName;
    @BindView(R.id.tv_location_detail)
    TextView tvLocationDetail;
    @BindView(R.id.iv_location)
    ImageView mIvLocation;
    /**
     * Set once in initData and read again by MapChooserPopup for the destination name.
     */
    SHMessage message;
    private MapView mapView;
    private AMap aMap;
    /**
     * The map's callback handed in through activate and cleared by deactivate. Here it only acts
     * as an "activated" flag: onLocationChanged drops fixes while it is null, and fixes are drawn
     * with this class's own circle and marker instead of being passed to it.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Set by a tap on the locate button and consumed by the next onCameraChangeFinish, which picks
     * the green or black icon from it and then resets it to false.
     */
    boolean locateRequested;
    /**
     * Null between onPause and the next onResume, so code using it between those calls must check
     * for null.
     */
    private LockFreeCompass locationMarkerHelper;
    private Marker locationMarker;
    /**
     * Last successful fix, or null before the first one. The locate button and the route popup do
     * nothing useful while it is null. onPause does not clear it.
     */
    private LatLng currentLatLng;
    private LatLng targetLatLng;
    private Circle accuracyCircle;
    /**
     * False means the next fix removes any old circle and marker and draws new ones. True means
     * the next fix only moves them. onPause resets it.
     */
    private boolean locationInitialized = false;
    /**
     * ARGB colours: the stroke is a mostly opaque blue (alpha 180 of 255), and the fill has alpha
     * 10, so it is almost transparent.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    /**
     * The extra key "shMessage" must match the one read in initData. The message goes through the
     * intent as a Serializable.
     */
    public static void start(Context context, SHMessage shMessage) {
        Intent intent = new Intent(context, AMapLocationActivity.class);
        intent.putExtra("shMessage", shMessage);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTittle.setText("位置");
        // The extra must be present, or the next line throws NullPointerException. Latitude and
        // longitude must be decimal strings: Double.parseDouble turns "39.9" into 39.9 and throws
        // NumberFormatException on anything non-numeric.
        message = (SHMessage) getIntent().getSerializableExtra("shMessage");
        tvLocationName.setText(message.getLocationName());
        tvLocationDetail.setText(message.getAddress());
        double lat = Double.parseDouble(message.getLatitude());
        double lon = Double.parseDouble(message.getLongitude());
        targetLatLng = new LatLng(lat, lon);

        mapView = (MapView) findViewById(R.id.map);
        // The MapView must get onCreate before getMap is used. The activity's later lifecycle
        // callbacks forward onResume, onPause, onSaveInstanceState and onDestroy to it in the same
        // way.
        mapView.onCreate(savedInstanceState);
        // The null check keeps initMap, with its pin and listeners, from running twice on the same
        // map.
        if (aMap == null) {
            aMap = mapView.getMap();
            initMap();
        }

        // onResume also calls start and rebuilds the helper after onPause has released it.
        locationMarkerHelper = new LockFreeCompass(this);
        locationMarkerHelper.start();
    }

    private void initMap() {
        // The camera is placed at the target with zoom 18, tilt 30 degrees and bearing 0 (north
        // up).
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(targetLatLng, 18, 30, 0));
        aMap.moveCamera(cameraUpdate);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.located_pin));
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.icon(bitmapDescriptor);
        // An anchor of (0.5, 0.5) puts the centre of the icon on the coordinate, not its bottom
        // edge.
        markerOption.anchor(0.5f, 0.5f);
        markerOption.position(targetLatLng);
        aMap.addMarker(markerOption).setTitle("对方的位置");

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        // Together with setMyLocationEnabled(true), this makes the map call activate and later
        // deactivate on this activity. The built-in location button is hidden above, and locating
        // is done through iv_location instead.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            // Keeps the locate icon green only for the camera move that the locate button started.
            // For example, a tap sets the flag and the move ends green, then the flag clears, so a
            // later drag by the user ends with the icon turned black.
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (locateRequested) {
                    mIvLocation.setImageResource(R.drawable.location_gps_green);
                }else {
                    mIvLocation.setImageResource(R.drawable.location_gps_black);
                }
                locateRequested = false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Rebuilt after a pause, since onPause releases the helper.
        if (locationMarkerHelper == null) {
            locationMarkerHelper = new LockFreeCompass(this);
        }
        locationMarkerHelper.start();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the helper and detaches the marker before dropping it, so no reference to the
        // marker outlives the pause.
        if(locationMarkerHelper!=null){
            locationMarkerHelper.stop();
            locationMarkerHelper.setMarker(null);
            locationMarkerHelper = null;
        }
        mapView.onPause();
        // Stops and destroys the location client, so no fixes arrive while paused. Resetting
        // locationInitialized makes the first fix afterwards redraw the overlays.
        deactivate();
        locationInitialized = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // After onPause has run deactivate, the client is normally already null. The check guards
        // against that case.
        if(null != mlocationClient){
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are handled only while activated and when non-null. An error code of 0 means
        // success, and any other code is logged.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                LatLng mapLatLng = new LatLng(aMapLocation.getLatitude(),
                        aMapLocation.getLongitude());
                // On the first fix, any circle or marker left from before a pause is removed, so
                // the map never holds two own-position markers.
                if(!locationInitialized){
                    locationInitialized = true;
                    if (accuracyCircle != null) {
                        accuracyCircle.remove();
                    }
                    if (locationMarker != null) {
                        locationMarker.remove();
                    }
                    // getAccuracy is in metres and becomes the circle radius, so an accuracy of 25
                    // draws a circle 25 m wide in radius around the fix.
                    drawAccuracyCircle(mapLatLng, aMapLocation.getAccuracy());
                    addLocationMarker(mapLatLng, R.drawable.navi_map_gps_locked);
                    // the helper is released in onPause
                    if (locationMarkerHelper != null) {
                        // The helper is handed the freshly created marker. It can be null here if
                        // a fix arrives after onPause.
                        locationMarkerHelper.setMarker(locationMarker);
                    }
                }else{
                    // This branch relies on the first branch having created accuracyCircle and
                    // locationMarker. Both are only moved and resized here.
                    accuracyCircle.setCenter(mapLatLng);
                    accuracyCircle.setRadius(aMapLocation.getAccuracy());
                    locationMarker.setPosition(mapLatLng);
                }
                currentLatLng = mapLatLng;

            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode()+ ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is stored first, because onLocationChanged ignores fixes until it is set.
        mListener = listener;
        startLocation();
    }

    private void startLocation() {
        // Does nothing while a client exists, so a repeated activate never starts a second client.
        // After deactivate has cleared the field, a fresh client is built in high-accuracy mode.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener first makes any late fix a no-op. The client is both stopped and
        // destroyed, then dropped, so the next activate must build a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * The radius is in metres. The circle is stored so later fixes can move and resize it, and so
     * it can be removed before a redraw.
     */
    private void drawAccuracyCircle(LatLng target, double radius) {
        CircleOptions option = new CircleOptions();
        option.strokeWidth(1f);
        option.fillColor(FILL_COLOR);
        option.strokeColor(STROKE_COLOR);
        option.center(target);
        option.radius(radius);
        accuracyCircle = aMap.addCircle(option);
    }

    private void addLocationMarker(LatLng latLng, int drawableId) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(this.getResources(),
                        drawableId));
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.icon(bitmapDescriptor);
        markerOption.anchor(0.5f, 0.5f);
        markerOption.position(latLng);
        // This replaces the stored marker reference. Callers must remove the previous marker
        // first, as onLocationChanged does.
        locationMarker = aMap.addMarker(markerOption);

        locationMarker.setTitle("我的位置");
    }

    /**
     * Three views share this handler. The bottom card recentres on the shared place at zoom 18.
     * The locate button recentres on the own fix, but only once one exists, and marks the icon
     * green. The share button opens the map chooser.
     */
    @OnClick({R.id.iv_location_share, R.id.iv_location, R.id.cl_map_bottom})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.cl_map_bottom:
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, 18));
                break;
            case R.id.iv_location:
                if (currentLatLng != null) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 18));
                    locateRequested = true;
                    mIvLocation.setImageResource(R.drawable.location_gps_green);
                }
                break;
            case R.id.iv_location_share:
                showMapChooser();
                break;
        }
    }

    /**
     * The popup is built first only to read the install flags. It is shown when at least one map
     * app is present; otherwise only a message appears.
     */
    private void showMapChooser() {
        MapChooserPopup chooser = new MapChooserPopup(this);
        if (chooser.hasAnyMapApp()) {
            new com.lxj.xpopup.XPopup.Builder(chooser.getContext())
                    .asCustom(chooser)
                    .show();
        } else {
            showMessage("未找到支持的地图App, 请下载安装 高德地图、百度地图或腾讯地图");
        }
    }

    /**
     * A non-static inner class, so it reads the activity's message, targetLatLng and currentLatLng
     * at tap time.
     */
    public class MapChooserPopup extends BottomPopupView implements View.OnClickListener {

        /**
         * The install flags are read once, when the popup is constructed, and are not refreshed
         * while it stays open.
         */
        private boolean baiduInstalled = MapAppLauncher.isBaiduMapInstalled();
        private boolean gaodeInstalled = MapAppLauncher.isGaodeMapInstalled();
        private boolean tencentInstalled = MapAppLauncher.isTencentMapInstalled();

        public MapChooserPopup(@NonNull Context context) {
            super(context);
        }

        public boolean hasAnyMapApp() {
            return baiduInstalled || gaodeInstalled || tencentInstalled;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // Hides the rows for apps that are not installed. Each row that exists gets this popup
            // as its click listener.
            setMapItemVisible(R.id.tv_map_baidu, baiduInstalled);
            setMapItemVisible(R.id.tv_map_gaode, gaodeInstalled);
            setMapItemVisible(R.id.tv_map_tencent, tencentInstalled);

            // The cancel row matches no case in onClick, so a tap on it just dismisses the popup.
            findViewById(R.id.tv_map_cancel).setOnClickListener(this);
        }

        private void setMapItemVisible(int viewId, boolean visible) {
            TextView view = findViewById(viewId);
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // The destination comes from the shared message. The origin is the last own fix, with
            // an empty name.
            String toName = message.getLocationName();
            double toLatitude = targetLatLng.latitude;
            double toLongitude = targetLatLng.longitude;

            // Without an own fix, every tap closes the popup here without opening a route.
            if (currentLatLng == null) {
                dismiss();
                return;
            }
            double fromLatitude = currentLatLng.latitude;
            double fromLongitude = currentLatLng.longitude;
            String fromName = "";

            // A launcher call is made only for the three map rows. Every path ends in dismiss.
            switch (v.getId()) {
                case R.id.tv_map_baidu:
                    MapAppLauncher.openBaiduMap(getContext(), fromLatitude, fromLongitude, fromName, toLatitude, toLongitude, toName);
                    break;
                case R.id.tv_map_gaode:
                    MapAppLauncher.openGaodeMap(getContext(), fromLatitude, fromLongitude, fromName, toLatitude, toLongitude, toName);
                    break;
                case R.id.tv_map_tencent:
                    MapAppLauncher.openTencentMap(getContext(), fromLatitude, fromLongitude, fromName, toLatitude, toLongitude, toName);
                    break;
            }
            dismiss();
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_bottom_view_map;
        }
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_amap_location;
    }

    /**
     * Empty body: nothing from appComponent is set up for this screen.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }
}
