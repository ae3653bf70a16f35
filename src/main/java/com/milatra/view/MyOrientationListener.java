/*
 * Registers itself for the orientation sensor between start and stop. It forwards the first event
 * value to one OnOrientationListener when that value moved more than one unit since the previous
 * event. lastX holds that previous value and starts at 0.
 */
package com.milatra.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器监听，方向变化超过1度时回调
 */
public class MyOrientationListener implements SensorEventListener {

    private SensorManager sensorManager;
    private float lastX;
    private OnOrientationListener onOrientationListener;

    public MyOrientationListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensor != null) {
            // When TYPE_ORIENTATION is absent nothing is registered and no callbacks ever arrive.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        if (Math.abs(x - lastX) > 1.0) {
            // This call has no null check, so setOnOrientationListener must come before start.
            onOrientationListener.onOrientationChanged(x);
        }
        // lastX is updated on every event, so the threshold compares consecutive samples rather
        // than the last reported one; a steady drift of 0.5 per event never reports.
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        this.onOrientationListener = onOrientationListener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
