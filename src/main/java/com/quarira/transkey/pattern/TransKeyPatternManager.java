/*
 * Attaches an encrypting pattern-lock view to a container and turns each finished pattern into a
 * result Intent for an ITransKeyActionListener. The constructor reads the caller's Intent extras
 * to build a TransKeyCipher, keyed from a derived key, a supplied key or a generated one. It also
 * builds a KeypadListener holding colors, limits and the license key, and hands both to the view.
 * As cells are drawn, the view stores encrypted blocks in that KeypadListener; onPatternDetected
 * reads them back through buildResultIntent and posts a delayed clear. patternInProgress is set by
 * onPatternStart, reset on detection and read by ClearPatternTask, so a new stroke is not wiped.
 */
package com.quarira.transkey.pattern;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.me.zhanghai.android.patternlock.DisplayMode;
import com.me.zhanghai.android.patternlock.x;
import com.quarira.transkey.ITransKeyActionListener;
import com.quarira.transkey.KeypadListener;
import com.quarira.transkey.TransKeyCipher;
import com.quarira.transkey.Utils;
import com.quarira.transkey.helpers.HmacSha1Support;
import com.quarira.transkey.helpers.HmacSha256;
import com.quarira.transkey.keys.KeyDerivation;
import com.quarira.transkey.logging.DebugLog;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;

/**
 * The pattern manager for TransKey
 */
public class TransKeyPatternManager implements com.me.zhanghai.android.patternlock.OnPatternListener {
    private static TransKeyPatternManager instance;
    private final String className
            = getClass().getSimpleName();
    private final Runnable clearPatternRunnable
            = new ClearPatternTask(this);
    TransKeyPatternView patternView;
    protected KeypadListener transKeyViewData;
    private boolean viewAdded = false;
    private ViewGroup container;
    private Context context;
    private ITransKeyActionListener actionListener;
    /**
     * True from onPatternStart until onPatternDetected, so a delayed clear skips a stroke begun in
     * between.
     */
    boolean patternInProgress = false;

    /**
     * Static, so the value written from the latest intent in applyIntent is the delay every
     * manager instance uses.
     */
    public static int CLEAR_PATTERN_DELAY_MILLI = 700;

    /**
     * When the intent has no extras, transKeyViewData and the view's cipher stay unset, so later
     * calls that read them need an intent with a bundle.
     */
    private void applyIntent(Intent intent) {
        Bundle bundle = intent.getExtras();

        if (bundle != null) {

            DebugLog.debug(className, x.i(""));

            int cryptType = bundle.getInt(
                    "mTK_cryptType", 0);

            if (cryptType != 0) {
            }

            DebugLog.debug(className, HmacSha256.unmask(""));

            String cryptAlgorithm = bundle.getString("mTK_cryptAlgorithm");

            // A missing algorithm extra falls back to SEED before the cipher is built.
            if (cryptAlgorithm == null) {
                cryptAlgorithm = "SEED";
            }

            DebugLog.debug(className, x.i(""));

            TransKeyCipher transKeyCipher = new TransKeyCipher(cryptAlgorithm);

            byte[] pbkdfPassphrase = bundle.getByteArray("");
            byte[] pbkdfSalt = bundle.getByteArray("");
            // The iteration count defaults to 0 and is used only when a non-empty salt is present.
            int pbkdfCount = bundle.getInt("mTK_Pbkdf_initalVector", 0);

            if (pbkdfPassphrase != null) {
                byte[] pbkdfKey = null;
                try {
                    // A null or empty salt switches to the one-argument overload, which ignores
                    // pbkdfCount and uses an empty salt with 1024 iterations.
                    if (pbkdfSalt == null || pbkdfSalt.length == 0) {
                        pbkdfKey = generateKey(pbkdfPassphrase);
                    } else {
                        pbkdfKey = generateKey(pbkdfPassphrase, pbkdfSalt, pbkdfCount);
                    }
                } catch (Exception e) {
                    DebugLog.debug(className, HmacSha256.unmask("") + e.getMessage());
                }
                // Any derivation exception leaves pbkdfKey null, so the plain mTK_secureKey extra
                // is used instead, even if that extra is also absent.
                if (pbkdfKey != null) {
                    transKeyCipher.setSecureKey(pbkdfKey);
                } else {
                    transKeyCipher.setSecureKey(bundle.getByteArray("mTK_secureKey"));
                }
            } else {

                byte[] secureKey = bundle.getByteArray("mTK_secureKey");

                DebugLog.debug(className, HmacSha256.unmask("") + secureKey);
                if (secureKey != null) {
                    DebugLog.debug(className, x.i("") + secureKey[0]);
                }

                if (secureKey != null) {
                    transKeyCipher.setSecureKey(secureKey);
                } else {
                    // With neither a passphrase nor a key supplied, the cipher makes its own key;
                    // buildResultIntent later returns it under mTK_secureKey.
                    transKeyCipher.generateSecureKey();
                }
            }

            // The KeypadListener built from the same bundle also serves as the buffer that the
            // view appends encrypted cell blocks to.
            transKeyViewData = new KeypadListener(bundle);

            patternView.setTransKeyViewData(transKeyViewData);
            patternView.setTransKeyCipher(transKeyCipher);
            patternView.setPatternColor(transKeyViewData.patternColor, transKeyViewData.patternSecondaryColor);
            patternView.setLineColor(transKeyViewData.lineColor);
            patternView.setInStealthMode(transKeyViewData.stealthMode);

            CLEAR_PATTERN_DELAY_MILLI = this.transKeyViewData.clearPatternDelayMilli;

            int licErr = Utils.checkLicense(transKeyViewData.licenseKey, context);

            if (licErr < 0) {
            }
        }

    }


