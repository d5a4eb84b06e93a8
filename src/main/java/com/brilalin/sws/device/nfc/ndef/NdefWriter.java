package com.brilalin.sws.device.nfc.ndef;

import android.content.Context;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;

import com.brilalin.sws.device.nfc.NFCUtil;

import java.util.Locale;

/**
 * NDEF Message 생성 Class.
 *
 */
public class NdefWriter {
	
	/**
	 * {@link Context} Context
	 */
	private Context mContext;
	/**
	 * {@link NfcAdapter} NFC 어댑터
	 */
	private NfcAdapter mNFCAdapter;
	
	/**
	 * Constructor
	 * @param _context
	 */
	public NdefWriter(Context _context) {
		mContext = _context;
		// The adapter is null on devices without NFC; this class stores it without checking.
		mNFCAdapter = NfcAdapter.getDefaultAdapter(mContext);
	}
	
	/**
	 * {@link NfcAdapter} NfcAdapter 객체반환
	 * @return
	 */
	public NfcAdapter getNFCAdapter() {
		return mNFCAdapter;
	}
	
	/**
	 * TEXT NDEF Message 생성(string)
	 * @param _message NDEF 텍스트 메시지
	 * @return {@link NdefMessage} NDEF Msg, 처리 중 예외(Exception) 발생 할 경우 null 반환.
	 */
	public NdefMessage createNdefTxtMessage(String _message) {
		String[] array = new String[1];
		array[0] = _message;
		return createNdefTxtMessage(array);
	}
	
	/**
	 * TEXT NDEF Message 생성(Multiple)
	 * @param _stringArray NDEF 텍스트 메시지 Array
	 * @return {@link NdefMessage} NDEF Msg, 처리 중 예외(Exception) 발생 할 경우 null 반환.
	 */
	public NdefMessage createNdefTxtMessage(String[] _stringArray) {
		NdefMessage ndefMsg = null;
		try {
			// Sequence of records
			NdefRecord[] records = new NdefRecord[_stringArray.length];
			// All records share one zero-length id array, so the records carry no identifier.
			byte[] id = new byte[0];
			
			// conv byte Array
			for (int index = 0; index < _stringArray.length; index ++) {
				// The language code is always Korean, whatever the text is.
				byte[] payload = NFCUtil.byteNdefEncoding(_stringArray[index], Locale.KOREA );
				records[index] =  new NdefRecord( NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, id, payload );
			}
			
			// create NdefMessage. Sequence of records
			ndefMsg = new NdefMessage(records);
			
		} catch (Exception e) {
			// Any failure, including a null array or a null element, makes the method return null
			// instead of throwing.
			e.printStackTrace();
		}
		
		return ndefMsg;
	}
	
	/**
	 * NDEF Tag 생성 
	 * @param _ndefMsg NDEF Message
	 * @param _tag Nfc Tag 객체
	 * @return {@link NFCUtil.NFC_RESULT} 태그 생성 성공 유무 
	 */
	public NFCUtil.NFC_RESULT makeNDEFTag(NdefMessage _ndefMsg, Tag _tag) {
		try {
			Ndef ndef = Ndef.get(_tag);
			if (ndef != null) {	// add some data
				ndef.connect();
				
				// ERROR1. Tag 내 Ndef Message 처리 불가능한 상태인경우,
				if (!ndef.isWritable()) {
					ndef.close();
					return NFCUtil.NFC_RESULT.NFC_NOT_WRITABLE_TAG;
				}
				
				// ERROR2. Tag 내에 NDEF Message 기록하기 할당된 버퍼 메모리 부족한 상태인 경우
				int messageLength = _ndefMsg.toByteArray().length;
				// The size is compared against the serialized message length, so a message that
				// exactly fills the tag is still written.
				if (ndef.getMaxSize() < messageLength) {
					ndef.close();
					return NFCUtil.NFC_RESULT.NFC_NO_WRITABLE_TAG_SPACE;
				}
				
				// Tag 내 NDEF Message Write
				ndef.writeNdefMessage(_ndefMsg);
				ndef.close();
				
			} else { // NDEF 포맷이 아닌 태그
				// A tag that is not yet NDEF is formatted and written with the message in a single
				// format() call; the size check is not applied on this path.
				NdefFormatable format = NdefFormatable.get(_tag);
				if (format != null) {
					format.connect();
					format.format(_ndefMsg);
					format.close();
					
				} else {
					/*
					 * FALSE 경우 : 
					 * 1) 지원하지 않는 포멧방법을 사용할 경우
					 * 2) NDEF 기능을 지원하지 않는 태그 타입을 사용하는 경우.
					 */
					return NFCUtil.NFC_RESULT.NFC_NOT_NDEF_FORMATABLE;
				}
			}
			
		} catch (Exception e) {
			// 태그 기록 중 발생한 모든 예외는 알 수 없는 에러로 반환하며, 별도의 사용자 얼럿을 띄워 주지는 않는다.
			return NFCUtil.NFC_RESULT.NFC_UNKNOWN_ERR;
		}
		
		// 성공 반환.
		return NFCUtil.NFC_RESULT.NFC_SUCCESS;
	}
}
