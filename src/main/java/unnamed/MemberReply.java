/*
 * Wraps a received member-info reply and reads its fields through keys from MemberKeys. String
 * getters return raw values. Several boolean checks upper-case one field and compare it with a
 * decoded constant. Menu lists and notices are wrapped in new ItemResponse, RecvListMessage or
 * RecvTokenMessage objects built from nested arrays or records. Nothing is cached, so every call
 * reads the message again. Each derived check calls its underlying getter, so it fails in the same
 * way that getter does.
 */
package unnamed;

import android.text.TextUtils;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class MemberReply extends TxMessage {

    private MemberKeys fieldAccessor;

    public MemberReply(Object obj) throws Exception {
        fieldAccessor = new MemberKeys(this,null);
        super.initRecvMessage(obj);
    }

    /**
     * Depends only on the lock flag from getLockYn, compared after upper-casing.
     */
    public boolean isSuccess() throws JSONException {
        return BiometricAuthHelper.decodeXor("").equals(getLockYn().toUpperCase());
    }

    public String getLockYn() throws JSONException {
        return getString(MemberKeys.getLockYnKey(fieldAccessor));
    }

    /**
     * Each list getter builds a fresh ItemResponse from a nested array on every call.
     */
    public ItemResponse getMainTabMenuList() throws Exception {
        return new ItemResponse(getArray(MemberKeys.getMainTabMenuListKey(fieldAccessor)));
    }

    /**
     * Tests the value returned by getDate, which reads the key from getBlankValueL.
     */
    public boolean isError() throws JSONException {
        return BiometricAuthHelper.decodeXor("").equals(getDate().toUpperCase());
    }

    public ItemResponse getPayMenuList() throws Exception {
        return new ItemResponse(getArray(MemberKeys.getPayMenuListKey(fieldAccessor)));
    }

    public String getMemberName() throws JSONException {
        return getString(MemberKeys.getMemberNameKey(fieldAccessor));
    }

    public RecvListMessage getPrvtNotice() throws Exception {
        return new RecvListMessage(getRecord(MemberKeys.getPrvtNoticeKey(fieldAccessor)));
    }

    /**
     * A null or empty count gives 0; any other text must be a decimal integer, or
     * NumberFormatException is thrown. For example "3" gives 3 and "" gives 0.
     */
    public int getBadgeCount() throws JSONException, NumberFormatException {
        String countStr = getString(MemberKeys.getBadgeCountKey(fieldAccessor));
        return TextUtils.isEmpty(countStr) ? 0 : Integer.parseInt(countStr);
    }

    /**
     * Uses getStatusText, which reads the key from getBlankValueH.
     */
    public boolean isWarning() throws JSONException {
        return BiometricAuthHelper.decodeXor("").equals(getStatusText().toUpperCase());
    }

    public String getUserType() throws JSONException {
        return getString(MemberKeys.getUserTypeKey(fieldAccessor));
    }

    public String getZeroPayGiftJoinYn() throws JSONException {
        return getString(MemberKeys.getZeroPayGiftJoinYnKey(fieldAccessor));
    }

    /**
     * Goes through getBadgeCount, so a non-numeric count throws instead of returning false, and a
     * negative count also counts as having a badge.
     */
    public boolean hasBadge() throws JSONException, NumberFormatException {
        return getBadgeCount() != 0;
    }

    public String getOrgName() throws JSONException {
        return getString(MemberKeys.getOrgNameKey(fieldAccessor));
    }

    public String getStatusText() throws JSONException {
        return getString(MemberKeys.getBlankValueH(fieldAccessor));
    }

    public RecvListMessage getGiftCardNotice() throws Exception {
        return new RecvListMessage(getRecord(MemberKeys.getGiftCardNoticeKey(fieldAccessor)));
    }

    public ItemResponse getSetMenuList() throws Exception {
        return new ItemResponse(getArray(MemberKeys.getSettingMenuListKey(fieldAccessor)));
    }

    /**
     * Checks the push-registration flag against a constant from ServerNoticeInfo rather than from
     * BiometricAuthHelper.
     */
    public boolean isPending() throws JSONException {
        return ServerNoticeInfo.decodeString((Object) "").equals(getPushRegYn().toUpperCase());
    }

    public String getCorpRegYn() throws JSONException {
        return getString(MemberKeys.getCorpRegYnKey(fieldAccessor));
    }

    public RecvTokenMessage getGiftInfo() throws Exception {
        return new RecvTokenMessage(getRecord(MemberKeys.getGiftInfoKey(fieldAccessor)));
    }

    /**
     * Like the other notice getters, this wraps a nested record in a new RecvListMessage on each
     * call.
     */
    public RecvListMessage getCorpNotice() throws Exception {
        return new RecvListMessage(getRecord(MemberKeys.getCorpKey(fieldAccessor)));
    }

    /**
     * Compares the upper-cased value of getCorpRegYn with the same ServerNoticeInfo constant that
     * isPending uses.
     */
    public boolean isCancelled() throws JSONException {
        return ServerNoticeInfo.decodeString((Object) "").equals(getCorpRegYn().toUpperCase());
    }

    public String getPushRegYn() throws JSONException {
        return getString(MemberKeys.getPushRegYnKey(fieldAccessor));
    }

    public String getDate() throws JSONException {
        return getString(MemberKeys.getBlankValueL(fieldAccessor));
    }

    public String getMemberCode() throws JSONException {
        return getString(MemberKeys.getMemberCodeKey(fieldAccessor));
    }
}
