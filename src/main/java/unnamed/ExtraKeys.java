/*
 * Holds the string names used as Intent extra keys, all distinct and all starting with EXTRA_; the
 * sender and receiver of an extra must use the same constant for the value to arrive.
 */
package unnamed;

/**
 * Intent extra key 전용 class.<br>
 * intent.putExtra(String name, Parcelable value); extra 값 저장시 유일한 key 값을 제공한다.
 */
public class ExtraKeys {
	public final static String WEB_VIEW_URL = "EXTRA_WEB_VIEW_URL";
	public final static String CHECK_BIO = "EXTRA_CHECK_BIO";
	public final static String PAY_DATA = "EXTRA_PAY_DATA";
	/**
	 * Unlike the other values, this one ends in a code rather than repeating the constant's name.
	 */
	public final static String ERROR_LOGIN_CODE = "EXTRA_ERROR_LGN_000001";
	/**
	 * The four SEC_KEYPAD keys share one prefix and name the max length, cipher data, input count
	 * and guide message extras.
	 */
	public final static String SEC_KEYPAD_MAX_LENGTH = "EXTRA_SEC_KEYPAD_MAX_LENGTH";
	public final static String SEC_KEYPAD_CIPHER_DATA = "EXTRA_SEC_KEYPAD_CIPHER_DATA";
	public final static String SEC_KEYPAD_INPUT_CNT = "EXTRA_SEC_KEYPAD_INPUT_CNT";
	public final static String SEC_KEYPAD_GUIDE_MSG_DATA = "EXTRA_SEC_KEYPAD_GUIDE_MSG_DATA";
	public final static String PAY_METHOD_DATA = "EXTRA_PAY_METHOD_DATA";
	public final static String CONTENT_TITLE = "EXTRA_CONTENT_TITLE";
	public final static String CONTENT_TITLE_TYPE = "EXTRA_CONTENT_TITLE_TYPE";
	public final static String WEB_VIEW_DATA = "EXTRA_WEB_VIEW_DATA";
	public final static String WEB_POST_PARAM = "EXTRA_WEB_POST_PARAM";
	public final static String WEB_CALLBACK = "EXTRA_WEB_CALLBACK";
	public final static String WEB_CALLBACK_DATA = "EXTRA_WEB_CALLBACK_DATA";
	public final static String PAY_TRAN_SEQ = "EXTRA_PAY_TRAN_SEQ";
	public final static String PAY_TRAN_DT = "EXTRA_PAY_TRAN_DT";
	public final static String SCAN_CODE_DATA = "EXTRA_SCAN_CODE_DATA";
	public final static String SCAN_TYPE_CODE = "EXTRA_SCAN_TYPE_CODE";
	public final static String PUSH_INFO = "EXTRA_PUSH_INFO";
}
