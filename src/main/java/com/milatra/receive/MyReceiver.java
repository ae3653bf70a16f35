/*
 * Handles push broadcasts from the JPush SDK. When the user taps a notification, it reads the task
 * fields from the push's JSON extra and opens the order detail screen with them.
 */
package com.milatra.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.milatra.activity.OrderDetailActivity;

import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Registration, message and displayed-notification actions are recognised but ignored;
        // only an opened notification leads to any work.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {//注册
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {//接收消息
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {//显示通知
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {//打开通知
            openNotification(context, bundle);
        }
    }

    private void openNotification(Context context, Bundle bundle) {
        //获取在发送推送信息时的extra内容
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String taskid = "";
        String ispush = "";
        String userid = "";
        try {
            // Keys missing from the JSON come back from optString as empty strings, so the
            // activity may receive empty values rather than null.
            JSONObject extrasJson = new JSONObject(extra);
            //解析出自定义的字段
            taskid = extrasJson.optString("taskid");
            ispush = extrasJson.optString("ispush");
            userid = extrasJson.optString("userid");
        } catch (Exception e) {
            return;//extra无法解析时不打开页面
        }

        Intent mIntent = new Intent(context, OrderDetailActivity.class);//创建意图
        // The whole original push bundle is copied first, so the explicit puts below overwrite any
        // key of the same name in it.
        mIntent.putExtras(bundle);//将内容装到意图里面
        mIntent.putExtra("taskid", taskid);//将内容装到意图里面
        mIntent.putExtra("id", taskid);//预约、退单用的任务id
        mIntent.putExtra("ispush", ispush);//将内容装到意图里面
        mIntent.putExtra("userid", userid);//将内容装到意图里面
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//从非Activity的context启动需要新任务
        context.startActivity(mIntent);//开启意图
    }

}