    /**
     * The view is created before applyIntent because applyIntent configures it; it is attached to
     * the container only later, by addPatternCtrlView.
     */
    public TransKeyPatternManager(Context context, Intent intent, ViewGroup container) {

        this.context = context;
        this.patternView = new TransKeyPatternView(context);
        this.container = container;

        applyIntent(intent);

        // Repeats the assignment made inside applyIntent, and passes null when the intent had no
        // extras.
        this.patternView.setTransKeyViewData(transKeyViewData);
        this.patternView.setOnPatternListener(this);

    }

    /**
     * Passes the masked algorithm name, the caller's salt and the iteration count to
     * KeyDerivation, requesting length 16.
     */
    public byte[] generateKey(byte[] passphrase, byte[] salt, int iterations) throws GeneralSecurityException {
        return KeyDerivation.deriveKey(HmacSha256.unmask(""), passphrase, salt, iterations, 16);
    }

    public byte[] generateKey(byte[] passphrase) throws GeneralSecurityException {
        return KeyDerivation.deriveKey(HmacSha256.unmask(""), passphrase, new byte[]{}, 1024, 16);
    }

    /**
     * Checks the license on every call and returns its negative code without touching the
     * container. Otherwise it returns 0, also when the view was already added, since viewAdded
     * keeps the view from being added twice.
     */
    public int addPatternCtrlView(RelativeLayout.LayoutParams layoutParams) {
        // check license
        int licErr = Utils.checkLicense(transKeyViewData.licenseKey, context);

        if (licErr < 0) {
            return licErr;
        }

        if (!viewAdded) {
            patternView.setLayoutParams(layoutParams);

            container.addView(patternView);
            viewAdded = true;
        }

        return 0;
    }

    @Override
    public void onPatternDetected(List<x> pattern) {

        DebugLog.debug(className, x.i(""));

        // Cleared before anything else, so the delayed clear posted below runs unless another
        // stroke starts first.
        patternInProgress = false;

        // pattern holds only the drawn cells, so the view's dummy blocks do not count toward
        // minCellCount; for example, with minCellCount 4 a 3-cell pattern goes to cancel.
        if (pattern.size() < transKeyViewData.minCellCount) {
            DebugLog.debug(className, HmacSha256.unmask(""));

            // A pattern that is too short is shown in display mode F and still sent to cancel with
            // a full result intent, including the key and the cipher data.
            patternView.setDisplayMode(DisplayMode.F);
            if (actionListener != null) {
                actionListener.cancel(buildResultIntent());
            }
        } else {
            if (actionListener != null) {
                actionListener.done(buildResultIntent());
            }
        }

        // Posted in both branches; with a 700 ms delay, a stroke started 300 ms later sets
        // patternInProgress and the clear is skipped.
        patternView.postDelayed(clearPatternRunnable, CLEAR_PATTERN_DELAY_MILLI);
    }

