/*
 * Shows one user's recorded track for a single day on a Baidu map. init reads the userid extra and
 * sets up the map, then queries today. The "today" view re-queries today, and the date view opens
 * a DateDialog whose choice sets a new day window. queryHistoryTrack asks LBSTraceClient for
 * points between startTime and endTime, and the callback parses the JSON and draws the markers and
 * a red polyline. The handler turns empty or failed results into toasts.
 */
package com.milatra.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.OnTrackListener;
import com.milatra.R;
import com.milatra.app.ActivityManager;
import com.milatra.base.BaseActivity;
import com.milatra.model.HistoryTrackData;
import com.milatra.utils.DateUtils;
import com.milatra.utils.GsonUtil;
import com.milatra.view.CustomToast;
import com.milatra.view.DateDialog;
import com.milatra.view.ZoomControl;

import java.util.ArrayList;
import java.util.Calendar;

public class TraceActivity extends BaseActivity {
	@Bind(R.id.tvBackTitle)
	TextView tvBackTitle;
	@Bind(R.id.top_title)
	TextView topTitle;
	@Bind(R.id.llBtn)
	LinearLayout llBtn;
	@Bind(R.id.bmapView)
	MapView bmapView;

	private BaiduMap baiduMap;
	@Bind(R.id.zc)
	ZoomControl zc;
	@Bind(R.id.tvToday)
	TextView tvToday;
	@Bind(R.id.tvInfor)
	TextView tvInfor;
	/**
	 * Remembers the date last picked in the dialog; all three at 0 means nothing has been picked
	 * yet, so the dialog opens on today.
	 */
	private int year = 0, month = 0, day = 0;
	// 轨迹服务
	private LBSTraceClient client;
	// 轨迹点
	private HistoryTrackData historyTrackData;
	private String userid;

