/*
 * Static helpers for the keypad: they persist integer lists and a boolean flag in
 * SharedPreferences, pick a keypad view class by type number, convert between pixels and dp and
 * between bytes and hex, and gate use behind a license check. The license state is one static flag
 * shared by checkLicense and nonCheckLicensePackage, so once either succeeds, every later
 * checkLicense call in the process returns 0 at once.
 */
package com.quarira.transkey;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalleria.license.RSLicenseChecker;
import com.quarira.transkey.logging.DebugLog;
import com.quarira.transkey.util.TextDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class Utils {

    /**
     * Set only on success and never cleared, so success is cached for as long as the class stays
     * loaded.
     */
    private static boolean licenseVerified = false;

    /**
     * readIntArrayPrefs always returns a list, which is empty when nothing is stored, so the null
     * branch is only a guard.
     */
    static public ArrayList<Integer> loadDummyNumberIndexList(Context context) {
        ArrayList<Integer> dummyIndexList = readIntArrayPrefs(TextDecoder.decode(""), context);
        if (dummyIndexList == null)
            return new ArrayList<Integer>();
        else
            return dummyIndexList;
    }

    static public void saveDummyNumberIndexList(Context context, List<Integer> indexList) {
        saveIntListPrefs(TextDecoder.decode(""), context, indexList);
    }

    static public void saveDummySymbolIndexList(Context context, List<Integer> indexList) {
        saveIntListPrefs(StringDecoder.decode(""), context, indexList);
    }

    static public void saveDummyTextIndexList(Context context, List<Integer> indexList) {
        saveIntListPrefs(StringDecoder.decode(""), context, indexList);
    }

    static public ArrayList<Integer> loadDummySymbolIndexList(Context context) {
        ArrayList<Integer> dummyIndexList = readIntArrayPrefs(TextDecoder.decode(""), context);
        if (dummyIndexList == null)
            return new ArrayList<Integer>();
        else
            return dummyIndexList;
    }

    static public ArrayList<Integer> loadDummyTextIndexList(Context context) {
        ArrayList<Integer> dummyIndexList = readIntArrayPrefs(StringDecoder.decode(""), context);
        if (dummyIndexList == null)
            return new ArrayList<Integer>();
        else
            return dummyIndexList;
    }

    /**
     * Stores the list as one string with each value followed by the separator, so [3, 7] becomes
     * 3, separator, 7, separator. An empty list stores an empty string, and a null list throws
     * NullPointerException in the loop.
     */
    static public void saveIntListPrefs(String key, Context context, List<Integer> list) {
        SharedPreferences partial = context.getSharedPreferences(TextDecoder.decode(""), 0);
        String targetString = "";
        for (Integer i : list) {
            targetString = targetString + i + StringDecoder.decode("");
        }
        partial.edit();
        SharedPreferences.Editor editor = partial.edit();
        editor.putString(key, targetString);
        // commit writes synchronously, and its boolean result is not checked.
        editor.commit();
    }

    /**
     * StringTokenizer skips empty tokens, so a trailing separator adds nothing and a missing key
     * yields an empty list. A token that is not a decimal int makes parseInt throw
     * NumberFormatException.
     */
    static public ArrayList<Integer> readIntArrayPrefs(String key, Context context) {
        SharedPreferences settings = context.getSharedPreferences(TextDecoder.decode(""), 0);
        String saved = settings.getString(key, "");
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer(saved, StringDecoder.decode(""));
        ArrayList<Integer> IntArray = new ArrayList<Integer>();
        while (tokenizer.hasMoreTokens())
            IntArray.add(Integer.parseInt(tokenizer.nextToken()));
        return IntArray;
    }

    /**
     * Only types 0, 1 and 2 are mapped, and any other value, such as 5, gets a plain KeypadView.
     * Every view type receives the same listener, random-numpad flag and buffer.
     */
    static public BaseKeypadView getKeypadView(int keypadType, Context context, KeypadListener l, boolean bUseRandomNumpad, StringBuffer outBuffer) {
        switch (keypadType) {
            case 2:
                return new SecureKeypadView(context, l, bUseRandomNumpad, outBuffer);
            case 1:
                return new AlternateKeypadView(context, l, bUseRandomNumpad, outBuffer);
            case 0:
                return new KeypadView(context, l, bUseRandomNumpad, outBuffer);
            default:
                return new KeypadView(context, l, bUseRandomNumpad, outBuffer);
        }
    }

    /**
     * Returns five empty slots typed to the matching subclass. Because Java arrays are covariant,
     * storing a different BaseKeypadView subclass in it throws ArrayStoreException.
     */
    static public BaseKeypadView[] getKeypadView(int keypadType) {
        switch (keypadType) {
            case 2:
                return new SecureKeypadView[5];
            case 1:
                return new AlternateKeypadView[5];
            case 0:
                return new KeypadView[5];
            default:
                return new KeypadView[5];
        }
    }

    static public float convertPixelsToDp(float px, Context context) {
        float dpi = context.getResources().getDisplayMetrics().densityDpi;

        // 160 dpi is the Android baseline, where one dp equals one pixel; at densityDpi 320, 100
        // px gives 100 / 2 = 50 dp.
        float dp = px / (dpi / 160f);

        return dp;
    }

    static public float convertDpToPixel(float dp, Context context) {
        float dpi = context.getResources().getDisplayMetrics().densityDpi;

        // Inverse of convertPixelsToDp: at 480 dpi, 10 dp gives 10 * 3 = 30 px.
        float px = dp * (dpi / 160f);

        return px;
    }

    /**
     * Substrings that nonCheckLicensePackage looks for in the text of each stack frame.
     */
    public static final String trustedStackMarkers[] = {TextDecoder.decode(""), StringDecoder.decode(""), TextDecoder.decode(""), StringDecoder.decode("")};

    // Skips the license check when a trusted caller appears in the current stack trace.
    static public boolean nonCheckLicensePackage() {
        boolean isContain = false;
        // The Exception is created only to read the current call stack and is never thrown.
        Exception e = new Exception();
        StackTraceElement[] stackTraceElement = e.getStackTrace();
        for (int i = 0; i < stackTraceElement.length; i++) {
            DebugLog.debug(TextDecoder.decode(""), StringDecoder.decode("") + stackTraceElement[i].toString());
            for (int j = 0; j < trustedStackMarkers.length; j++) {
                if (trustedStackMarkers[j].isEmpty())
                    continue; // a hidden marker that is not at hand names no trusted caller
                if (stackTraceElement[i].toString().contains(trustedStackMarkers[j])) {
                    DebugLog.debug(TextDecoder.decode(""), StringDecoder.decode("") + stackTraceElement[i].toString() + TextDecoder.decode("") + trustedStackMarkers[j]);
                    isContain = true;
                    // A match also caches success in the static flag, so checkLicense skips the
                    // checker from then on.
                    licenseVerified = true;
                    break;
                }
            }
            if (isContain)
                break;
        }

        return isContain;
    }

    /**
     * Returns 0 when licensed, otherwise the checker's negative code or -1. The file named by str
     * plus a suffix is tried first, then a fixed fallback file. doubleCheckLicense is consulted
     * only when one of them passes, and only a true result from it caches success.
     */
    static public int checkLicense(String str, Context context) {
        if (licenseVerified)
            return 0;

        if (nonCheckLicensePackage())
            return 0;

        RSLicenseChecker rsLicenseChecker = RSLicenseChecker.getInstance(context);
        int res = rsLicenseChecker.checkLicenseFile(str + StringDecoder.decode(""));

        if (res < 0) {
            res = rsLicenseChecker.checkLicenseFile(TextDecoder.decode(""));
            if (res < 0) {
                return res;
            }
        }
        if (rsLicenseChecker.doubleCheckLicense() == true)
            licenseVerified = true;
        else return -1;


        return 0;
    }

    /**
     * Does no bounds checks of its own: a to below from throws NegativeArraySizeException, and a
     * range past the end throws IndexOutOfBoundsException from arraycopy. For example, from 2 and
     * to 5 copy three bytes.
     */
    static public byte[] copyOfRange(byte[] original, int from, int to) {
        int newLength = to - from;
        byte[] ret = new byte[newLength];
        System.arraycopy(original, from, ret, 0, newLength);
        return ret;
    }

    static public String byteArrayToHex(byte[] ba) {
        // Returns null rather than an empty string, so callers must handle null.
        if (ba == null || ba.length == 0)
            return null;

        StringBuffer sb = new StringBuffer(ba.length * 2);
        String hexNumber;

        for (int x = 0; x < ba.length; x++) {
            // Integer.toHexString(0xff & b) yields one or two digits (0x0a gives a). The last two
            // characters of prefix plus digits are kept, so bytes below 0x10 rely on the prefix to
            // reach two characters.
            hexNumber = StringDecoder.decode("") + Integer.toHexString(0xff & ba[x]);
            sb.append(hexNumber.substring(hexNumber.length() - 2));
        }
        return sb.toString();
    }

    static public byte[] hexToByteArray(String hex) {
        if (hex == null || hex.length() == 0)
            return null;

        // The length is halved downward, so an odd trailing character is ignored. For example,
        // 0aff gives {10, -1}, because 0xff cast to byte is -1. A pair that is not hex makes
        // parseInt throw.
        byte[] ba = new byte[hex.length() / 2];
        for (int i = 0; i < ba.length; i++) {
            ba[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return ba;
    }

    static public void setReArrangeKeypad(Context context, boolean bSave) {
        SharedPreferences pref = context.getSharedPreferences(StringDecoder.decode(""), 0);
        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean(TextDecoder.decode(""), bSave);
        editor.commit();
    }

    static public boolean getReArrangeKeypad(Context context) {
        SharedPreferences pref = context.getSharedPreferences(TextDecoder.decode(""), 0);
        // Defaults to true both when the key is absent and when reading fails, for example with a
        // ClassCastException when the stored value is not a boolean.
        boolean result = true;
        try {
            result = pref.getBoolean(StringDecoder.decode(""), true);
        } catch (Exception e) {
            result = true;
        }
        return result;
    }
}
