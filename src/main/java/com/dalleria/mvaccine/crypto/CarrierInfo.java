/*
 * Holds a phone number and a one-byte carrier code in static fields; the code comes from the
 * network operator name that TelephonyManager reports. Each init overload fills both fields and
 * then logs them. The getters only read what the last init call stored, so before any init the
 * number is null and the code is 0. The object from getInstance has no state of its own, because
 * every field is static.
 */
package com.dalleria.mvaccine.crypto;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class CarrierInfo {
    private static String phoneNumber;
    private static CarrierInfo instance;
    /**
     * Public and non-final, so code outside init can overwrite it; init assigns only 83, 76 or 75.
     */
    public static byte carrierCode;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_NONE = 0;

    public static String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Stores the number exactly as given, without the clean-up the other overload does, then picks
     * the code: a name containing the first test string gets 83, one containing the second gets
     * 75, and otherwise the nested test chooses between 76 and 75. A null operator name throws
     * NullPointerException, since indexOf is called on it directly.
     */
    public static void init(String number, Context context) {
        TelephonyManager telephony = (TelephonyManager)context.getSystemService(ConstantStrings.get(""));
        String operatorName = telephony.getNetworkOperatorName();
        if(operatorName.indexOf(ErrorStrings.get("")) != -1) {
            carrierCode = 83;
        }
        else if(operatorName.indexOf(ConstantStrings.get("")) == -1) {
            // Both inner branches store 76, so only failing this outer test gives 75.
            if(operatorName.indexOf(ErrorStrings.get("")) != -1 || operatorName.indexOf(ConstantStrings.get("")) == -1) {
                if(operatorName.indexOf(ErrorStrings.get("")) != -1) {
                    carrierCode = 76;
                }
                else {
                    carrierCode = 76;
                }
            }
            else {
                carrierCode = 75;
            }
        }
        else {
            carrierCode = 75;
        }

        CarrierInfo.phoneNumber = number;
        Logger.log(new StringBuilder(ConstantStrings.get("")).append(CarrierInfo.carrierCode).append(ErrorStrings.get("")).append(CarrierInfo.phoneNumber).append(ConstantStrings.get("")).toString());
    }

    /**
     * Reads the number from getLine1Number; null and two specific values become an empty string,
     * so the later startsWith and replace calls never see null.
     */
    public static void init(Context context) {
        TelephonyManager telephony = (TelephonyManager)context.getSystemService(ConstantStrings.get(""));
        CarrierInfo.phoneNumber = telephony.getLine1Number();
        if(CarrierInfo.phoneNumber == null) {
            CarrierInfo.phoneNumber = "";
        }
        else if(CarrierInfo.phoneNumber.equals(ErrorStrings.get(""))) {
            CarrierInfo.phoneNumber = "";
        }
        else if(CarrierInfo.phoneNumber.equals(ConstantStrings.get(""))) {
            CarrierInfo.phoneNumber = "";
        }

        // String.replace swaps every occurrence of the replaced text, not just the leading one.
        if(CarrierInfo.phoneNumber.startsWith(ErrorStrings.get(""))) {
            CarrierInfo.phoneNumber = CarrierInfo.phoneNumber.replace(ConstantStrings.get(""), ErrorStrings.get(""));
        }

        // Same three-way carrier decision as the other overload, with the two string sources
        // swapped at each test.
        String operatorName = telephony.getNetworkOperatorName();
        if(operatorName.indexOf(ConstantStrings.get("")) != -1) {
            CarrierInfo.carrierCode = 83;
        }
        else if(operatorName.indexOf(ErrorStrings.get("")) == -1) {
            if(operatorName.indexOf(ConstantStrings.get("")) != -1 || operatorName.indexOf(ErrorStrings.get("")) == -1) {
                if(operatorName.indexOf(ConstantStrings.get("")) != -1) {
                    CarrierInfo.carrierCode = 76;
                }
                else {
                    CarrierInfo.carrierCode = 76;
                }
            }
            else {
                CarrierInfo.carrierCode = 75;
            }
        }
        else {
            CarrierInfo.carrierCode = 75;
        }

        // Logs the code, the cleaned number, the operator code and the operator name in one line.
        Logger.log(new StringBuilder(ErrorStrings.get("")).append(CarrierInfo.carrierCode).append(ConstantStrings.get("")).append(CarrierInfo.phoneNumber).append(ErrorStrings.get("")).append(telephony.getNetworkOperator()).append(ConstantStrings.get("")).append(telephony.getNetworkOperatorName()).append(ErrorStrings.get("")).toString());
    }

    /**
     * Created on the first call and returned again on later calls.
     */
    public static CarrierInfo getInstance() {
        if(CarrierInfo.instance == null) {
            CarrierInfo.instance = new CarrierInfo();
        }

        return CarrierInfo.instance;
    }

    public static byte getCarrierCode() {
        return CarrierInfo.carrierCode;
    }

    /**
     * Equals one of the codes init can assign from the operator name.
     */
    public static byte getDefaultCarrierCode() {
        return 75;
    }

    /**
     * Returns 0, the value of MODE_NONE.
     */
    public static int getDefaultMode() {
        return 0;
    }
}
