package com.eltenor.appiron.android;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * 이 클래스는 보안 점검 과정에서 서버와의 네트워크 통신을 담당한다.
 */
class HttpClient {
	/**
	 * 보안 점검 서비스가 연결될 서버 URL 주소
	 */
	private String mServerUrl;
	
	/**
	 * 서버와 HTTP 연결 후 응답을 기다리는 시간(밀리초)
	 */
	private int mConnectTimeout;
	
	/**
	 * HTTP 응답을 받는 스트림으로부터 데이터를 읽을 때 최대 대기 시간(밀리초)
	 */
	private int mReadTimeout;
	
	private TrustManager[] mTrustManagers;

	private HttpClient(String serverUrl, int connectTimeout, int readTimeout, TrustManager[] trustManagers) {
		mServerUrl = serverUrl;
		mConnectTimeout = connectTimeout;
		mReadTimeout = readTimeout;
		mTrustManagers = trustManagers;
	}
	
	static HttpClient createHttpClient(String inspectServerUrl, final int connectTimeout, int readTimeout, TrustManager[] trustManagers) {
		return new HttpClient(inspectServerUrl, connectTimeout, readTimeout, trustManagers);
	}
	
	/**
	 * 이 함수는 서버와 네트워크 통신을 담당한다.
	 * 상위 구현 레벨에서 결과 해석 및 이후 순서가 결정되게 하기 위해 어떠한 결과 해석도 하지 않는다.
	 * 
	 * @param request	서버로 POST 전송할 요청 문자열
	 * @return			서버로 부터 받은 응답 문자열 (SSL 설정에 실패하면 null)
	 * @throws IOException 	HTTP 요청 및 응답 과정에서 오류가 발생할 경우
	 */
	String send(String request) throws IOException {
		HttpURLConnection connection = null;
		InputStream in = null;
		
		BufferedReader reader = null;
		
		String json = null;
		
		try {
			connection = (HttpURLConnection) new URL(mServerUrl).openConnection();
			connection.setConnectTimeout(mConnectTimeout);
			connection.setReadTimeout(mReadTimeout);
			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestProperty("accept-charset", "utf-8");
			connection.setRequestProperty("content-type", "application/x-www-form-urlencoded; charset=utf-8");
			
			if (connection instanceof HttpsURLConnection && mTrustManagers != null) {
				// 전달받은 TrustManager로 SSL 소켓 팩토리를 설정한다.
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(null, mTrustManagers, null);
				
				HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
				httpsConnection.setSSLSocketFactory(context.getSocketFactory());
			} 
			
			StringBuffer sb = new StringBuffer();
			sb.append(request);
			
			OutputStream out = connection.getOutputStream();
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
			bw.write(sb.toString());
			bw.flush();
			bw.close();
			out.close();
			
			connection.connect();
			
			int code = connection.getResponseCode();
			
			if (code != 200)
				throw new IOException("["+code+"][" + connection.getResponseMessage() + "]");
			
			in = connection.getInputStream();
			
			reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			StringBuffer buf = new StringBuffer();
			String str;
			while ((str = reader.readLine()) != null) {
				buf.append(str);
			}
			json = buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				reader.close();
			}
			
			if (in != null) {
				in.close();
			}
			
			if (connection != null) {
				connection.disconnect();
			}
		}
		
		return json;
	}
}
