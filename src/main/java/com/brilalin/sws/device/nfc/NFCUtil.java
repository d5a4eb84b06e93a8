package com.brilalin.sws.device.nfc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * NFC 관련 Util 
 *
 */
public class NFCUtil {

	/**
	 * NFC 기능 지원 여부 체크
	 * @param _context
	 * @return {@link NfcAdapter} 클래스를 이용해 NfcAdapter 객체가 생성 될 경우 true
	 * , 그렇지 않은 경우 false, NfcAdapter 객체가 생성 된다는 의민 NFC 기능을 지원한다는 의미.
	 */
    public static boolean isAvailableNfc(Context _context) {
        // getDefaultAdapter returns null on a device without NFC hardware, so a non-null adapter
        // means NFC is supported, whether or not it is switched on.
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(_context);
        return nfcAdapter != null;
    }
    
    /**
     * 안드로이드 빔 기능 지원 여부
     * @param _context
     * @return Android 4.0 이상버전인지 유무 판단
     */
    public static boolean isAvailableAndroidBeam(Context _context) {
        // True only when NFC hardware exists and the platform is API 14 or later; both conditions
        // are required.
        return isAvailableNfc(_context) && (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH);
    }
	
    /**
     * NFC 기능 사용 가능 여부 체크
     * @param _context
     * @return
     */
    public static boolean isEnableNfc(Context _context) {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(_context);
        // The adapter check runs first so isEnabled() is never called on a null adapter; the
        // adapter is fetched twice, once here and once inside isAvailableNfc.
        return isAvailableNfc(_context) && nfcAdapter.isEnabled();
    }
    
    /**
     * NFC 설정 페이지 이동
     * @param _activity
     */
    public static void moveNfcSetting(Activity _activity) {
    	
    	try {
	        // ACTION_NFC_SETTINGS is used only from API 16 on; older platforms fall back to the
	        // general wireless settings screen.
	        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
		    	_activity.startActivity(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS));
	        } else {
	        	_activity.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
	        }
    	} catch (Exception e) {
    		// A missing settings activity is only logged, so the caller gets no signal that
    		// navigation failed.
    		e.printStackTrace();
    	}
    }
    
    /**
     * NFC 설정 페이지 이동(Result)
     * @param _activity
     */
    public static void moveNfcSettingResult(Activity _activity, int _resultCode) {
    	
    	try {
	        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
		    	// The int argument is passed as the request code of startActivityForResult, so
		    	// onActivityResult must match on this same value.
		    	_activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS), _resultCode);
	        } else {
	        	_activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS), _resultCode);
	        }
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * NFC 처리 결과 코드
     */
	public enum NFC_RESULT {
		NFC_SUCCESS("E0000", "정상적으로 처리 되었습니다."),
		NFC_NOT_SUPPORT("E9000", "NFC 기능이 지원되지 않는 기기 입니다."),
		NFC_ADAPTER_OFF("E9001", "NFC 기능은 지원 하지만 현재 활성화 상태가 아닙니다.\nNFC 기능을 활성화해 주세요."),
		/**
		 * These tag-write codes carry empty messages, so callers must supply their own user text
		 * for them.
		 */
		NFC_NOT_WRITABLE_TAG("E91000", ""),
		NFC_NO_WRITABLE_TAG_SPACE("E91001", ""),
		NFC_FORMAT_ERR("E91002", ""),
		NFC_NOT_NDEF_FORMATABLE("E91003", ""),
		NFC_UNKNOWN_ERR("E9999", "알 수 없는 에러입니다.");
		
		private String errorCode;
		private String errorMessage;
		
		private NFC_RESULT(String errorCode, String errorMessage) {
			this.errorCode = errorCode;
			this.errorMessage = errorMessage;
		}
		
		public String getErrorCode() {
			return errorCode;
		}
		
		public String getErrorMessage() {
			return errorMessage;
		}
	}
	
	/**
	 * Byte NDEF Encoding 처리.
	 * SS:N(Status Byte + Code)
	 * <p>
	 * Status Byte
	 * <pre>
	 * bit7 : Encoding Type (1 = UTF16, 0 = UTF8)
	 * bit6 : RFU (ignored)
	 * bit0 ~ bit5 : Code Length
	 * </pre>
	 * @param _text TXT 텍스트
	 * @param _locale {@link java.util.Locale} 국가,지역정보
	 * @return
	 */
	public static byte[] byteNdefEncoding(String _text, Locale _locale) {
        // The language code is ASCII and its byte count goes into the low six bits of the status
        // byte, so it must stay under 64 bytes.
        byte[] lang = _locale.getLanguage().getBytes(Charset.forName("US-ASCII"));
        byte[] text = _text.getBytes(Charset.forName("UTF-8"));
        
        byte[] payload = new byte[1 + lang.length + text.length];
        // Bit 7 stays 0 here, so the payload is always marked as UTF-8. For Locale.KOREA, "ko"
        // gives a status byte of 2 and a payload of 0x02 'k' 'o' followed by the UTF-8 text.
        payload[0] = (byte) lang.length;
        System.arraycopy(lang, 0, payload, 1, lang.length);
        System.arraycopy(text, 0, payload, 1 + lang.length, text.length);
        return payload;	
	}

    /**
     * TXT NDEF typed Record의 Payload를 추출 한다.
     * 
     * @param _byteArray TXT Payload
     * @return TXT 텍스트
     */
	public static String byteNdefDecoding(byte[] _byteArray) {
		
        // 0200 and 0077 are octal, 0x80 and 0x3F: bit 7 selects the text encoding and bits 0 to 5
        // give the language code length. An empty array throws before the try block is reached.
        String textEncoding = ((_byteArray[0] & 0200) == 0) ? "UTF-8" : "UTF-16";
        int languageCodeLength = _byteArray[0] & 0077;
        String decodeText = "";
        
		try {
			// The text starts after the status byte and the language code. If decoding fails, the
			// empty string is returned instead of an error.
			decodeText = new String(_byteArray, languageCodeLength + 1, _byteArray.length - languageCodeLength - 1, textEncoding);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
		return decodeText;
	}
}
