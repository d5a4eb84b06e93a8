/*
 * Creates an RSA key pair in the Android Keystore under an alias and signs text with that pair's
 * private key, returning the signature in Base64. createKeyStore must have succeeded for an alias
 * before getEncryptKey can sign with it. A single shared instance keeps the Context it was first
 * created with. Each method opens and loads the keystore again on every call rather than holding
 * it.
 */
package com.brilalin.sws.secure;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;

import com.brilalin.sws.secure.Dev.CipherLog;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

/**
 * Android Keystore에 키를 생성하고 데이터를 그 키로 서명한 값을 반환하는 기능을
 * 수행하는 클래스
 *
 */

public class KeyStoreManager {
    private final String TAG = KeyStoreManager.class.getSimpleName();

    private Context mContext;
    /** KEYSTORE 정보를 가지는 Provider */
    private final String PROVIDER = "AndroidKeyStore";

    /**
     * Created lazily by getInstance, so later calls reuse the first Context and ignore the one
     * they pass.
     */
    private static KeyStoreManager mInstance;

    private KeyStoreManager(Context context) {
        this.mContext = context;
    }

    /**
     * KeyStore Manager Instance 생성
     * @param context
     * @return
     */
    public static KeyStoreManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new KeyStoreManager(context);
        }
        return mInstance;
    }

    /**
     * KeyStore 생성.
     * @param alias
     * @return
     */
    public boolean createKeyStore(String alias){
        // A null or empty alias returns false without opening the keystore.
        if(TextUtils.isEmpty(alias)){
            return false;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(PROVIDER);
            // The keystore must be loaded before it can be queried, and this provider takes no
            // input stream.
            keyStore.load(null);

            // An existing alias is kept as is, so repeated calls return true without generating a
            // new pair.
            if(!keyStore.containsAlias(alias)){
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // The certificate is valid from now until 100 years later.
                end.add(Calendar.YEAR, 100);

                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(mContext)
                        .setAlias(alias)
                        .setSubject(new X500Principal("CN=Sensory"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", PROVIDER);
                generator.initialize(spec);
                // Generating the pair stores it in the keystore under the alias, so the returned
                // pair is not kept here.
                generator.generateKeyPair();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any keystore or generator failure is reported as false.
            return false;
        }

        return true;
    }

    /**
     * 입력한 Data를 KeyStore 키로 서명한 값 구함
     * @param keyStoreName
     * @param data
     * @return
     */
    public String getEncryptKey(String keyStoreName, String data) {
        String encKey = "";
        // A null or empty alias or data returns the empty string.
        if(TextUtils.isEmpty(keyStoreName) || TextUtils.isEmpty(data)){
            return encKey;
        }

        try {
            KeyStore keyStore = KeyStore.getInstance(PROVIDER);
            keyStore.load(null);

            if (keyStore.containsAlias(keyStoreName)) {
                KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)keyStore.getEntry(keyStoreName, null);
                Signature signature = Signature.getInstance("SHA256withRSA");
                signature.initSign(privateKeyEntry.getPrivateKey());
                signature.update(data.getBytes("UTF-8"));

                byte[] enc = signature.sign();
                // Base64.DEFAULT breaks lines every 76 characters and ends with a newline, so
                // callers that compare or send this value see those characters too.
                encKey = android.util.Base64.encodeToString(enc, android.util.Base64.DEFAULT);

            } else {
                // When the alias is absent, the result is this message text rather than a
                // signature.
                encKey = keyStoreName + "로 생성된 KeyStore가 없습니다.";
            }
        }catch (Exception ex){
            // The exception comes before encKey is assigned, so the method returns the empty
            // string.
            CipherLog.eLog(TAG, ex.getMessage());
            ex.printStackTrace();
        }
        return encKey;
    }
}
