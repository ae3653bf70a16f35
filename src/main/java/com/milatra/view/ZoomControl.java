/*
 * Compound view with two image buttons that zoom a Baidu map in or out by one level per click.
 * setMapView must be called before any click, because map and the zoom limits stay unset until
 * then. The current zoom and the minimum and maximum levels are captured once, in that call, and
 * onClick compares against those stored values.
 */
package com.milatra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.milatra.R;

public class ZoomControl extends LinearLayout implements View.OnClickListener{
	private ImageView ivZoomIn,ivZoomOut;
	private BaiduMap map;
	private MapView mMapView;
	
	private float zoom,minZoomLevel,maxZoomLevel;
	
	private Context mContext;
	

	public ZoomControl(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public ZoomControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}
	
	/**
	 * 初始化视图
	 */
	private void initView(){
		// The inflated layout is added as a child of this LinearLayout rather than replacing it.
		View view = LayoutInflater.from(mContext).inflate(R.layout.zoom_item, null);
		ivZoomIn = (ImageView) view.findViewById(R.id.ivZoomIn);
		ivZoomOut = (ImageView) view.findViewById(R.id.ivZoomOut);
		
		ivZoomIn.setOnClickListener(this);
		ivZoomOut.setOnClickListener(this);
		
		this.addView(view);
	}
	
	public void setMapView(MapView mapvView){
		mMapView = mapvView;
		map = mMapView.getMap();
		// Captures the zoom and limits at this moment; onClick reads these stored values rather
		// than querying the map.
		zoom = map.getMapStatus().zoom;
		minZoomLevel = map.getMinZoomLevel();
		maxZoomLevel = map.getMaxZoomLevel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivZoomIn:
			// If the stored zoom is above the maximum, the zoom-in button is made unclickable
			// instead of sending a zoom step.
			if (zoom <= maxZoomLevel) {
				MapStatusUpdate u = MapStatusUpdateFactory.zoomIn();
				map.setMapStatus(u);
			}else{
				ivZoomIn.setClickable(false);
			}
			break;
		case R.id.ivZoomOut:
			// If the stored zoom is below the minimum, the zoom-out button is made unclickable
			// instead of sending a zoom step.
			if (zoom >= minZoomLevel) {
				MapStatusUpdate u = MapStatusUpdateFactory.zoomOut();
				map.setMapStatus(u);
			}else{
				ivZoomOut.setClickable(false);
			}
			break;
		}
	}

}
