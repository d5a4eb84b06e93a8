/*
 * Process-wide singleton that wraps the AndroidX BiometricManager. It reports whether biometric
 * authentication is available, turns status codes into user messages, and starts an authentication
 * through BiometricAuthHelper. getInstance must run before the constructor, because the
 * constructor reads the static context. authenticate checks availability first, then either starts
 * the prompt with an AuthResultCallback or reports the status straight to the callback's onError.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.biometric.BiometricManager;
import androidx.fragment.app.FragmentActivity;

import com.selrora.bizzeropay.chuncheon.R;

public class BiometricHelper {
	private final String tag = BiometricHelper.class.getSimpleName();

	private static Context appContext;
	private static BiometricManager biometricManager;
	private static BiometricHelper instance = null;

	public static BiometricHelper getInstance(Context context) {
		// This runs on every call, even after the instance exists, so message strings are looked
		// up against the most recently passed context.
		appContext = context;
		
		if (instance == null) {
			synchronized (BiometricHelper.class) {
				if (instance == null) {
					instance = new BiometricHelper();
				}
			}
		}

		return instance;
	}

	private BiometricHelper() {
		biometricManager = BiometricManager.from(appContext.getApplicationContext());
	}

	public int getAuthStatus(){
		return biometricManager.canAuthenticate();
	}

	public String getErrorMessage(int status) {
		String authError = null;

	    if(status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
			authError = appContext.getString(R.string.msg_err_not_register_bio);
		} else if (status == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
		|| status == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE){
			authError = appContext.getString(R.string.msg_err_not_bio_support_hw);
	    }

		// Returns null for any status other than no enrolment or missing or unavailable hardware,
		// for example BIOMETRIC_SUCCESS.
		return authError;
	}

	public String getErrorMessageNow(){

	    // Below API 23 the device is reported as lacking biometric hardware, and the manager is
	    // not queried.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
	        return appContext.getString(R.string.msg_err_not_bio_support_hw);
	    }

	    return getErrorMessage(getAuthStatus());
	}

	public boolean canAuthenticate() {
		return getAuthStatus() == BiometricManager.BIOMETRIC_SUCCESS;
	}

	public static String getTag(BiometricHelper helper) {
		return helper.tag;
	}

	public boolean authenticate(BiometricAuthHelper helper, PinVerifyCallback callback) {

		if(canAuthenticate()){
			// authenticate
			helper.authenticate(null, new AuthResultCallback(this, callback));
			return true;
		}
		else{
			// The status is read again so that onError receives the same code the message was
			// derived from.
			int status = getAuthStatus();
			callback.onError(status, getErrorMessage(status));
			return false;
		}
	}

	public boolean authenticateActivity(FragmentActivity activity, PinVerifyCallback callback) {
	    return authenticate(new BiometricAuthHelper(activity), callback);
	}

	/**
	 * Walks from the last character back and alternates masks 0x2e and 54, keeping each position.
	 * For a 3-character input, indices 2 and 0 are XORed with 0x2e and index 1 with 54. The cast
	 * throws if obj is not a String.
	 */
	public static String xorText(Object obj) {
		String input = (String)obj;
		int len = input.length();
		char[] sb = new char[len];
		for(int i = len - 1; i >= 0;) {
			char c1 = input.charAt(i);
			i--;
			sb[i+1] = (char)(c1 ^ 0x2e);
			if (i < 0) {
				break;
			}
			char c2 = input.charAt(i);
			i--;
			sb[i+1] = (char)(c2 ^ 54);
		}
		return new String(sb);
	}

}