    public void setiTransKeyActionListener(ITransKeyActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onPatternStart() {
        DebugLog.debug(className, x.i(""));

        patternInProgress = true;
    }

    /**
     * Clears the drawn pattern before detaching the view; does nothing if the view is not
     * currently added.
     */
    public void removePatternCtrlView() {
        if (viewAdded) {
            patternView.clearPattern();
            container.removeView(patternView);
            viewAdded = false;
        }
    }

    @Override
    public void onPatternCleared() {
        DebugLog.debug(className, HmacSha256.unmask(""));
    }

    @Override
    public void onPatternCellAdded(List<x> pattern) {
        DebugLog.debug(className, x.i(""));
    }

    // Super Simple Random Alphanumeric Generator
    // This is not secure, but serves to fill space.
    private String randomAlphaNumeric(int count) {
        // Each character is a lowercase letter or a digit with even chance; a count of zero or
        // less returns an empty string.
        StringBuffer buffer = new StringBuffer();
        Random random = new Random();

        for (int i = 0; i < count; i++) {
            if (random.nextBoolean()) {
                buffer.append((char) (random.nextInt(26) + 'a')); // a through z lowercase.
            } else {
                buffer.append(random.nextInt(10)); // 0 through 9 digits
            }
        }

        return buffer.toString();
    }

    /**
     * Builds a fixed layout: a 4-character wrapped-key length, the wrapped key, filler so that
     * those two total 256 characters, a 4-character cipherData length, then cipherData itself.
     */
    private String buildRsaDataFormat(String cipherData, byte[] secureKey) {
        String output = "";
        try {
            // Import the public key.
            KeyFactory keyFactory = KeyFactory.getInstance(x.i(""));
            // The public key extra is expected as Base64 text of an X.509-encoded key.
            X509EncodedKeySpec keySpec =
                    new X509EncodedKeySpec(
                            Base64.decode(transKeyViewData.publicKey, Base64.DEFAULT));
            PublicKey pubkey = keyFactory.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance(HmacSha256.unmask(""));
            cipher.init(Cipher.ENCRYPT_MODE, pubkey);
            // Encrypts the secure key with the public key; the Base64 text is then reformatted
            // before its length is measured.
            byte[] wrappedKey = cipher.doFinal(secureKey);
            String wrappedKeyBase64 = Base64.encodeToString(wrappedKey,
                    Base64.DEFAULT);

            wrappedKeyBase64 = String.format(x.i(""), wrappedKeyBase64).replace(HmacSha256.unmask(""), "");

            // Filler length is 256 minus the wrapped key length, e.g. 84 characters for a
            // 172-character key; a key longer than 256 gets no filler, so the block grows.
            String rightRandomCode = randomAlphaNumeric(256 - wrappedKeyBase64.length());

            // mTK_secureKey
            String wrappedKeyLength = String.valueOf(wrappedKeyBase64.length());
            String cipherDataLength = String.valueOf(cipherData.length());

            // Each loop prepends one prefix per digit missing from 4, e.g. once for a length of
            // 172 and twice for a length of 64.
            for (int i = 0, di = wrappedKeyLength.length(); i < (4 - di); i++) {
                wrappedKeyLength = x.i("") + wrappedKeyLength;
            }
            for (int i = 0, ki = cipherDataLength.length(); i < (4 - ki); i++) {
                cipherDataLength = HmacSha256.unmask("") + cipherDataLength;
            }

            output = wrappedKeyLength + wrappedKeyBase64 + rightRandomCode + cipherDataLength + cipherData;

        } catch (Exception e) {
            // A failure in key import, encryption or formatting makes the exception message itself
            // the returned value.
            output = e.getMessage();
        }
        return output;
    }

    /**
     * Reads the cipher and KeypadListener back from the view rather than this manager's fields, so
     * the result reflects what the view was last given.
     */
    private Intent buildResultIntent() {
        Intent resultIntent = new Intent();

        TransKeyCipher cipher = patternView.getTransKeyCipher();
        KeypadListener vdata = patternView.getTransKeyViewData();

        // The secure key is returned next to the cipher data, and the same key is the HMAC key
        // below.
        resultIntent.putExtra("mTK_secureKey", cipher.getSecureKey());
        resultIntent.putExtra("mTK_dataLength", vdata.dataLength);
        String cipherData = TransKeyCipher.asHexString(vdata.cipherData);
        resultIntent.putExtra("mTK_cipherData", cipherData);
        byte[] secureKey = cipher.getSecureKey();
        // mTK_cipherDataEx is the hex HMAC, computed with the secure key over the lowercase hex
        // cipher data, followed by that hex data.
        String HMAC = TransKeyCipher.asHexString(HmacSha1Support.hmacSha1(cipherData.toLowerCase(), secureKey, 16));
        String cipherDataEx = HMAC + cipherData;

        resultIntent.putExtra("mTK_cipherDataEx", cipherDataEx);

        // Add mTK_rsa_data_format and mTK_secureKey
        if (vdata.publicKey != null && !vdata.publicKey.equals("")) {
            // Added only when the public key extra is non-empty, and it wraps cipherDataEx, the
            // unpadded form.
            resultIntent.putExtra("mTK_rsa_data_format", buildRsaDataFormat(cipherDataEx, secureKey));
        }

        // Padding tops the real-cell count up to paddedLength: dataLength 4 with paddedLength 9
        // adds 5 encrypted blocks. dataLength counts only real cells, so dummy blocks already in
        // cipherData do not reduce the padding. An empty pattern, or one at or over paddedLength,
        // gets none.
        if (vdata.dataLength > 0 && vdata.dataLength < vdata.paddedLength) {
            int paddingNum = vdata.paddedLength - vdata.dataLength;
            for (int i = 0; i < paddingNum; i++) {

                byte[] paddingData = new byte[16];

                // Padding blocks start with two zero bytes (no cell number).
                paddingData[0] = (byte) 0x00;
                paddingData[1] = (byte) 0x00;

                // With secure random on, bytes 2 to 15 get 14 random bytes, falling back to
                // java.util.Random if the algorithm is unavailable; otherwise they stay zero,
                // because the empty copy below changes nothing.
                if (vdata.useSecureRandom == true) {
                    byte[] randomData = {};
                    try {
                        SecureRandom secureRandom = SecureRandom.getInstance(x.i(""));
                        randomData = new byte[14];
                        secureRandom.nextBytes(randomData);
                        System.arraycopy(randomData, 0, paddingData, 2, randomData.length);
                    } catch (NoSuchAlgorithmException e) {
                        Random random = new Random();

                        randomData = new byte[14];
                        random.nextBytes(randomData);
                        System.arraycopy(randomData, 0, paddingData, 2, randomData.length);

                        e.printStackTrace();
                    }
                } else {
                    byte[] temp = {};
                    System.arraycopy(temp, 0, paddingData, 2, temp.length);
                }
                // Each padding block goes through the same cipher as the cell blocks and is
                // appended as hex after them.
                String padding = Utils.byteArrayToHex(cipher.encryptData(paddingData, paddingData.length));
                cipherData = cipherData + padding;
            }
        }

        // The HMAC is recomputed over the padded hex, so when no padding was added,
        // mTK_cipherDataExPadding equals mTK_cipherDataEx.
        String HMACPadding = TransKeyCipher.asHexString(HmacSha1Support.hmacSha1(cipherData.toLowerCase(), secureKey, 16));
        resultIntent.putExtra("mTK_cipherDataExPadding", HMACPadding + cipherData);

        return resultIntent;
    }
}
