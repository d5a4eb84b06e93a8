package com.brilalin.sws.device.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 디바이스 센서 정보 기능 관리 Class
 *
 */
public class SensorInfoManager {
	
	/**
	 * {@link String} Tag
	 * <br>
	 * {@link Class#getSimpleName()}
	 */
	private final String TAG = getClass().getSimpleName();
	
    /**
     * {@link SensorInfoManager} 클래스 변수(인스턴스)
     */
    private static SensorInfoManager mInstance = null;

    /**
     * {@link Context}
     */
    private Context mContext = null;
    
    /**
     * {@link SensorEventListener} 기기 센서 정보 획득을 위한 SensorEventListener
     */
    private SparseArray<SensorEventListener> mRegisteredSensorList = null;
    
    /**
     * {@link SensorManager}
     */
    private SensorManager mSensorManager;
    
    /**
     * Constructor
     * @param _context
     */
    private SensorInfoManager(Context _context) {
        // The stored context is kept for the lifetime of the singleton.
        mContext = _context;
        mRegisteredSensorList = new SparseArray<SensorEventListener>();
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * 객체 생성
     * @param _context
     * @return
     */
    public synchronized static SensorInfoManager getInstance(Context _context) {
    	
    	if (mInstance == null) {
    		// Only the first caller's context is used; later calls ignore their argument.
    		mInstance = new SensorInfoManager(_context);
		}
    	
        return mInstance;
    }
    
    /**
     * 등록된 센서 정보 획득
     * @return List of {@link Sensor}
     */
    public List<Sensor> getRegisteredSensorList() {
    	List<Sensor> sensors = new ArrayList<Sensor>();
    	
    	for (int index = 0; index < mRegisteredSensorList.size(); index++) {
    		int key = mRegisteredSensorList.keyAt(index);
    		// Keys are sensor types, so this looks up each type's default sensor again instead of
    		// reading back a stored Sensor object.
    		sensors.add(mSensorManager.getDefaultSensor(key));
        }
    	
    	return sensors;
    }
    
    /**
     * 센서 등록 여부
     * @param _sensor {@link Sensor}
     * @return {@link Sensor#getType()}
     */
    public boolean isRegisteredSensor(Sensor _sensor) {
    	boolean isRegistSensor = false;
    	
    	if (_sensor != null) {
    		isRegistSensor = isRegisteredSensor(_sensor.getType());
		}
    	
    	return isRegistSensor;
    }
    
    /**
     * 센서 등록 여부
     * @param _type
     * @return
     */
    public boolean isRegisteredSensor(int _type) {
    	boolean isRegistSensor = false;
    	
    	// 등록되어 있는 센서목록에서 유효성 체크
    	if (mRegisteredSensorList.get(_type) != null) {
    		isRegistSensor = true;
    	}
    	
    	return isRegistSensor;
    }


	/**
	 * 센서 등록
	 * @param _type {@link Sensor} 타입
	 * @param _listener {@link SensorEventListener}
	 * @return
	 */
	public boolean registerSensor(int _type, SensorEventListener _listener) {
    	return registerSensor(new int [] { _type }, _listener);
	}
    
    /**
     * 센서 등록
     * @param _sensors {@link Sensor}
     * @param _listener {@link SensorEventListener}
     * @return
     */
   public boolean registerSensor(int [] _sensors, SensorEventListener _listener) {
    	boolean isRegist = true;
    	
    	for (int sensorType : _sensors) {
    		Sensor sensor = mSensorManager.getDefaultSensor(sensorType);
    		// Registration stops at the first unavailable type or null listener, but the types
    		// already registered before that point stay registered and false is returned.
    		if (sensor == null || _listener == null) {
    			isRegist = false;
    			break;
    		}
    		
    		// 이미 등록되어 있는경우
    		if (isRegisteredSensor(sensorType)) {
    			// Each type holds one listener; an earlier listener for the same type is detached
    			// before the new one is stored.
    			unregisterSensor(sensorType);
    		}
    		
    		mSensorManager.registerListener(_listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    		// The map is keyed by sensor type, so registering one listener for several types adds
    		// one entry per type.
    		mRegisteredSensorList.put(sensorType, _listener);
		}
    	
    	return isRegist;
    }
    
    /**
     * 센서 해제
     * @param _type {@link Sensor} 타입
     */
   public void unregisterSensor(int _type) {
	   unregisterSensor(new int[] { _type });
   }

    /**
     * 센서 해제
     * @param _sensors {@link Sensor}
     */
    public void unregisterSensor(int [] _sensors) {
    	
    	if (_sensors != null) {
	    	for (int sensorType : _sensors) {
	    		Sensor sensor = mSensorManager.getDefaultSensor(sensorType);
				SensorEventListener listener = mRegisteredSensorList.get(sensorType);
				// For a type that was never registered the listener lookup returns null, and it is
				// passed to unregisterListener as is.
				mSensorManager.unregisterListener(listener, sensor);
				mRegisteredSensorList.remove(sensorType);
			}
    	}
   }
}
