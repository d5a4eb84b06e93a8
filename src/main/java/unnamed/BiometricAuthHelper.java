/*
 * Wraps androidx BiometricPrompt for one FragmentActivity. The constructor fills a PromptInfo
 * builder once with a title and negative-button text, and each authenticate call builds a fresh
 * prompt from it, binding a CryptoObject only when one is given. Callbacks are delivered through
 * the executor made in the constructor, which is handed this helper. Two static string helpers sit
 * alongside.
 */
package unnamed;

import android.os.Handler;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import com.selrora.bizzeropay.chuncheon.R;

import java.util.concurrent.Executor;

/**
 * Biometric authentication helper
 */
public class BiometricAuthHelper {

    private FragmentActivity activity;
    private Handler handler;
    private BiometricPrompt.PromptInfo.Builder promptInfoBuilder;
    private Executor executor;

    public BiometricAuthHelper(FragmentActivity activity) {
        // Default title and cancel-button text come from string resources; the cancel text arrives
        // as subTitle, which is used as the negative button label, not as a subtitle.
        this(activity,
                activity.getString(R.string.title_bio_auth),
                activity.getString(R.string.btn_cancel));
    }

    public BiometricAuthHelper(FragmentActivity activity, String title, String subTitle) {
        this.activity = activity;
        // The no-argument Handler binds to the calling thread's Looper and throws if that thread
        // has none, so build this helper on a looper thread, normally the main one.
        this.handler = new Handler();
        this.executor = new MainExecutor(this);

        this.buildPromptInfo(title, subTitle);
    }

    private void buildPromptInfo(String title, String subTitle) {
        promptInfoBuilder = new BiometricPrompt.PromptInfo.Builder();
        promptInfoBuilder.setTitle(title);
        // BiometricPrompt needs negative text when device credentials are not allowed; without it
        // build() throws.
        promptInfoBuilder.setNegativeButtonText(subTitle);
    }

    public static Handler getHandler(BiometricAuthHelper helper) {
        return helper.handler;
    }

    public void authenticate(BiometricPrompt.AuthenticationCallback callback) {
        this.authenticate(null, callback);
    }

    public void authenticate(
            BiometricPrompt.CryptoObject cryptoObject,
            BiometricPrompt.AuthenticationCallback callback) {
        // Built on every call, so a missing title or negative text shows up here as an exception
        // from build(), not in the constructor.
        BiometricPrompt.PromptInfo promptInfo = promptInfoBuilder.build();
        BiometricPrompt prompt = new BiometricPrompt(activity, executor, callback);

        // A null CryptoObject selects the plain overload; a non-null one is bound to the
        // authentication and comes back in the success result.
        if (cryptoObject == null) {
            prompt.authenticate(promptInfo);
        } else {
            prompt.authenticate(promptInfo, cryptoObject);
        }
    }


    // Hidden-string decoder under the name its callers use: hands back what it is given.
    public static String decode(Object encoded) {
        // A non-String argument fails with ClassCastException; null passes through as null.
        return (String) encoded;
    }

    // XORs characters from the end, alternating between two keys
    public static String decodeXor(Object str) {
        // Example with length 3: index 2 uses 0x5F, index 1 uses 0x67, index 0 uses 0x5F again, so
        // the key at index 0 depends on whether the length is odd or even.
        String s = (String) str;
        char[] chars = new char[s.length()];
        int i = s.length() - 1;
        while (i >= 0) {
            chars[i] = (char) (s.charAt(i) ^ 0x5F);
            i--;
            // Ends an odd-length string after index 0, so the second key is never applied at index
            // -1.
            if (i < 0) break;
            chars[i] = (char) (s.charAt(i) ^ 0x67);
            i--;
        }
        return new String(chars);
    }
}
