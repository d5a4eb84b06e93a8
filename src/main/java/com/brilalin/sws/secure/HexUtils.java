/*
 * Converts between byte arrays and lowercase hexadecimal text, two characters per byte. toHex
 * gives null for null or empty input, and toByte reads the text back in pairs.
 */
package com.brilalin.sws.secure;

/**
 * HEX 프로세스 클래스.
 */
public class HexUtils {
    
	public static String byteArrayToHex(byte[] data) {
		
		return toHex(data);
	}

  /**
   * 바이트 -> Hex문자열 변환.
   *
   * @return Hex문자열
   */
  public static String toHex(byte[] data) {

      if(data == null || data.length == 0) {
          return null;
      }
      StringBuffer dataBuffer = new StringBuffer(data.length * 2);
      for (int i = 0; i < data.length; i++) {
          // Bytes below 0x10 print as one digit, so a "0" is added first to keep every byte two
          // characters wide, e.g. 0x0A becomes "0a".
          if ((data[i] & 0xff) < 0x10) {
              dataBuffer.append("0");
          }
          // Masking with 0xff turns a negative byte such as -1 into 255, which prints as "ff".
          dataBuffer.append(Long.toString(data[i] & 0xff, 16));
      }
      return dataBuffer.toString();
  }

  /**
	 * HexString 타입을 바이트로 변환.
	 * 
	 * @param hex HexString
	 * @return byte[]
	 */
	public static byte[] toByte(String hex) {
	    // An odd-length string leaves its last character unread.
	    byte[] bytes = new byte[hex.length() / 2];
	    for (int i = 0; i < bytes.length; i++) {
	      // Each pair parses to 0 to 255, and byteValue wraps values above 127, so "ff" gives -1.
	      bytes[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16)
	          .byteValue();
	    }
	    
	    return bytes;
	}

}
