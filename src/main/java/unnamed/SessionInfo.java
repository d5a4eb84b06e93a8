package unnamed;

import org.json.JSONException;

public class SessionInfo {
    private RecvMessage rawResponse;
    private String errorCode;
    private String resultMessage;
    private String responseMessage;
    private String responseCode;
    private String extraInfo;
    private boolean successFlag;
    private String serviceName;

    public SessionInfo(RecvMessage response) throws JSONException {
        setResponseCode(response.getResultType());
        setResultMessage(response.getTitle());
        setResponseMessage(response.getErrorMessage());
        setServiceName(response.getMessage());
        setSuccessFlag(response.isSuccess());
        setErrorCode(response.getAvailableAct());
        setExtraInfo(response.getCode());

        try {
            setRawResponse(response.getInnerMessage());
        } catch (Exception e) {
            DialogUtil.printStackTraceIfDebug(e);
        }

    }

    public String getServiceName() {
        return this.serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getResponseCode() {
        return this.responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return this.responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setSuccessFlag(boolean successFlag) {
        this.successFlag = successFlag;
    }

    public boolean getSuccessFlag() {
        return this.successFlag;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public RecvMessage getRawResponse() {
        return this.rawResponse;
    }

    public void setRawResponse(RecvMessage rawResponse) {
        this.rawResponse = rawResponse;
    }

    public boolean isServiceNameMatch() {
        return RefreshTimer.unscramble("").equals(this.getServiceName().toUpperCase());
    }

    public boolean isAlternateServiceMatch() {
        return IndexCounter.decodeString("").equals(this.getServiceName().toUpperCase());
    }

    public String getResultMessage() {
        return this.resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public static String decodeString(Object value) {
        String text = (String)value;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;

        // Walks from the end, XOR-ing characters alternately with 57 and 80
        while (index >= 0) {
            char current = text.charAt(index);
            int next = index - 1;
            chars[index] = (char)(current ^ 57);
            if (next < 0) {
                break;
            }

            index = next - 1;
            chars[next] = (char)(text.charAt(next) ^ 80);
        }

        return new String(chars);
    }
}
