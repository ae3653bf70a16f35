/*
 * Shows the device's position on a fixed Baidu map with the current date, and turns each location
 * fix into address text, a map snapshot and extras for the next screens. onCreateView finds the
 * views, and init configures the map and a LocationClient and then starts it; onStart and onStop
 * restart and stop the updates. Each fix reaches MyLocationListener, which moves the marker, shows
 * placeholder text and posts message 100. That handler case fills in the address and may queue
 * message 200, which puts a map snapshot into ivMp. The listener, the handler and onClick share
 * the coordinates, address and flag.
 */
package com.milatra.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.milatra.R;
import com.milatra.activity.KaoQinActivity;
import com.milatra.activity.WorkActivity;
import com.milatra.app.ActivityManager;
import com.milatra.utils.DateUtils;
import com.milatra.utils.SysUtil;

public class DakaFragment extends Fragment implements View.OnClickListener {

    /**
     * Mirrors the last user-visible hint and is read together with isPrepare by lazyLoad.
     */
    protected boolean isVisible;

    /**
     * Becomes true once onCreateView has found the views, before lazyLoad is first called.
     */
    protected boolean isPrepare;

    private MapView mapView;
    private TextView tvAddress,tvAddress1;
    private LinearLayout llPosition;
    private TextView tvDoWork;
    private TextView tvUnWork;
    /**
     * Written by each fix. When the host activity's intent carries a name extra, message 100 and
     * onClick replace it with that intent's coordinates; setPosition and the outgoing intents read
     * it.
     */
    private double longitude;
    private double latitude;
    private float direction;
    protected boolean flag;
    private LocationClient locationClient;
    private TextView tvTime;
    private BaiduMap baiduMap;
    /**
     * Address of the latest fix; message 100 shows it when there are no arguments, and only checks
     * it for null when there are.
     */
    private Address address;
    /**
     * Fragment arguments, read once in init; null makes message 100 take the address from the fix
     * instead.
     */
    private Bundle data;
    private String name;
    /**
     * Address string from the arguments, shown in tvAddress1 by message 100.
     */
    private String address1;
    /**
     * Shows a fixed placeholder image after each fix, then the map snapshot taken by message 200.
     */
    private ImageView ivMp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daka,null);
        mapView = (MapView)view.findViewById(R.id.bmapView);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        tvAddress1 = (TextView) view.findViewById(R.id.tvAddress1);
        llPosition = (LinearLayout) view.findViewById(R.id.llPosition);
        tvDoWork=(TextView)view.findViewById(R.id.tvDoWork);
        tvUnWork=(TextView)view.findViewById(R.id.tvUnWork);
        tvTime=(TextView)view.findViewById(R.id.tvTime);
        ivMp= (ImageView) view.findViewById(R.id.ivMp);
        // Set before lazyLoad, so its early return then depends only on isVisible.
        isPrepare = true;
        init();
        lazyLoad();
        return view;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, so isVisible may be true while isPrepare is
        // still false; lazyLoad then returns early.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }
    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {

    }
    protected void lazyLoad() {
        if (!isPrepare || !isVisible) {

            return;
        }
    }
    private void init(){
        // Lets the snapshot message 200 be scheduled only once per fix. It is cleared when that
        // message is queued, and set again by each fix that puts the placeholder back.
        flag=true;
        // Read once here, so arguments changed later are not seen by message 100.
        data=getArguments();
        tvTime.setText(DateUtils.getWeek()+"："+DateUtils.getPlanTime("yyyy.MM.dd"));
        // Order matters: initMap sets baiduMap and initLocation creates locationClient, and the
        // listener setup, the gesture call and start below all use them.
        initMap();
        initLocation();
        llPosition.setOnClickListener(this);
        tvDoWork.setOnClickListener(this);
        tvUnWork.setOnClickListener(this);
        // Pan, zoom and other gestures are off, so the map moves only through setPosition.
        baiduMap.getUiSettings().setAllGesturesEnabled(false);
        start();
        Log.v("haha","考勤");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initMap() {
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        // Zoom level 16 is set once here; later position updates change only the centre.
        MapStatus mapStatus=new MapStatus.Builder().zoom(16).build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    /**
     * 初始化定位相关参数
     */
    private void initLocation() {
        /**
         * 初始化LocationClient
         */
        locationClient = new LocationClient(SysUtil.getContext());
        /**
         * 注册定位监听事件
         */
        locationClient.registerLocationListener(myListener);
        /**
         * 定位参数的设置
         */
        LocationClientOption option = new LocationClientOption();
        /**
         * 高精度定位模式
         */
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        /**
         * 参数option.setCoorType("bd09ll");
         * 设置坐标类型
         */
        option.setCoorType("bd09ll");
        /**
         * 参数option.setScanSpan();
         * 设置发起定位请求的间隔时间为1800000ms 30分钟
         */
        int span=30*60*1000;
        option.setScanSpan(span);
        /**
         * 参数option.setIsNeedAddress(true);
         * 设置是否需要地址信息，默认为无地址
         */
        option.setIsNeedAddress(true);
        /**
         * 参数option.setOpenGps(true);
         * 设置是否使用gps
         */
        option.setOpenGps(true);
        /**
         * 参数option.setLocationNotify(true);
         * 设置是否当GPS有效时按照1S/1次频率输出GPS结果
         */
        option.setLocationNotify(true);
        /**
         * 参数option.setIsNeedLocationDescribe(true);
         * 设置是否需要位置语义化结果
         */
        option.setIsNeedLocationDescribe(true);
        /**
         * 参数option.setIsNeedLocationPoiList(false);
         * 设置是否需要POI结果，可以在BDLocation.getPoiList中获得
         */
        option.setIsNeedLocationPoiList(false);
        /**
         * 参数option.setIgnoreKillProcess(false);
         * 设置程序退出时是否停止定位服务
         */
        option.setIgnoreKillProcess(false);
        /**
         * 参数option.SetIgnoreCacheException(false);
         * 设置是否收集CRASH信息，默认收集
         */
        option.SetIgnoreCacheException(false);
        /**
         * 参数option.setEnableSimulateGps(false);
         * 设置是否需要过滤GPS仿真结果，默认需要
         */
        option.setEnableSimulateGps(false);
        /**
         * 为locationClient设定定位参数
         */
        locationClient.setLocOption(option);
    }
    /**
     * Turns on the my-location layer and starts the client unless it is already running, so calls
     * from both init and onStart start it once.
     */
    private void start() {
        baiduMap.setMyLocationEnabled(true);
        if (!locationClient.isStarted()) {
            locationClient.start();
        }

    }
    private void resume() {

    }
    @Override
    public void onStart() {
        super.onStart();
        // Starts again what onStop stopped; on the first start init has started it already.
        start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both are created in init from onCreateView; the check covers a stop that comes before
        // the view was built.
        if (baiduMap!=null&&locationClient != null) {
            baiduMap.setMyLocationEnabled(false);
        locationClient.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Make sure to stop the mapView
        mapView.onDestroy();
        // Pending messages 100 and 200 must not run once the fragment has left its activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs onResume and onPause forwarded from the fragment to resume and pause its
        // rendering.
        mapView.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 定位结果监听接口回调方法
     */
    public BDLocationListener myListener = new MyLocationListener();
    private BitmapDescriptor mCurrentMarker;
    private MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;

    /**
     * Nothing in this class sets it to false, so each setPosition call animates the map to the
     * current coordinates.
     */
    private volatile boolean isFristLocation = true;
    /**
     * 实现"定位"接口BDLocationListener()
     */
    class MyLocationListener implements BDLocationListener {

        /**
         * 定位结果回调
         * @param bdLocation
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix is ignored, and the previous coordinates and texts stay.
            if(bdLocation!=null){
                longitude=bdLocation.getLongitude();
                latitude=bdLocation.getLatitude();
                direction=bdLocation.getDirection();
                address=bdLocation.getAddress();
                setPosition();
                // The placeholder text and image replace any earlier address and snapshot until
                // messages 100 and 200 run.
                tvAddress.setText("正在定位...");
                tvAddress1.setText("");
                ivMp.setImageResource(R.drawable.kaoqin_img);
                flag=true;
                // Each fix posts its own message 100 after 1600 ms, so fixes arriving closer
                // together than that queue several.
                handler.sendEmptyMessageDelayed(100,1600);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Forwards the host intent's userid and msg extras unchanged.
            case R.id.llPosition:
                Intent kaoQinIntent = new Intent(ActivityManager.getInstance().getActivity(),KaoQinActivity.class);
                kaoQinIntent.putExtra("userid",getActivity().getIntent().getStringExtra("userid"));
                kaoQinIntent.putExtra("msg",getActivity().getIntent().getStringExtra("msg"));
                startActivity(kaoQinIntent);
                break;
            case R.id.tvDoWork:
                // With a name extra on the host intent, that intent's coordinates replace the
                // fix's; a missing latitude or longitude extra gives 0.0.
                if(getActivity().getIntent().getStringExtra("name")!=null){
                    latitude=  getActivity().getIntent().getDoubleExtra("latitude",0);
                    longitude= getActivity().getIntent().getDoubleExtra("longitude",0);
                }
                Intent onWorkIntent = new Intent(ActivityManager.getInstance().getActivity(),WorkActivity.class);
                onWorkIntent.putExtra("msg",getActivity().getIntent().getStringExtra("msg"));
                onWorkIntent.putExtra("work",true);
                onWorkIntent.putExtra("userid",getActivity().getIntent().getStringExtra("userid"));
                // Passes whatever the two text views show now; before message 100 has run, that is
                // the placeholder text and an empty address.
                onWorkIntent.putExtra("name",tvAddress.getText().toString().trim());
                onWorkIntent.putExtra("address",tvAddress1.getText().toString().trim());
                onWorkIntent.putExtra("latitude",latitude );
                onWorkIntent.putExtra("longitude",longitude );
                startActivity(onWorkIntent);
                break;
            // Same as tvDoWork, except that work is false.
            case R.id.tvUnWork:
                if(getActivity().getIntent().getStringExtra("name")!=null) {
                    latitude = getActivity().getIntent().getDoubleExtra("latitude", 0);
                    longitude = getActivity().getIntent().getDoubleExtra("longitude", 0);
                }
                Intent offWorkIntent = new Intent(ActivityManager.getInstance().getActivity(),WorkActivity.class);
                offWorkIntent.putExtra("msg",getActivity().getIntent().getStringExtra("msg"));
                offWorkIntent.putExtra("work",false);
                offWorkIntent.putExtra("userid",getActivity().getIntent().getStringExtra("userid"));
                offWorkIntent.putExtra("name",tvAddress.getText().toString().trim());
                offWorkIntent.putExtra("address",tvAddress1.getText().toString().trim());
                offWorkIntent.putExtra("latitude",latitude );
                offWorkIntent.putExtra("longitude",longitude );
                startActivity(offWorkIntent);
                break;
        }
    }
    /**
     * Pushes the shared latitude, longitude and direction into the map's location layer with the
     * real_orange marker, then re-centres the map on that point.
     */
    private void setPosition() {
        /**
         * 设置定位数据
         */
        MyLocationData locData = new MyLocationData.Builder()
                .direction(direction)
                .latitude(latitude)
                .longitude(longitude).build();
        baiduMap.setMyLocationData(locData);
        /**
         * 设置自定义图标
         */
        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.real_orange);
        // The true argument turns on direction display for the marker, which is fed by direction.
        MyLocationConfiguration config = new MyLocationConfiguration(locationMode, true, mCurrentMarker);
        baiduMap.setMyLocationConfigeration(config);
        /**
         *移动地图状态
         */
        if (isFristLocation) {
            LatLng ll = new LatLng(latitude, longitude);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            baiduMap.animateMapStatus(u);
        }
    }
    /**
     * Created without a looper, so it runs on the thread that builds the fragment; the view
     * updates in both cases rely on that being the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // With arguments, both texts are replaced only when the argument name and the
                    // fix's address are both non-null; otherwise the placeholder text stays.
                    if (data != null) {
                        name = data.getString("name");
                        address1= data.getString("address");
                        if (name != null && address != null) {
                            tvAddress.setText(name);
                            tvAddress1.setText(address1);
                        }
                        // A name extra on the host intent moves the marker to that intent's
                        // coordinates, 0.0 when absent, and queues the snapshot.
                        if(getActivity().getIntent().getStringExtra("name")!=null){
                            latitude=  getActivity().getIntent().getDoubleExtra("latitude",0);
                            longitude= getActivity().getIntent().getDoubleExtra("longitude",0);
                            setPosition();
                            if(flag){
                                handler.sendEmptyMessageDelayed(200,1200);
                            Log.v("haha","0000");
                            flag=false;
                            }
                        }
                    }else{
                        // Without arguments, the first line joins street and street number and the
                        // second shows the full address; a fix without an address keeps the
                        // placeholder.
                        if (address != null) {
                            tvAddress.setText(address.street + address.streetNumber);
                            tvAddress1.setText(address.address);
                        }
                    }
                    // This shares flag with the branch above, so at most one message 200 is
                    // scheduled per fix.
                    if(getActivity().getIntent().getBooleanExtra("login",false)){
                        if(flag){
                            handler.sendEmptyMessageDelayed(200,1200);
                        Log.v("haha","1111");
                        flag=false;
                        }
                    }

                    break;
                case 200:
                    //截取地图快照并显示
                    baiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                        @Override
                        public void onSnapshotReady(Bitmap snapshot) {
                            if (snapshot != null) {
                                ivMp.setImageBitmap(snapshot);
                            }
                        }
                    });
                    break;
            }
        }
    };
}
