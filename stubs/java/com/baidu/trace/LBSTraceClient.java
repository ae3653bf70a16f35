// Stand-in for the Baidu trace SDK's LBSTraceClient and its track server: while a trace runs, the
// device's fix (setting "milatra.location", read each time) is recorded under (service id, entity name)
// at start and every gather interval; history queries answer the recorded points as JSON. Points are
// kept in memory for the process; callbacks come on the main looper.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.DeviceStub;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LBSTraceClient {
    /** 服务端记录的轨迹点，键为 serviceId + "/" + entityName */
    private static final Map<String, List<double[]>> TRACKS = new HashMap<>();
    /** 正在采集的轨迹 */
    private static final Map<String, Recorder> RECORDERS = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 采集周期（秒） */
    private int gatherInterval = 5;

    public LBSTraceClient(Context context) {
    }

    /**
     * The pack interval is ignored here, and each gathered point is stored at once; in the Baidu
     * trace SDK, packInterval sets how often gathered points are packed and uploaded.
     */
    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
    }

    /** 只有 http 一种协议，这里没有网络 */
    public void setProtocolType(int type) {
    }

    public void startTrace(Trace trace, final OnStartTraceListener listener) {
        String key = key(trace.serviceId, trace.entityName);
        Recorder running = RECORDERS.get(key);
        final boolean started = running == null || !running.isRunning();
        if (started) {
            Recorder recorder = new Recorder(key);
            RECORDERS.put(key, recorder);
            handler.post(recorder);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTraceCallback(started ? 0 : 1, started ? "开启轨迹服务成功" : "轨迹服务已开启");
            }
        });
    }

    public void stopTrace(Trace trace, final OnStopTraceListener listener) {
        final Recorder recorder = RECORDERS.remove(key(trace.serviceId, trace.entityName));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (recorder != null && recorder.isRunning()) {
                    recorder.stop();
                    listener.onStopTraceSuccess();
                } else {
                    listener.onStopTraceFailed(1, "轨迹服务未开启");
                }
            }
        });
    }

    /**
     * 查询 [startTime, endTime]（unix 秒）内的轨迹点，最新的在前，pageIndex 从 1 开始。
     * 回答 {"status":0,"size":n,"total":n,"points":[{"location":[经度,纬度],"create_time":"yyyy-MM-dd HH:mm:ss","loc_time":秒}]}
     */
    public void queryHistoryTrack(long serviceId, String entityName, int simpleReturn, int startTime, int endTime,
                                  int pageSize, int pageIndex, final OnTrackListener listener) {
        List<double[]> found = new ArrayList<>();
        List<double[]> track = TRACKS.get(key(serviceId, entityName));
        if (track != null) {
            for (int i = track.size() - 1; i >= 0; i--) {
                double[] p = track.get(i);
                if (p[2] >= startTime && p[2] <= endTime) {
                    found.add(p);
                }
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        JsonArray points = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < found.size() && i < pageIndex * pageSize; i++) {
            double[] p = found.get(i);
            JsonArray location = new JsonArray();
            location.add(p[1]);
            location.add(p[0]);
            JsonObject point = new JsonObject();
            point.add("location", location);
            point.addProperty("create_time", format.format(new Date((long) p[2] * 1000)));
            point.addProperty("loc_time", (long) p[2]);
            points.add(point);
        }
        final JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("size", points.size());
        answer.addProperty("total", found.size());
        answer.add("points", points);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryHistoryTrackCallback(answer.toString());
            }
        });
    }

    /** 释放客户端：它开启的采集随之停止 */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    private static String key(long serviceId, String entityName) {
        return serviceId + "/" + entityName;
    }

    /** 记录一个定位点 {纬度, 经度, 时间秒}，再按采集周期安排下一次 */
    private class Recorder implements Runnable {
        private final String key;

        Recorder(String key) {
            this.key = key;
        }

        @Override
        public void run() {
            double[] position = DeviceStub.position();
            List<double[]> track = TRACKS.get(key);
            if (track == null) {
                track = new ArrayList<>();
                TRACKS.put(key, track);
            }
            track.add(new double[]{position[0], position[1], System.currentTimeMillis() / 1000});
            handler.postDelayed(this, gatherInterval * 1000L);
        }

        boolean isRunning() {
            return handler.hasCallbacks(this);
        }

        void stop() {
            handler.removeCallbacks(this);
        }
    }
}
