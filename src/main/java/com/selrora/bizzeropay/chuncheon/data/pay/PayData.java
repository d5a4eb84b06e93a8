/*
 * Holds one transaction as seven strings, filled either from a TransactionRecordMessage or from a
 * Parcel, and turns the amount and fee text into numbers on demand. The Parcel constructor and
 * writeToParcel read and write the fields in the same fixed order, which lets an instance pass
 * between components through an Intent or Bundle. CREATOR is supplied by PayDataCreator.
 */
package com.selrora.bizzeropay.chuncheon.data.pay;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import unnamed.AppException;
import unnamed.PayDataCreator;
import unnamed.SecurityScanHelper;
import unnamed.TransactionRecordMessage;

/**
 * 거래 데이터 객체
 */
public class PayData implements Parcelable {
    public String code;
    public String date;
    public String amount;
    public String fee;
    public String merchant;
    public String status;
    public String time;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Reads fields in the order writeToParcel writes them: code, date, amount, fee, merchant,
     * status, time. Reordering either side shifts every later field into the wrong place.
     */
    public PayData(Parcel in){
        this.code = in.readString();
        this.date = in.readString();
        this.amount = in.readString();
        this.fee = in.readString();
        this.merchant = in.readString();
        this.status = in.readString();
        this.time = in.readString();
    }

    public static final Creator<PayData> CREATOR = new PayDataCreator();

    /**
     * Each field takes one getter's value as it is, with no parsing or checks, so null values from
     * the record are kept.
     */
    public PayData(TransactionRecordMessage recordMessage) throws Exception {
        setCode(recordMessage.getRecordType());
        setDate(recordMessage.getQrCode());
        setAmount(recordMessage.getRecordStatus());
        setFee(recordMessage.getRecordDate());
        setStatus(recordMessage.getAfltId());
        setMerchant(recordMessage.getAfltName());
        setTime(recordMessage.getReprName());
    }

    /**
     * A null or empty amount falls back to the decoded default text. Otherwise "1500" gives
     * 1500.0, while "1,500" or any other non-numeric text throws NumberFormatException.
     */
    public double getAmountValue() throws NumberFormatException{
        return Double.valueOf(TextUtils.isEmpty(amount) ? SecurityScanHelper.decode("") : amount);
    }

    /**
     * Follows the same rule as getAmountValue, with its own default text for a missing fee.
     */
    public double getFeeValue() throws NumberFormatException{
        return Double.valueOf(TextUtils.isEmpty(fee) ? AppException.decode("") : fee);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(date);
        dest.writeString(amount);
        dest.writeString(fee);
        dest.writeString(merchant);
        dest.writeString(status);
        dest.writeString(time);
    }

}
