/*
 * Copies the fields of one RecvMessage into a plain bean at construction and exposes them through
 * getters and setters. The mapping in the constructor, not matching names, defines each field. Two
 * match methods compare the upper-cased menuTypeCode with decoded constants. decodeString is a
 * self-contained static character transform.
 */
package unnamed;

import org.json.JSONException;

public class SessionInfo {
    private RecvMessage rawResponse;
    private String errorCode;
    private String menuName;
    private String availableMsg;
    private String menuCode;
    private String extraInfo;
    private boolean available;
    private String menuTypeCode;

    public SessionInfo(RecvMessage response) throws JSONException {
        // Source and target names differ: resultType goes to menuCode, title to menuName,
        // errorMessage to availableMsg, message to menuTypeCode, isSuccess to available,
        // availableAct to errorCode and code to extraInfo.
        setMenuCode(response.getResultType());
        setMenuName(response.getTitle());
        setAvailableMsg(response.getErrorMessage());
        setMenuTypeCode(response.getMessage());
        setAvailable(response.isSuccess());
        setErrorCode(response.getAvailableAct());
        setExtraInfo(response.getCode());

        // A JSONException from the earlier reads leaves the constructor, but any failure in
        // getInnerMessage is only logged and rawResponse stays null.
        try {
            setRawResponse(response.getInnerMessage());
        } catch (Exception e) {
            DialogUtil.printStackTraceIfDebug(e);
        }

    }

    public String getMenuTypeCode() {
        return this.menuTypeCode;
    }

    public void setMenuTypeCode(String menuTypeCode) {
        this.menuTypeCode = menuTypeCode;
    }

    public String getMenuCode() {
        return this.menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public String getAvailableMsg() {
        return this.availableMsg;
    }

    public void setAvailableMsg(String availableMsg) {
        this.availableMsg = availableMsg;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return this.available;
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

    /**
     * menuTypeCode must be non-null here, because toUpperCase is called on it before the
     * comparison.
     */
    public boolean isServiceNameMatch() {
        return RefreshTimer.unscramble("").equals(this.getMenuTypeCode().toUpperCase());
    }

    public boolean isAlternateServiceMatch() {
        return IndexCounter.decodeString("").equals(this.getMenuTypeCode().toUpperCase());
    }

    public String getMenuName() {
        return this.menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Output has the same length as the input. Key choice depends on distance from the end: with
     * length 3, indexes 2 and 0 get 57 and index 1 gets 80; with length 2, index 1 gets 57 and
     * index 0 gets 80. XOR is its own inverse, so applying the method twice returns the input.
     * value must be a non-null String.
     */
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
            // Odd lengths leave through this break after index 0 takes key 57. Even lengths end
            // through the loop condition once index 0 has taken key 80.
            if (next < 0) {
                break;
            }

            index = next - 1;
            chars[next] = (char)(text.charAt(next) ^ 80);
        }

        return new String(chars);
    }
}
