/*
 * Tests ShakeEvent, an accelerometer listener that counts jerks and calls its callback for each
 * one, and SensorInfoManager, the singleton that registers listeners with the SensorManager and
 * tracks registered sensors. Setup resets the singleton and adds one accelerometer to the shadow
 * sensor manager. Events go straight to the registered listeners, with only the z axis set.
 */
package com.brilalin.sws.device.sensor.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.brilalin.sws.device.sensor.SensorInfoManager;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ShakeEventTest {

    private Application context;
    private ShadowSensorManager sensors;
    private Sensor accelerometer;
    private int shakes;

    @Before
    public void setUp() throws Exception {
        // SensorInfoManager is a singleton on the first context; each test has a new application
        Field instance = SensorInfoManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);

        context = RuntimeEnvironment.getApplication();
        sensors = shadowOf(context.getSystemService(SensorManager.class));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
    }

    private void accelerate(float z) {
        // x and y are 0, so the z value alone decides whether a reading counts as a shake.
        sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] { 0f, 0f, z }).build());
    }

    @Test
    public void aJerkAboveTheDegreeIsAShakeUntilUnregistered() {
        ShakeEvent shake = new ShakeEvent(context, () -> shakes++);
        shake.registerShake();
        assertTrue(sensors.hasListener(shake, accelerometer));
        assertTrue(SensorInfoManager.getInstance(context).isRegisteredSensor(accelerometer));

        // 9.8, about gravity at rest, is not a shake, while 40 counts once, so the threshold lies
        // between these two values.
        accelerate(9.8f);
        assertEquals(0, shakes);
        accelerate(40f);
        assertEquals(1, shakes);
        assertEquals(1, shake.getShakeEventCount());

        // Unregistering removes the listener from the sensor manager and the sensor from
        // SensorInfoManager's registered list.
        shake.unregisterShake();
        assertFalse(sensors.hasListener(shake));
        assertFalse(SensorInfoManager.getInstance(context).isRegisteredSensor(Sensor.TYPE_ACCELEROMETER));
    }

    @Test
    public void registerRefusesAMissingSensorOrListener() {
        SensorInfoManager manager = SensorInfoManager.getInstance(context);
        // No gyroscope was added, so registering for it returns false.
        assertFalse(manager.registerSensor(Sensor.TYPE_GYROSCOPE, new ShakeEvent(context, null)));
        // A null listener is refused even though an accelerometer exists.
        assertFalse(manager.registerSensor(Sensor.TYPE_ACCELEROMETER, null));
        // Neither refused call adds an entry to the registered list.
        assertTrue(manager.getRegisteredSensorList().isEmpty());
    }
}
