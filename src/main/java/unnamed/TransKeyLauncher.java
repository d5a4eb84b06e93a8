/*
 * A singleton that builds the Intent used to launch a secure keypad activity. getInstance records
 * the context used for every Intent it creates. buildIntent sets the base options plus the key
 * state, and buildExtras adds layout and input settings on top. setKey hashes a key into hex text,
 * whose bytes buildIntent includes once the key is set. All extra names come from decoded strings.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.quarira.transkey.TransKeyActivity;
import com.brilalin.sws.log.DevLog;

import java.security.MessageDigest;

/**
 * 트랜스키 보안 키패드 실행용 Intent를 구성하는 싱글턴
 */
public class TransKeyLauncher {

    /** TAG */
    private static final String TAG = TransKeyLauncher.class.getSimpleName();

    /**
     * Created lazily by getInstance and never reset.
     */
    private static TransKeyLauncher instance = null;

    /**
     * Static and overwritten by every getInstance call, so the most recent context, even null, is
     * used for all later Intents.
     */
    private static Context appContext;

    /**
     * Null until setKey runs. buildIntent then switches from a single 0 flag to the key bytes plus
     * a 1 flag.
     */
    private byte[] cachedKey = null;

    /**
     * Starts from buildIntent and adds fourteen extras: the position, size, mapping, input and
     * language settings, height twice under two different names, and two zero values.
     */
    public Intent buildExtras(int top, int left, String mapping, String inputType, int maxKeyPadRow, int maxInputCount, String language, int width, String alias, int height, int keyType) {
        Intent intent = buildIntent();
        intent.putExtra(BiometricHelper.xorText(""), top);
        intent.putExtra(XorSecureStore.xorText(""), left);
        intent.putExtra(BiometricHelper.xorText(""), mapping);
        intent.putExtra(XorSecureStore.xorText(""), maxInputCount);
        intent.putExtra(BiometricHelper.xorText(""), language);
        intent.putExtra(XorSecureStore.xorText(""), width);
        intent.putExtra(BiometricHelper.xorText(""), alias);
        intent.putExtra(XorSecureStore.xorText(""), inputType);
        intent.putExtra(BiometricHelper.xorText(""), maxKeyPadRow);
        intent.putExtra(XorSecureStore.xorText(""), keyType);
        intent.putExtra(BiometricHelper.xorText(""), height);
        intent.putExtra(XorSecureStore.xorText(""), height);
        intent.putExtra(BiometricHelper.xorText(""), 0);
        intent.putExtra(XorSecureStore.xorText(""), 0);
        return intent;
    }

    private Intent buildIntent() {
        Intent intent = new Intent(appContext, TransKeyActivity.class);

        // Without a key, only a 0 flag is sent; with a key, both the key bytes and a 1 flag are
        // sent.
        if (cachedKey == null) {
            intent.putExtra(BiometricHelper.xorText(""), 0);
        } else {
            intent.putExtra(XorSecureStore.xorText(""), cachedKey);
            intent.putExtra(BiometricHelper.xorText(""), 1);
        }

        intent.putExtra(XorSecureStore.xorText(""), false);
        intent.putExtra(BiometricHelper.xorText(""), KeypadConfig.getConfigValue());
        intent.putExtra(XorSecureStore.xorText(""), 0);
        intent.putExtra(BiometricHelper.xorText(""), true);
        intent.putExtra(XorSecureStore.xorText(""), 5);
        intent.putExtra(BiometricHelper.xorText(""), true);
        intent.putExtra(XorSecureStore.xorText(""), true);
        intent.putExtra(BiometricHelper.xorText(""), false);
        intent.putExtra(XorSecureStore.xorText(""), true);
        intent.putExtra(BiometricHelper.xorText(""), false);
        intent.putExtra(XorSecureStore.xorText(""), BiometricHelper.xorText(""));
        return intent;
    }


    /**
     * Hashes the key's bytes with the algorithm named by a decoded string and returns lower-case
     * hex, two characters per digest byte.
     */
    private String hashKey(String rawKey) {
        try {
            MessageDigest digest = MessageDigest.getInstance(BiometricHelper.xorText(""));
            // getBytes uses the platform's default charset, so the digest input depends on that
            // charset.
            digest.update(rawKey.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuffer result = new StringBuffer();
            for (byte digestByte : messageDigest) {
                // Masking with 0xff maps negative bytes to 0..255. Byte -1 gives "ff"; without the
                // mask it would give "ffffffff".
                String hash = Integer.toHexString(0xff & digestByte);
                // Single-digit values get a leading zero: byte 10 gives "a", which is padded to
                // "0a".
                if (hash.length() == 1)
                    result.append('0');
                result.append(hash);
            }

            return result.toString();
        } catch (Exception e) {
            DialogUtil.printStackTraceIfDebug(e);
            throw new RuntimeException();
        }
    }

    public byte[] getCachedKey() {
        return cachedKey;
    }

    public void setKey(String key) {
        DevLog.devLog(TAG, XorSecureStore.xorText(""));
        String keyHexString = hashKey(key);
        DevLog.devLog(TAG, BiometricHelper.xorText(""));
        // Stores the bytes of the hex text, not the raw digest, so the array is twice the digest
        // length: a 32-byte digest yields 64 bytes.
        cachedKey = keyHexString.getBytes();
        DevLog.devLog(TAG, XorSecureStore.xorText(""));
    }

    /**
     * Replaces the stored context on every call, even once the instance exists. Creation uses a
     * check, a lock and a second check.
     */
    public static TransKeyLauncher getInstance(Context context) {
        DevLog.iLog(TAG, XorSecureStore.xorText("") + (context == null));
        appContext = context;
        DevLog.iLog(TAG, BiometricHelper.xorText("") + (instance == null));
        if (instance == null) {
            synchronized (TransKeyLauncher.class) {
                DevLog.iLog(TAG, XorSecureStore.xorText("") + (instance == null));
                // Rechecked inside the lock so that two threads that both saw null create only one
                // instance.
                if (instance == null) {
                    instance = new TransKeyLauncher();
                }
            }
        }
        return TransKeyLauncher.instance;
    }
}
