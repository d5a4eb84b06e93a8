package com.eltenor.appiron.android;

public class AppIronException extends Exception {
	/**
	 * 앱아이언 오류코드
	 */
	private int mErrorCode;
	
	/**
	 * 앱아이언 오류 메시지
	 */
	private String mErrorMessage;
	
	public AppIronException(final int errorCode, final String errorMessage) {
		mErrorCode = errorCode;
		mErrorMessage = errorMessage;
	}
	
	/**
	 * 에러코드를 리턴한다.
	 * @return 에러 코드
	 */
	public int getErrorCode() {
		return mErrorCode;
	}
	
	/**
	 * 에러 메시지를 리턴한다.
	 * @return 에러 메시지
	 */
	public String getErrorMessage() {
		return mErrorMessage;
	}
	
	@Override
	public String getMessage() {
		return String.format("AppIronException Occurred: [%d][%s]", mErrorCode, mErrorMessage);
	}
}
