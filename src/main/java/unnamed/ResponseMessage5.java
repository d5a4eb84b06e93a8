package unnamed;

import android.text.TextUtils;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class ResponseMessage5 extends TxMessage {

    private MemberKeys fieldAccessor;

    public ResponseMessage5(Object obj) throws Exception {
        fieldAccessor = new MemberKeys(this,null);
        super.initRecvMessage(obj);
    }

    public boolean isSuccess() throws JSONException {
        return BiometricAuthHelper.decodeXor("").equals(getResultCode().toUpperCase());
    }

    public String getResultCode() throws JSONException {
        return getString(MemberKeys.getLockYnKey(fieldAccessor));
    }

    public ItemResponse getItemList() throws Exception {
        return new ItemResponse(getArray(MemberKeys.getMainTabMenuListKey(fieldAccessor)));
    }

    public boolean isError() throws JSONException {
        return BiometricAuthHelper.decodeXor("").equals(getDate().toUpperCase());
    }

    public ItemResponse getDetailList() throws Exception {
        return new ItemResponse(getArray(MemberKeys.getPayMenuListKey(fieldAccessor)));
    }

    public String getMessage() throws JSONException {
        return getString(MemberKeys.getMemberNameKey(fieldAccessor));
    }

    public RecvListMessage getHeaderRecord() throws Exception {
        return new RecvListMessage(getRecord(MemberKeys.getBlankValueA(fieldAccessor)));
    }

    public int getCount() throws JSONException, NumberFormatException {
        String countStr = getString(MemberKeys.getBadgeCountKey(fieldAccessor));
        return TextUtils.isEmpty(countStr) ? 0 : Integer.parseInt(countStr);
    }

    public boolean isWarning() throws JSONException {
        return BiometricAuthHelper.decodeXor("").equals(getStatusText().toUpperCase());
    }

    public String getTitle() throws JSONException {
        return getString(MemberKeys.getUserTypeKey(fieldAccessor));
    }

    public String getSubtitle() throws JSONException {
        return getString(MemberKeys.getZeroPayGiftJoinYnKey(fieldAccessor));
    }

    public boolean hasCount() throws JSONException, NumberFormatException {
        return getCount() != 0;
    }

    public String getDescription() throws JSONException {
        return getString(MemberKeys.getOrgNameKey(fieldAccessor));
    }

    public String getStatusText() throws JSONException {
        return getString(MemberKeys.getBlankValueH(fieldAccessor));
    }

    public RecvListMessage getFooterRecord() throws Exception {
        return new RecvListMessage(getRecord(MemberKeys.getBlankValueB(fieldAccessor)));
    }

    public ItemResponse getSummaryList() throws Exception {
        return new ItemResponse(getArray(MemberKeys.getSettingMenuListKey(fieldAccessor)));
    }

    public boolean isPending() throws JSONException {
        return ServerNoticeInfo.decodeString((Object) "").equals(getLevelCode().toUpperCase());
    }

    public String getKindCode() throws JSONException {
        return getString(MemberKeys.getCorpRegYnKey(fieldAccessor));
    }

    public RecvTokenMessage getUserRecord() throws Exception {
        return new RecvTokenMessage(getRecord(MemberKeys.getGiftInfoKey(fieldAccessor)));
    }

    public RecvListMessage getDetailRecord() throws Exception {
        return new RecvListMessage(getRecord(MemberKeys.getCorpKey(fieldAccessor)));
    }

    public boolean isCancelled() throws JSONException {
        return ServerNoticeInfo.decodeString((Object) "").equals(getKindCode().toUpperCase());
    }

    public String getLevelCode() throws JSONException {
        return getString(MemberKeys.getPushRegYnKey(fieldAccessor));
    }

    public String getDate() throws JSONException {
        return getString(MemberKeys.getBlankValueL(fieldAccessor));
    }

    public String getTime() throws JSONException {
        return getString(MemberKeys.getMemberCodeKey(fieldAccessor));
    }
}