	// 起/终点图标
	private static BitmapDescriptor bmStart;
	private static BitmapDescriptor bmEnd;
	/**
	 * Static overlay options kept between draws; resetMarker nulls them when a query returns no
	 * points.
	 */
	private static MarkerOptions startMarker = null;
	private static MarkerOptions endMarker = null;
	private static PolylineOptions polyline = null;
	// 当前的缩放比例
	private MapStatusUpdate msUpdate = null;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_trace);
	}

	@OnClick({ R.id.tvBackTitle, R.id.tvToday, R.id.tvInfor })
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.tvBackTitle:
				ActivityManager.getInstance().finishActivity();
				break;
			case R.id.tvToday:
				// Overlays are cleared before each new query so an old day's track does not stay
				// on the map.
				baiduMap.clear();
				getToday();
				break;
			case R.id.tvInfor:
				baiduMap.clear();
				handlerHistoryTrack();
				break;
		}
	}

	@Override
	protected void init() {
		userid = getIntent().getStringExtra("userid");
		baiduMap = bmapView.getMap();
		zc.setMapView(bmapView);
		bmapView.showZoomControls(false);
		bmapView.showScaleControl(true);
		llBtn.setVisibility(View.GONE);
		topTitle.setText("行程轨迹");
		getToday();
	}

	/**
	 * Bounds of the query window, set by getToday or the date dialog before each query; 0 makes
	 * queryHistoryTrack fall back to a window ending now.
	 */
	private int startTime = 0;
	private int endTime = 0;

	private void getToday() {
		Calendar current = Calendar.getInstance();
		int year = current.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to get the calendar month used in the day
		// strings.
		int month = current.get(Calendar.MONTH) + 1;
		int day = current.get(Calendar.DAY_OF_MONTH);

		String st = year + "年" + month + "月" + day + "日0时0分0秒";
		String et = year + "年" + month + "月" + day + "日23时59分59秒";

		// DateUtils must return a decimal string that fits in an int, or parseInt throws.
		startTime = Integer.parseInt(DateUtils.getTimeToStamp(st));

		endTime = Integer.parseInt(DateUtils.getTimeToStamp(et));
		CustomToast.showToast("正在查询历史轨迹，请稍候");
		queryHistoryTrack();
	}

	private void queryHistoryTrack() {
		// 释放上一次查询的客户端
		if (client != null) {
			// The previous client is destroyed before a new one is made, so repeated queries do
			// not leave old clients alive.
			client.onDestroy();
		}
		client = new LBSTraceClient(getApplicationContext());

		// 服务id
		long serviceId = 104972L;
		// entity标识
		String entityName = userid;
		// 是否返回纠偏后轨迹(0 : 否, 1 : 是)
		int simpleReturn = 0;
		// 开始时间
		if (startTime == 0) {
			// The fallback window starts a fixed 80063 seconds before the current time in seconds.
			startTime = (int) (System.currentTimeMillis() / 1000 - 80063);
		}
		// 结束时间
		if (endTime == 0) {
			endTime = (int) (System.currentTimeMillis() / 1000);
		}
		// 分页大小
		int pageSize = 1000;
		// 分页索引
		int pageIndex = 1;

		// A failure posts 200 for the error toast; a result is passed as raw JSON to
		// showHistoryTrack.
		OnTrackListener trackListener = new OnTrackListener() {

			@Override
			public void onRequestFailedCallback(String message) {
				handler.sendEmptyMessage(200);
			}

			@Override
			public void onQueryHistoryTrackCallback(String historyTrack) {

				showHistoryTrack(historyTrack);
			}
		};

		// Only page 1 of at most 1000 points is requested, so a longer track shows just its first
		// 1000 points.
		client.queryHistoryTrack(serviceId, entityName, simpleReturn, startTime, endTime, pageSize, pageIndex,
				trackListener);

	}

	private void showHistoryTrack(String historyTrack) {
		historyTrackData = GsonUtil.parseJson(historyTrack, HistoryTrackData.class);
		ArrayList<LatLng> latLngList = new ArrayList<LatLng>();
		// Only status 0 is drawn; a failed parse or any other status draws nothing and shows no
		// toast.
		if (historyTrackData != null && historyTrackData.getStatus() == 0) {
			if (historyTrackData.getListPoints() != null) {

				latLngList.addAll(historyTrackData.getListPoints());
			}
			drawHistoryTrack(latLngList);
		}
	}

	/**
	 * 绘制历史轨迹
	 */
	private void drawHistoryTrack(ArrayList<LatLng> points) {
		// No points shows the "无轨迹点" toast after 1 s and nulls the stored overlay options.
		if (points == null || points.size() == 0) {// 没有轨迹点就清除
			handler.sendEmptyMessageDelayed(100, 1000);
			resetMarker();
		} else {// 否则取第一个点作为终点去画
			// A single point draws nothing and shows no toast; two or more are needed for the
			// bounds and the line.
			if (points.size() > 1) {
				LatLng llC = points.get(0);
				LatLng llD = points.get(points.size() - 1);
				// The camera fits only the first and last points, so points in between can fall
				// outside the view.
				LatLngBounds bounds = new LatLngBounds.Builder().include(llC).include(llD).build();
				msUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds);
				bmStart = BitmapDescriptorFactory.fromResource(R.drawable.icon_start);
				bmEnd = BitmapDescriptorFactory.fromResource(R.drawable.icon_end);
				// The start icon goes on the last point of the list and the end icon on the first.
				startMarker =
						new MarkerOptions().position(points.get(points.size() - 1)).icon(bmStart).zIndex(9)
								.draggable(true);
				endMarker = new MarkerOptions().position(points.get(0)).icon(bmEnd).zIndex(9).draggable(true);
				polyline = new PolylineOptions().width(10).color(Color.RED).points(points);
				addMarker();
			}
		}
	}

	// 画图
	protected void addMarker() {

		// Applies the camera update, then each non-null overlay, so a partly reset state draws
		// only what remains.
		if (msUpdate != null) {
			baiduMap.setMapStatus(msUpdate);
		}
		if (startMarker != null) {
			baiduMap.addOverlay(startMarker);
		}
		if (endMarker != null) {
			baiduMap.addOverlay(endMarker);
		}
		if (polyline != null) {
			baiduMap.addOverlay(polyline);
		}
	}

	/**
	 * 清楚轨迹
	 */
	private void resetMarker() {
		startMarker = null;
		endMarker = null;
		polyline = null;
	}

	/**
	 * Turns queued codes into toasts: 100 means no track points and 200 means the query failed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 100:
					CustomToast.showToast("当前查询无轨迹点");
					break;
				case 200:
					CustomToast.showToast("查询历史轨迹失败");
					break;

				default:
					break;
			}
		}
	};

	/**
	 * 选择时间
	 */
	private void handlerHistoryTrack() {
		// 获取屏幕宽高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		int[] date = null;
		// Today is loaded only on the first opening; later openings start the dialog on the last
		// picked date.
		if (year == 0 && month == 0 && day == 0) {
			date = DateUtils.getYMDArray(DateUtils.getCurrentDate(), "-");
		}
		if (date != null) {
			year = date[0];
			month = date[1];
			day = date[2];
		}
		DateDialog tpd =
				new DateDialog(ActivityManager.getInstance().getActivity(), new DateDialog.PriorityListener() {

					@Override
					public void refreshPriorityUI(String sltYear, String sltMonth, String sltDay,
							final DateDialog.CallBack back) {
						// The picked values are parsed, the window is set to 0:00:00 through
						// 23:59:59 of that day, and the callback runs the query.
						year = Integer.parseInt(sltYear);
						month = Integer.parseInt(sltMonth);
						day = Integer.parseInt(sltDay);

						String st = year + "年" + month + "月" + day + "日0时0分0秒";
						String et = year + "年" + month + "月" + day + "日23时59分59秒";

						startTime = Integer.parseInt(DateUtils.getTimeToStamp(st));
						endTime = Integer.parseInt(DateUtils.getTimeToStamp(et));
						back.execute();
					}
				}, new DateDialog.CallBack() {

					@Override
					public void execute() {
						CustomToast.showToast("正在查询历史轨迹，请稍候");
						queryHistoryTrack();
					}
				}, year, month, day, width, height, "选择日期", 1);
		Window window = tpd.getWindow(); // 得到对话框的窗口
		window.setGravity(Gravity.CENTER); // 设置弹出框的位置
		tpd.setCancelable(true);
		tpd.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView gets the activity's resume, pause and destroy calls so the map follows the
		// activity lifecycle.
		bmapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		bmapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放资源
		if (bmStart != null) {
			// The static icons are recycled when the activity is destroyed; drawHistoryTrack makes
			// new ones on the next draw.
			bmStart.recycle();
		}
		if (bmEnd != null) {
			bmEnd.recycle();
		}
		client.onDestroy();
		bmapView.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ActivityManager.getInstance().getActivity();
	}
}
