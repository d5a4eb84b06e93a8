/*
 * Computes the SHA-256 digest of a String, or of a single byte, and returns it as 64 lowercase hex
 * characters. Any failure is printed and rethrown as a RuntimeException with no message or cause.
 */
package com.brilalin.sws.secure;

import java.security.MessageDigest;

/**
 * Android SHA256 암호화 엔진.
 *
 */
public class SHA256Utils {

  /**
   * SHA256 암호화 구현체.
   * 
   * @param text 원문
   * @return 암호화 문자열 데이터
   */
	public static String encrypt(String text) {

		try {
		  MessageDigest mdSHA256=MessageDigest.getInstance("SHA-256");
		  // getBytes() uses the platform default charset, so for non-ASCII text the hash can
		  // differ from one taken over UTF-8 bytes.
		  mdSHA256.update(text.getBytes());
		  byte[] sha256_hash=mdSHA256.digest();
		  StringBuffer sb=new StringBuffer();
		  for(int i=0; i < sha256_hash.length; i++){
		    sb.append(Integer.toString((sha256_hash[i]&0xff) + 0x100, 16).substring(1));
		  }
		  StringBuffer hexString = new StringBuffer();
		  for (int i = 0; i < sha256_hash.length; i++) {
		    // toHexString drops leading zeros, so 0x05 gives "5" and the next line pads it to
		    // "05".
		    String hex = Integer.toHexString(0xff & sha256_hash[i]);
		    if(hex.length() == 1) hexString.append('0');
		    hexString.append(hex);
		  }
		  
		  return hexString.toString();

		} catch (Exception e) {
			e.printStackTrace();
			// The original exception is not attached, so only the printed stack trace shows the
			// cause.
			throw new RuntimeException();
		}
	}

	/**
	 * Byte형 원문을 SHA256 방식 암호화.
	 *
	 * @param text Byte형 원문
	 * @return 암호화 문자열
	 */
	public static String encrypt(byte text) {

		try {
		  MessageDigest mdSHA256=MessageDigest.getInstance("SHA-256");
		  // Only this one byte is hashed, so the digest is that of a one-byte message.
		  mdSHA256.update(text);
		  byte[] sha256_hash = mdSHA256.digest();
		  StringBuffer sb=new StringBuffer();
		  for(int i=0; i < sha256_hash.length; i++){
		    sb.append(Integer.toString((sha256_hash[i]&0xff) + 0x100, 16).substring(1));
		  }
		  StringBuffer hexString = new StringBuffer();
		  for (int i = 0; i < sha256_hash.length; i++) {
		    String hex = Integer.toHexString(0xff & sha256_hash[i]);
		    if(hex.length() == 1) hexString.append('0');
		    hexString.append(hex);
		  }
		  
		  return hexString.toString();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException();
		}
	}

}
