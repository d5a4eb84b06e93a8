package com.eltenor.appiron.android;

/**
 * 보안 점검 결과를 담고 있는 데이터 클래스이다.
 */
public class AppIronResult {
	
	/**
	 * 클라이언트와 서버가 보안 점검을 위해 주고 받는 세션 식별자
	 */
	private String mSessionId;
	
	/**
	 * 보안 점검이 완료된 후, 결과를 담고 있는 보안 토큰이다.
	 */
	private String mToken;
	
	public void setSessionId(String sessionId) {
		mSessionId = sessionId;
	}
	
	public void setToken(String token) {
		mToken = token;
	}
	
	/**
	 * 보안 점검을 위해 클라이언트와 서버가 주고 받는 세션 식별자를 가져온다.
	 * @return 세션 식별자
	 */
	public String getSessionId() {
		return mSessionId;
	}
	
	/**
	 * 보안 점검이 완료된 후, 결과를 담고 있는 보안 토큰을 가져온다.
	 * @return 서비스 요청을 위해 사용하는 보안 토큰
	 */
	public String getToken() {
		return mToken;
	}
}
