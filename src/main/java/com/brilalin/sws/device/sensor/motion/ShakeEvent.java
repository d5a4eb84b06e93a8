package com.brilalin.sws.device.sensor.motion;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.brilalin.sws.device.sensor.SensorInfoManager;
import com.brilalin.sws.log.DevLog;

/**
 * 가속도계 센서 처리 클래스
 * <br>SensorEventListener 구현체
 *
 */
public class ShakeEvent implements SensorEventListener {
	
	/**
	 * {@link String} Tag
	 * <br>{@link Class#getSimpleName()}
	 */
	private final String TAG = getClass().getSimpleName();

	/**
	 * 기본 흔들기 감지 임계 값
	 */
	public static final int DEFAULT_EVENT_DEGREE = 20;
	
	/**
	 * {@link Context}
	 */
	private Context mContext;
	
	/**
	 * {@link OnShakeEventListener}
	 */
	private OnShakeEventListener mListener;
	
	/**
	 * 현재 가속도
	 */
	private float mAccelCurrent;
	/**
	 * 이전 가속도
	 */
	private float mAccelLast;
	/**
	 * 흔들림 정보
	 */
	private float mAccel;
	
	/**
	 * 흔들기 이벤트 감지 임계 값.
	 */
	private int mEventDegree = DEFAULT_EVENT_DEGREE;
	
	/**
	 * Number of times doShake was delivered; it is counted only when a listener is set and is
	 * never reset.
	 */
	private int mEventCnt;
	
	/**
	 * Constructor
	 * @param _ctx {@link Context}
	 * @param _listener 흔들기 감지 리스너
	 */
	public ShakeEvent(Context _ctx, OnShakeEventListener _listener) {
		mContext = _ctx;
		mListener = _listener;
		
		mEventCnt = 0;
	}
	
	/**
	 * 센서 이벤트 리스너 등록.
	 * <br>{@link SensorInfoManager} 이용해 등록 처리
	 */
	public void registerShake() {
		// The sensor manager is a singleton keyed by sensor type, so another listener on the
		// accelerometer replaces this one.
		SensorInfoManager.getInstance(mContext).registerSensor(Sensor.TYPE_ACCELEROMETER, ShakeEvent.this);
	}
	
	/**
	 * 센서 이벤트 리스너 등록 해제
	 */
	public void unregisterShake() {
		SensorInfoManager.getInstance(mContext).unregisterSensor(Sensor.TYPE_ACCELEROMETER);
	}
	
	public int getShakeEventCount() {
		return mEventCnt;
	}
	
	/**
	 * 흔들기 감지 임계 값을 정의 
	 * @param _degree 이벤트 임계 값
	 */
	public void setDegree(int _degree) {
		mEventDegree = _degree;
		DevLog.devLog(TAG, "setDegree :: "+ mEventDegree);
	}
	
	/**
	 * 흔들기 감지 이벤트 임계 값 반환
	 * <br>이벤트 임계 값이 정의 되어 있지 않은 경우 DEFAULT_EVENT_DEGREE 값 반환.
	 * @return 임계 값
	 */
	public int getDegree() {
		return mEventDegree;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float xAccel = event.values[0];
		float yAccel = event.values[1];
		float zAccel = event.values[2];
		
		// On the first event mAccelCurrent is still 0, so the delta is the full magnitude, about
		// 9.8 at rest, which stays below the default threshold of 20.
		mAccelLast = mAccelCurrent;
		// 현재의 가속도
		mAccelCurrent = (float) Math.sqrt(xAccel * xAccel + yAccel
				* yAccel + zAccel * zAccel);
		float delta = mAccelCurrent - mAccelLast;
		// Exponential smoothing: past values decay by 0.9 on each event and the newest change is
		// added. A steady delta d settles near 10d, so sustained jerks of just over 2 per event
		// eventually exceed 20.
		mAccel = mAccel * 0.9f + delta;
		// Every event above the threshold fires doShake, so one physical shake can produce several
		// callbacks.
		if (mAccel > getDegree()) {
			if (mListener != null) {
				mEventCnt++;
				mListener.doShake();
			}
		}
	}
	
	/**
	 * Interface Shake Event Listener(Callback)
	 *
	 */
	public interface OnShakeEventListener {
		
		/**
		 * Event Listener Callback Method
		 */
		void doShake();
	}


}
