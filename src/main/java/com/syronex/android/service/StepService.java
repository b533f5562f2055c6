package com.syronex.android.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.syronex.base.cache.CacheStore;

/**
 * Counts the steps of a run from the step counter (or, without one, the step detector). The count
 * goes on from "SPORT_SETP", which RuningActivity resets before it binds, and is saved there as it
 * grows. A message with what 0 is answered to its replyTo with what 1 carrying the int "step".
 */
public class StepService extends Service implements SensorEventListener {
    private SensorManager sensorManager;
    private int steps;
    /** The counter's value at step 0 of this run; -1 until its first event. */
    private float counterBase = -1;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0 && msg.replyTo != null) {
                Message reply = Message.obtain(null, 1);
                Bundle bundle = new Bundle();
                bundle.putInt("step", steps);
                reply.setData(bundle);
                try {
                    msg.replyTo.send(reply);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }));

    @Override
    public void onCreate() {
        super.onCreate();
        Integer saved = CacheStore.get("SPORT_SETP", Integer.class);
        steps = saved == null ? 0 : saved;
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // The counter counts since the device started: only the rise since this run began counts.
            if (counterBase < 0) {
                counterBase = event.values[0] - steps;
            }
            steps = (int) (event.values[0] - counterBase);
        } else {
            steps++;
        }
        CacheStore.put("SPORT_SETP", steps);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }
}
