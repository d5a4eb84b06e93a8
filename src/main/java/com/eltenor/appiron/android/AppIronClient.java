package com.eltenor.appiron.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.io.IOException;
import java.security.InvalidParameterException;

import javax.net.ssl.TrustManager;

/**
 * 이 클래스는 앱 보안 점검 기능이 제공되는 클라이언트이다.
 * 서버와 앱보안 점검을 수행하고 무결성 점검 결과를 구할 수 있다.
 */
public class AppIronClient {
	/**
	 * 네이티브 라이브러리를 로드한다.
	 */
	static {
		System.loadLibrary("KeySharp_Android_Core");
		System.loadLibrary("AppIron-jni_v" + "2.12.3");
	}
	
	private AppIronClient() {
	}

	/**
	 * AppIron Client 인스턴스를 반환한다.
	 */
	public static AppIronClient getInstance() {
		return Holder.INSTANCE;
	}
	
	/**
	 * 서버와 네트워크 타임아웃을 기본 값 5000(밀리초)을 적용하고, 서버와 앱보안 점검을 수행한다.
	 * @param context			안드로이드의 컨텍스트 객체
	 * @param inspectServerUrl	앱보안 점검 서비스를 위한 서버 URL 주소를 의미한다.
	 * @return 					보안 점검 결과를 담고 있는 객체 (세션아이디, 토큰) 
	 * @throws IOException		네트워크 장애 또는 Trust ssl 처리에 문제가 있을 경우
	 * @throws AppIronException	서버에서 응답은 받았으나 앱의 변조 또는 에러가 발생했을 경우
	 */
	public synchronized AppIronResult authenticateApp(Context context, String inspectServerUrl) throws IOException, AppIronException {
		return authenticateApp(context, inspectServerUrl, 5000, 5000, null);
	}
	
	/**
	 * 서버와 네트워크 타임아웃 및 TrustManager 배열을 설정하고, 서버와 앱보안 점검을 수행한다.
	 * @param context			안드로이드의 컨텍스트 객체
	 * @param inspectServerUrl	앱보안 점검 서비스를 위한 서버 URL 주소를 의미한다.
	 * @param connectTimeout	서버와 HTTP 연결 후 응답을 기다리는 시간(밀리초)
	 * @param readTimeout		HTTP 응답을 받는 스트림으로부터 데이터를 읽을 때 최대 대기 시간(밀리초)
	 * @param trustManagers		https 프로토콜을 사용할 경우, 신임할 수 있는 사용자 인증서를 추가할 수 있다.
	 * @return					보안 점검 결과를 담고 있는 객체 (세션아이디, 토큰)
	 * @throws IOException		네트워크 장애 또는 Trust ssl 처리에 문제가 있을 경우
	 * @throws AppIronException	서버에서 응답은 받으나 앱의 변조 또는 에러가 발생했을 경우
	 */
	public synchronized AppIronResult authenticateApp(Context context, final String inspectServerUrl, final int connectTimeout, final int readTimeout, final TrustManager[] trustManagers) throws IOException, AppIronException {
		if (Looper.myLooper() == Looper.getMainLooper())
			throw new RuntimeException("Run AppIron on background thread.");
		
		if (context == null)
			throw new InvalidParameterException("Invalid context value.");
		
		if (inspectServerUrl == null || inspectServerUrl.length() == 0)
			throw new InvalidParameterException("Invalid inpectServerUrl value.");
		
		if (connectTimeout < 0 || connectTimeout > 60000)
			throw new InvalidParameterException("Invalid connectTimeout value.");
		
		if (readTimeout < 0 || readTimeout > 60000)
			throw new InvalidParameterException("Invalid readTimeout value.");
		
		PackageInfo packageInfo = null;
		Context applicationContext = null;
		
		try {
			applicationContext = context.getApplicationContext();
			packageInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new InvalidParameterException("Invalid context value.");
		}
		
		// 버전정보는 versionName과 versionCode를 합해서 전달
		String result = IiiiiIIiiI(applicationContext, packageInfo.packageName, packageInfo.versionName + "-" + packageInfo.versionCode, HttpClient.createHttpClient(inspectServerUrl, connectTimeout, readTimeout, trustManagers));
		
		int errorCode = Integer.parseInt(result.substring(0, 4));
		
		StringBuilder errorMessage = new StringBuilder();
		
		switch(errorCode) {
			case 0:
				break;
			case 9001:
				errorMessage.append("Faked apk.");
				break;
			case 9002:
				errorMessage.append("Rooted device.");
				break;
			case 9003:
				errorMessage.append("Faked native library.");
				break;
			case 8000:
				errorMessage.append("Unregistered package.");
				break;
			case 9004:
				errorMessage.append("Blackapp installed.");
				break;
			default:
				errorMessage.append("Other errors.");
				break;
		}
		
		if (result.length() > 4) {
			errorMessage.append("(");
			errorMessage.append(result.substring(4));
			errorMessage.append(")");
		}
		
		if (errorCode != 0)
			throw new AppIronException(errorCode, errorMessage.toString());
		
		AppIronResult ironResult = new AppIronResult();
		ironResult.setSessionId(iiIIiiIIIi());
		ironResult.setToken(IiiiIiiIII());
		
		return ironResult;
	}
	
	/**
	 * 보안 점검을 위해 클라이언트와 서버가 주고 받는 세션 식별자를 가져온다.
	 * @return 세션 식별자
	 */
	private native String iiIIiiIIIi();

	/**
	 * 보안 점검이 완료된 후, 결과를 담고 있는 보안 토큰을 가져온다.
	 * @return 서비스 요청을 위해 사용하는 보안 토큰
	 */
	private native String IiiiIiiIII();
	
	/**
	 * 컨텍스트와 패키지 정보, 서버 통신용 http 클라이언트를 이용해 무결성 점검을 요청한다.
	 * @return			앞 4자리가 결과 코드인 무결성 점검 결과를 리턴한다.
	 */
	private native String IiiiiIIiiI(Context context, final String packageName, final String applicationVersion, HttpClient httpClient);
	
	private static class Holder {
		final static AppIronClient INSTANCE = new AppIronClient();
	}
}
