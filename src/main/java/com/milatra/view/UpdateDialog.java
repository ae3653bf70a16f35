/*
 * Shows an update prompt and, if the user accepts, downloads and installs a new APK. The
 * constructor shows the dialog at once; tapping update starts a worker thread that calls
 * getFileFromServer. That method streams the file to external storage and sends a progress message
 * per chunk to handler, which redraws a progress notification. When the download finishes,
 * installApk hands the file to the system installer and the notification is removed.
 */
package com.milatra.view;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.milatra.R;
import com.milatra.utils.CommonUtils;
import com.milatra.utils.SysUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateDialog implements View.OnClickListener{
	
	private NotificationManager nm;
	/**
	 * One notification object is reused for every progress update; handler swaps in a fresh layout
	 * each time and posts it under id 1, the same id the download thread cancels.
	 */
	private Notification no = new Notification(R.drawable.ic_launcher, "下载更新",System.currentTimeMillis());
	
	private AlertDialog dialog;
	private Context context;
	private String url;
	
	public UpdateDialog(Context context,String url,String content) {
		nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		this.url = url;
		this.context = context;
		View view = LayoutInflater.from(SysUtil.getContext()).inflate(R.layout.version_update_view, null);
		TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
		tvContent.setHint(CommonUtils.fixLineFormat(content));
		
		TextView tvLater = (TextView) view.findViewById(R.id.tvLater);
		TextView tvUpdate = (TextView) view.findViewById(R.id.tvUpdate);
		tvLater.setOnClickListener(this);
		tvUpdate.setOnClickListener(this);
		
		dialog = new AlertDialog.Builder(context).setView(view).create();
		dialog.show();
		// Set after show(); a touch outside the dialog will not dismiss it.
		dialog.setCanceledOnTouchOutside(false);
	}
	
	public boolean isShow(){
		return dialog.isShowing();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvLater:
			dialog.cancel();
			break;
		case R.id.tvUpdate:
			// The download runs on its own thread, so cancelling the dialog on the next line does
			// not stop it.
			downLoadApk(url);
			dialog.cancel();
			break;
		}
	}
	
	
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates this object, and progress messages from the worker thread are handled there.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			int max = data.getInt("max");
			int total = data.getInt("total");
			Log.v("haha", max+"--"+total);
			// Example: max 2,000,000 and total 500,000 give 0.25 and 25%. When the server reports
			// no length, max is -1, so the bar is indeterminate and the percent text is empty.
			float fraction = (float) total /max;
			int progress = (int) (fraction*100);
			
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notication_item);
			no.contentView = remoteViews;
			no.contentView.setProgressBar(R.id.pb, max, total,max <= 0);
			no.contentView.setTextViewText(R.id.tvProgress, max > 0 ? progress+"%" : "");
			
			nm.notify(1, no);
		}
	};
	
	private void downLoadApk(final String url){
		new Thread(){
			@Override
			public void run() {
				super.run();
				try {
					File file = getFileFromServer(url);
					// Pauses three seconds between finishing the file and starting the installer;
					// the notification is removed only after the install intent is sent.
					sleep(3000);
					installApk(file);
					
					nm.cancel(1);
				} catch (Exception e) {
					e.printStackTrace();
					// The failure path is posted to handler so the notification cancel and the
					// toast run on that thread rather than the worker.
					handler.post(new Runnable() {
						@Override
						public void run() {
							nm.cancel(1);
							CustomToast.showToast("下载失败");
						}
					});
				}
			}
		}.start();
	}
	
	/**
	 * 安装apk
	 * @param file
	 */
	private void installApk(File file) {
		// ACTION_VIEW with the package-archive MIME type routes the file to the system package
		// installer.
		Intent intent = new Intent();
		//执行动作
		intent.setAction(Intent.ACTION_VIEW);
		//执行的数据类型
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	/** 
     * 从服务器获取
     * @throws IOException 
     */  
    public File getFileFromServer(String path) throws IOException{
    	// The download only proceeds when external storage is mounted; otherwise null is returned.
    	if (Environment.getExternalStorageState().equals(
    			Environment.MEDIA_MOUNTED)) {
    		URL url = new URL(path);  
    		HttpURLConnection conn =  (HttpURLConnection) url.openConnection();  
    		conn.setConnectTimeout(5000);
    		// Read before the stream is opened; it is -1 when the length is unknown, which handler
    		// treats as indeterminate.
    		int max = conn.getContentLength();
    		//获取到文件的大小   
    		InputStream is = conn.getInputStream();  
    		File file = new File(Environment.getExternalStorageDirectory(), "yfyg");
    		if (!file.exists()) {
    			file.mkdirs();
    		}
    		// The same file path is reused each time, so a new download overwrites the previous
    		// one.
    		File file2 = new File(Environment.getExternalStorageDirectory()+"/yfyg", "updata.apk");
    		FileOutputStream fos = new FileOutputStream(file2); 
    		BufferedInputStream bis = new BufferedInputStream(is); 
    		byte[] bys = new byte[1024*4];  
    		int len = -1;  
    		int total = 0;
    		// One message per read, carrying the running total; a 10,240-byte file read in full 4
    		// KB chunks sends totals 4096, 8192 and 10240.
    		while((len=bis.read(bys))!= -1){  
    			fos.write(bys, 0, len);  
    			total += len;
    			Message message = new Message();
    			Bundle bundle = new Bundle();
    			bundle.putInt("max", max);
    			bundle.putInt("total", total);
    			message.setData(bundle);
    			handler.sendMessage(message);
    		}  
    		// Streams are closed only after the loop; an IOException escapes to the catch block in
    		// downLoadApk.
    		fos.close();  
    		bis.close();  
    		is.close(); 
    		return file2;
    	}
    	return null;
    }

}
