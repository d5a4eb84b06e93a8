package com.brilalin.sws.device.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 디바이스 센서 정보 관련 Util 클래스
 * 
 */
public class SensorUtil {
	
	/**
	 * {@link String} TAG
	 */
	private static final String TAG = "SensorUtil";

    /**
     * Get the specified sensor
     * @param _ctx
     * @param _type
     * @return Sensor
     */
    public static Sensor getSensor(Context _ctx, int _type) {
        SensorManager sensorManager = (SensorManager) _ctx.getSystemService(Context.SENSOR_SERVICE);
        // No null check on the service here, unlike getDeviceSensorList.
        return sensorManager.getDefaultSensor(_type);
    }
	
	/**
	 * @param _ctx {@link Context}
	 * @return {@link List of Sensor}
	 */
	public static List<Sensor> getDeviceSensorList(Context _ctx) {
		SensorManager sensorManager = (SensorManager) _ctx.getSystemService(Context.SENSOR_SERVICE);
		// An empty list stands in for a missing sensor service, so callers can loop without a null
		// check.
		return (sensorManager != null ? sensorManager.getSensorList(Sensor.TYPE_ALL) : new ArrayList<Sensor>());
	}
	
	/**
	 * 기기 센서 지원 여부 체크
	 * @param _ctx {@link Context}
	 * @param _type 센서 타입코드
	 * @return
	 */
	public static boolean isSupportSensor(Context _ctx, int _type) {
	    List<Sensor> sensors = getDeviceSensorList(_ctx);
	    boolean isSupport = false;
	    for (Sensor sensor : sensors) {
	        // Matches on any sensor of the type, not only the default one.
	        if (sensor.getType() == _type) {
	        	isSupport = true;
	        	break;
	        }
	    }
	    
	    return isSupport;
	}
}
