/*
 * Adapts a BiometricPrompt's authentication callback to a PinVerifyCallback. Each override lets
 * the superclass handle the event first and then calls exactly one method on the callback.
 */
package unnamed;

import androidx.biometric.BiometricPrompt;

/**
 * 생체 인증 프롬프트의 결과를 PinVerifyCallback으로 넘긴다.
 * 사용자가 취소하면 onCancel, 그 밖의 오류는 onError(코드, 문구)
 */
public class AuthResultCallback extends BiometricPrompt.AuthenticationCallback {
	public final BiometricHelper helper;
	public final PinVerifyCallback callback;

	public AuthResultCallback(BiometricHelper helper, PinVerifyCallback callback) {
		this.helper = helper;
		this.callback = callback;
	}

	@Override
	public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
		super.onAuthenticationSucceeded(result);
		callback.onSuccess();
	}

	@Override
	public void onAuthenticationError(int errorCode, CharSequence errString) {
		super.onAuthenticationError(errorCode, errString);
		// Both the prompt's negative button and a user cancel count as a cancel. Any other code,
		// such as a lockout or a timeout, goes to onError with the prompt's text turned into a
		// String.
		if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON || errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
			callback.onCancel();
		} else {
			callback.onError(errorCode, String.valueOf(errString));
		}
	}
}
