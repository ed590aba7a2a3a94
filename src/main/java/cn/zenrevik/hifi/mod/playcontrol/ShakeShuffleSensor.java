/*
 * Detects shake gestures from the accelerometer's x axis and reports each one, with a direction,
 * to a single listener. A shared instance is created eagerly; callers set the listener, then call
 * register() to start receiving events and unregister() to stop, and a flag stops a second
 * registration. onSensorChanged counts fast x-axis swings between samples at least 100 ms apart
 * and drops the count after 500 ms without a swing. It fires once three swings have built up, at
 * most once per second.
 */
package cn.zenrevik.hifi.mod.playcontrol;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.zenrevik.common.App;

public class ShakeShuffleSensor implements SensorEventListener {
    private static final int SHAKE_COUNT = 3;
    private static final int SHAKE_RESET_TIME = 500;
    private static final int SHAKE_SAMPLING_FREQUENCY = 100;
    private static final int SHAKE_SENSIBILITY = 350;
    private static final int SHAKE_SHUFFLE_INTERVAL = 1000;
    private boolean registered;
    private int shakeCount;
    private OnShakeListener shakeListener;
    private SensorManager sensorManager;
    private float lastValue = -1.0f;
    private long lastSampleTime = 0;
    private long lastMotionTime = 0;
    private long lastShakeTime = 0;
    private static ShakeShuffleSensor instance = new ShakeShuffleSensor();

    public ShakeShuffleSensor() {
        registered = false;
        shakeCount = 0;
        sensorManager = (SensorManager) App.getInstance().getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public static ShakeShuffleSensor getInstance() {
        return instance;
    }

    public void setShakeListener(OnShakeListener shakeListener) {
        this.shakeListener = shakeListener;
    }

    public void register() {
        if (!registered && sensorManager != null) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(
                    Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
            shakeCount = 0;
            lastValue = -1;
            registered = true;
        }
    }

    public void unregister() {
        if (registered && sensorManager != null) {
            sensorManager.unregisterListener(this);
            registered = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            long now = System.currentTimeMillis();
            // A gap of more than 500 ms since the last counted swing discards any partial count.
            if (now - lastMotionTime > SHAKE_RESET_TIME) {
                shakeCount = 0;
            }

            if ((now - lastSampleTime) > SHAKE_SAMPLING_FREQUENCY) {
                long passTime = now - lastSampleTime;
                float value = event.values[0];
                // Velocity is the x change times 10000 divided by the elapsed ms. A jump from 2.0
                // to 7.0 in 120 ms gives 416.7, above the 350 threshold, while 2.0 to 6.0 gives
                // 333.3 and is ignored.
                float velocity = (value - lastValue) * 10000 / passTime;
                if (Math.abs(velocity) > SHAKE_SENSIBILITY) {
                    shakeCount++;
                    if (shakeCount >= SHAKE_COUNT) {
                        // A third swing within a second of the previous report is not reported,
                        // and the count keeps growing, so the next swing after the interval can
                        // fire.
                        if (now - lastShakeTime > SHAKE_SHUFFLE_INTERVAL) {
                            lastShakeTime = now;
                            shakeCount = 0;
                            if (shakeListener != null) {
                                // Direction is 0 when x fell since the last sample and 1 when it
                                // rose or stayed equal.
                                shakeListener.onShake(value - lastValue < 0 ? 0 : 1);
                            }
                        }
                    }
                    lastMotionTime = now;
                }
                // Only samples taken more than 100 ms apart move the reference value and time
                // forward.
                lastSampleTime = now;
                lastValue = event.values[0];
            }
        }
    }

    public interface OnShakeListener {
        void onShake(int direction);
    }
}
