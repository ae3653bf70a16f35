/*
 * Shows the device position on a Baidu map, lists nearby places from two keyword searches, and
 * lets the user tick one before leaving. Each location fix clears the list and picks and asks both
 * PoiSearch instances for page 0 around the fix; their listeners append into addressList, which
 * backs the adapter, and a pull-up fetches the next page of both. Ticking a row records it in
 * states, and the next rebind of that row copies its place into fields and moves the marker. The
 * action button then uploads that place or hands it to MainActivity, depending on the pagetype
 * extra.
 */
package com.milatra.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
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
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.milatra.R;
import com.milatra.adapter.CustomBaseAdapter;
import com.milatra.app.ActivityManager;
import com.milatra.base.BaseActivity;
import com.milatra.model.CompleteLoc;
import com.milatra.utils.GsonUtil;
import com.milatra.utils.HttpUtil;
import com.milatra.utils.SysUtil;
import com.milatra.view.CustomToast;
import com.milatra.view.MyOrientationListener;
import com.milatra.view.ProgressBarDialog;
import com.milatra.view.ZoomControl;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * onItemClick is empty, so rows respond only through their own radio buttons.
 */
public class KaoQinActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.tvBackTitle)
    TextView tvBackTitle;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.llBtn)
    LinearLayout llBtn;

    @Bind(R.id.bmapView)
    MapView bmapView;
    @Bind(R.id.ivLoc)
    ImageView ivLoc;
    @Bind(R.id.zc)
    ZoomControl zc;

    private String province;
    private String city;
    private String district;
    /**
     * name and address hold the ticked place; they stay null until a ticked row is rebound, and
     * both paths of the action button send them.
     */
    private String name;
    private String address;
    private String addrStr;
    //定位图层显示方式
    private MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;
    private LocationClient locationClient;
    private BaiduMap baiduMap;


    private BitmapDescriptor mCurrentMarker;
    private double latitude;//获取纬度
    private double longitude;//获取经度
    private float radius;//获取定位精度,默认值0.0f
    private float direction;//获取手机方向，默认值0f
    private int locType;//定位类型
    private MyOrientationListener myOrientationListener;
    private String taskid;
    private ProgressBarDialog progressBarDialog;
    private String locUrl;
    private String pagetype;
    private String userid;
    private List<Poi> poiList;


    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView lv;
    /**
     * Rows come from addressList, which both search listeners append to and each fix clears.
     */
    private CustomBaseAdapter<PoiInfo> adapter;
    private PoiSearch poiSearch;
    private int totalPageNum;
    private ArrayList<PoiInfo> addressList;
    private PoiSearch poiSearch2;
    private OnGetPoiSearchResultListener poiListener;
    private OnGetPoiSearchResultListener poiListener2;
    /**
     * Coordinates of the ticked row, kept apart from latitude/longitude of the latest fix;
     * uploadLoc and the MainActivity hand-off send these.
     */
    private double uploadlatitude;
    private double uploadlongitude;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_kao_qin);

    }

    /**
     * Uses the bound views at once, so binding must already be done when it runs. initMap must run
     * before initListener's pull-up handler can search, since it creates both PoiSearch instances,
     * and addressList and adapter must exist before onStart starts the location client whose fixes
     * use them.
     */
    @Override
    protected void init() {
        topTitle.setText("定位");
        llBtn.setVisibility(View.VISIBLE);
        // pagetype decides what llBtn does: "定位" uploads, null opens MainActivity, any other value
        // does nothing.
        pagetype = getIntent().getStringExtra("pagetype");
        taskid = getIntent().getStringExtra("taskid");
        userid = getIntent().getStringExtra("userid");

        initMap();
        initLocation();
        initOritationListener();
        initListener();

        //百度检索列表
        addressList=new ArrayList<>();
        lv.setShowIndicator(false);

        //设置刷新模式
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        // getView inflates a fresh row on every call and ignores convertView, so no row carries an
        // old listener or check state.
        adapter = new CustomBaseAdapter<PoiInfo>(ActivityManager.getInstance().getActivity()) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(ActivityManager.getInstance().getActivity()).inflate(R.layout.kaoqin_item, null);
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                TextView tvAddress = (TextView) view.findViewById(R.id.tvAddress);
                TextView tvLan = (TextView) view.findViewById(R.id.tvLan);
                TextView tvLon = (TextView) view.findViewById(R.id.tvLon);
                final RadioButton ivOrderIcon = (RadioButton) view.findViewById(R.id.ivOrderIcon);
                tvName.setText(getItemData(position).name);
                tvAddress.setText(getItemData(position).address);
                tvLan.setText(getItemData(position).location.latitude + "");
                tvLon.setText(getItemData(position).location.longitude + "");
                // Every entry in states is set to false before this position is stored, so after a
                // tap at most one position is true; notifyDataSetChanged then redraws all rows
                // with the new checks.
                ivOrderIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (String key : states.keySet()) {
                            states.put(key, false);
                        }
                        states.put(String.valueOf(position), ivOrderIcon.isChecked());
                        adapter.notifyDataSetChanged();
                    }
                });
                // A position missing from states is stored as false here, which also keeps the
                // unboxing in the later == true test from meeting null.
                boolean res = false;
                if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
                    res = false;
                    states.put(String.valueOf(position), false);
                } else {
                    res = true;
                }
                // Only the ticked row copies its name, address and coordinates into the fields and
                // moves the marker, and it does so on every rebind of that row. Example: ticking
                // row 2 stores "2" -> true, the refresh rebinds row 2, and the marker jumps to
                // that place.
                if (states.get(String.valueOf(position)) == true) {
                    name = addressList.get(position).name;
                    address = addressList.get(position).address;
                    uploadlatitude = addressList.get(position).location.latitude;
                    uploadlongitude = addressList.get(position).location.longitude;
                    setLocData(uploadlatitude, uploadlongitude);
                }
                ivOrderIcon.setChecked(res);
                return view;
            }
        };
        // getView also reads addressList directly by position when it fills the upload fields.
        adapter.setData(addressList);
        lv.setAdapter(adapter);


    }

    /**
     * Only prepares the search listeners and the pull-up handler; searches themselves start from a
     * location fix or a pull-up.
     */
    private void initListener() {
        // Results for the "大厦" search are appended and the list is refreshed, whichever search
        // answers first.
        poiListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                List<PoiInfo> allPoi = poiResult.getAllPoi();
                if (allPoi != null) {
                    for (PoiInfo poiInfo : allPoi) {
                        addressList.add(poiInfo);
                    }
                    adapter.notifyDataSetChanged();
                }

            }

            //获取POI详情搜索结果，得到searchPoiDetail返回的搜索结果
            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }
        };

        // Results for the "住宅" search. This listener refreshes the adapter when results arrive and
        // ends the pull-up spinner on both branches, so the list never stays stuck loading.
        poiListener2 = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                List<PoiInfo> allPoi = poiResult.getAllPoi();
                if (allPoi != null) {
                    for (PoiInfo poiInfo : allPoi) {
                        addressList.add(poiInfo);
                    }
                    adapter.notifyDataSetChanged();
                    lv.onRefreshComplete();
                } else {
                    lv.onRefreshComplete();
                }
            }

            //获取POI详情搜索结果，得到searchPoiDetail返回的搜索结果
            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }
        };


        // Item clicks go to the empty onItemClick.
        lv.setOnItemClickListener(this);

        lv.getLoadingLayoutProxy().setPullLabel("上拉刷新");
        // Only pull-up does anything, which matches the PULL_FROM_END mode set in init.
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNum is raised before searching, so the first pull-up after a fix asks for
                // page 1, page 0 having come from the fix. Both searches use the latest fix, not
                // the ticked row.
                pageNum++;
                getPoi(latitude, longitude, pageNum);
                getPoi2(latitude, longitude, pageNum);
            }
        });
    }

    /**
     * Searches for "大厦" within 200 m of the point, 12 results per page; the listener is set again
     * on each call, so this instance's results go to poiListener.
     */
    private void getPoi(double latitude, double longitude, int pageNum) {

        poiSearch.setOnGetPoiSearchResultListener(poiListener);

        poiSearch.searchNearby((new PoiNearbySearchOption()).location(new LatLng(latitude, longitude)).keyword("大厦").radius(200).pageCapacity(12).pageNum(pageNum));


    }

    /**
     * Same search for "住宅" on the second PoiSearch instance, whose listener also ends the pull-up
     * spinner.
     */
    private void getPoi2(double latitude, double longitude, int pageNum) {

        poiSearch2.setOnGetPoiSearchResultListener(poiListener2);

        poiSearch2.searchNearby((new PoiNearbySearchOption()).location(new LatLng(latitude, longitude)).keyword("住宅").radius(200).pageCapacity(12).pageNum(pageNum));


    }

    /**
     * Must run before any search or location callback: it fetches baiduMap, which the fix and
     * orientation callbacks write to, and creates both PoiSearch instances.
     */
    private void initMap() {
        //地图初始化
        baiduMap = bmapView.getMap();//获取地图控制器
        zc.setMapView(bmapView);


        //隐藏掉百度自带的缩放控件
        bmapView.showZoomControls(false);

        //比例尺配置
        bmapView.showScaleControl(true);

        //设置缩放级别
        MapStatus mapStatus = new MapStatus.Builder().zoom(16).build();
        // Zoom 16 is set before any fix; the first fix only pans to the position, so this zoom
        // stays.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

        //poi检索(百度检索搜索结果)
        poiSearch = PoiSearch.newInstance();
        poiSearch2 = PoiSearch.newInstance();

    }

    /**
     * Registers myListener and configures the client but does not start it; onStart does that.
     */
    private void initLocation() {
        locationClient = new LocationClient(SysUtil.getContext());
        locationClient.registerLocationListener(myListener);
        //设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度
        option.setCoorType("bd09ll");//在BDLocationListener回调的定位结果，返回经纬度坐标系类型
        // 3 * 60 * 1000 = 180000 ms, so a running client reports a fix about every three minutes,
        // and each one resets the list and picks.
        option.setScanSpan(3 * 60 * 1000);//设置定位间隔
        option.setIsNeedAddress(true);//反地理编码是否需要返回地址信息
        option.setOpenGps(true);//是否打开GPS进行辅助定位
        option.setLocationNotify(true);//设置定位通知
        option.setIsNeedLocationDescribe(true);//设置获取当前位置的位置描述信息
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    /**
     * Each orientation change redraws the device marker with the new heading at the coordinates of
     * the last fix.
     */
    private void initOritationListener() {
        myOrientationListener = new MyOrientationListener(SysUtil.getContext());
                myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
                    @Override
                    public void onOrientationChanged(float x) {
                        // The int cast drops the fraction before the value is stored in the float
                        // field, e.g. 123.7 becomes 123.0.
                        direction = (int) x;
                        MyLocationData locData = new MyLocationData.Builder()
                                .accuracy(radius)
                                .direction(direction)
                                .latitude(latitude)
                                .longitude(longitude)
                                .build();
                        baiduMap.setMyLocationData(locData);
                        BitmapDescriptor marker = BitmapDescriptorFactory
                                .fromResource(R.drawable.navi_map_gps_locked);
                        MyLocationConfiguration config = new MyLocationConfiguration(locationMode,
                                true, marker);
                        baiduMap.setMyLocationConfigeration(config);
                    }
                });

    }

    @OnClick({R.id.tvBackTitle, R.id.llBtn, R.id.ivLoc})
    @Override
    public void onClick(View v) {
        // With pagetype "定位", llBtn shows a dialog and uploads; with null it sends userid, the
        // incoming msg extra and the ticked place to MainActivity and finishes this screen.
        switch (v.getId()) {
            case R.id.tvBackTitle:
                onBackPressed();
                break;
            case R.id.llBtn:
                if(pagetype!=null)
                {
                    if(pagetype.equals("定位"))
                    {
                        // The dialog exists before uploadLoc starts, so both response callbacks
                        // can cancel it.
                        progressBarDialog = new ProgressBarDialog(ActivityManager.getInstance().getActivity());
                        uploadLoc();
                    }

                }
                   else {
                    Intent intent = new Intent(ActivityManager.getInstance().getActivity(),MainActivity.class);
                    intent.putExtra("userid",userid);
                    intent.putExtra("msg",getIntent().getStringExtra("msg"));
                    intent.putExtra("name",name);
                    intent.putExtra("address",address);
                    intent.putExtra("latitude",uploadlatitude);
                    intent.putExtra("longitude",uploadlongitude);
                    startActivity(intent);
                    ActivityManager.getInstance().finishActivity();
                }

                break;
            case R.id.ivLoc:
                // Re-centres the map on the next fix; that fix also clears the list and picks.
                requestLoc();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Moves the device marker to the given point with a fixed accuracy of 300 and the current
     * heading; getView calls it for the ticked row.
     */
    private void setLocData(double latitude,double longitude) {
        //定义Maker坐标点
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(300)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(direction)
                .latitude(latitude)
                .longitude(longitude)
                .build();
        baiduMap.setMyLocationData(locData);
        //设置自定义图标
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.navi_map_gps_locked);
        MyLocationConfiguration config = new MyLocationConfiguration(locationMode
                , true, mCurrentMarker);
        baiduMap.setMyLocationConfigeration(config);
    }

    /**
     * Raising isFristLocation before asking for a fix makes the listener pan the map to that fix.
     */
    private void requestLoc() {
        isFristLocation = true;
        locationClient.requestLocation();

    }

    /**
     * Maps a row position, as a string, to whether its radio is ticked; getView and the radio
     * listeners share it, and each fix clears it.
     */
    private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    /**
     * Sends the ticked place by GET to the url_position resource, with address built as name
     * followed directly by address.
     */
    private void uploadLoc() {
        RequestParams params = new RequestParams();
        params.put("disidforlocation", taskid);
        params.put("latitude", uploadlatitude);
        params.put("longitude", uploadlongitude);
        params.put("address", name+address);
        locUrl = getResources().getString(R.string.url_position);
        // Both callbacks cancel the dialog first, so it closes whatever the outcome.
        HttpUtil.get(locUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if(progressBarDialog!=null)
                {
                    progressBarDialog.setCancel();
                }
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if(progressBarDialog!=null)
                {
                    progressBarDialog.setCancel();
                }
                if (responseString != null) {
                    CompleteLoc complete = GsonUtil.parseJson(responseString, CompleteLoc.class);
                    if (complete != null) {
                        CompleteLoc.DataEntity data = complete.getData();
                        // State "0" returns name and address to the caller as RESULT_OK and
                        // finishes; "1" shows a retry toast and keeps the screen open; any other
                        // state does nothing.
                        switch (data.getState()) {
                            case "0":
                                Intent intent = new Intent(ActivityManager.getInstance().getActivity(), SurveyDetailActivity.class);

                                intent.putExtra("name", name);
                                intent.putExtra("address", address);
                                KaoQinActivity.this.setResult(RESULT_OK, intent);
                                ActivityManager.getInstance().finishActivity();
                                break;
                            case "1":
                                CustomToast.showToast("上传定位信息失败，请重试");
                                break;
                        }
                    }

                }
            }
        });
    }


    /**
     * Location updates and the orientation sensor run only between onStart and onStop; the
     * isStarted check avoids starting the client twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开启图层定位
        baiduMap.setMyLocationEnabled(true);
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
        myOrientationListener.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        //关闭图层定位
        baiduMap.setMyLocationEnabled(false);

        locationClient.stop();
        myOrientationListener.stop();
    }

    /**
     * Releases the map view, the listener registration and both searches; the client and sensor
     * were already stopped in onStop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        bmapView.onDestroy();
        locationClient.unRegisterLocationListener(myListener);
        poiSearch.destroy();
        poiSearch2.destroy();
    }

    /**
     * MapView needs the activity's onResume and onPause forwarded to it.
     */
    @Override
    public void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        bmapView.onPause();
    }



    /**
     * True until the first fix, and again after a tap on the locate button: that fix animates the
     * map to the device position.
     */
    private volatile boolean isFristLocation = true;
    /**
     * Registered with locationClient in initLocation and removed in onDestroy.
     */
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Page index for both nearby searches; each fix sets it to 0 and each pull-up raises it by
     * one.
     */
    private int pageNum=0;

    /**
     * Receives fixes once onStart has started locationClient; a null location is ignored.
     */
    class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // The fix is kept in fields so pull-up searches and the orientation callback reuse
                // it.
                locType = location.getLocType();
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                // 方向信息，顺时针0-360度
                direction = location.getDirection();

                province=location.getProvince();
                city=location.getCity();
                district=location.getDistrict();

                // Every fix starts the list over (with its picks and paging) and requests the
                // first page again for both keywords around the new position.
                addressList.clear();
                states.clear();
                pageNum = 0;
                adapter.notifyDataSetChanged();
                getPoi(latitude, longitude, 0);
                getPoi2(latitude, longitude, 0);

                //设置坐标显示的小图标方式
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                                // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(direction)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                // Unlike the orientation callback, this marker takes the fix's own radius as its
                // accuracy.
                baiduMap.setMyLocationData(locData);

                mCurrentMarker = BitmapDescriptorFactory
                        .fromResource(R.drawable.navi_map_gps_locked);
                MyLocationConfiguration config = new MyLocationConfiguration(locationMode
                        , true, mCurrentMarker);
                baiduMap.setMyLocationConfigeration(config);

                //移动地图到当前位置
                if (isFristLocation) {
                    isFristLocation = false;
                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                    baiduMap.animateMapStatus(u);
                }
            }
        }
    }
}
