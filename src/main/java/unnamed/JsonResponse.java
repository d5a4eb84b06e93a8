/*
 * Wraps a JSONObject response and reads typed values from it with opt getters, so absent keys give
 * defaults instead of exceptions: an empty string for text, and false for every flag except
 * isVisible, which defaults to true. Key names come from decode helpers here and in ParseErrors.
 * Two nested objects, data and pending, are held apart as XorString values built from their JSON
 * text. Each get reparses XorString.toString() into a new JSONObject, so a caller never holds the
 * stored value itself.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponse {

    /**
     * Set once in the constructor; a null root makes every getter throw NullPointerException.
     */
    private JSONObject root = null;
    private boolean checked = false;

    private XorString mCmsgData = null;
    private XorString mCmsgPending = null;

    public JsonResponse(JSONObject jsonObject) {
        this.root = jsonObject;
    }

    public String getMessage() {
        return this.root.optString(JsonResponse.decodeXor(""));
    }

    public boolean isAccepted() {
        // A missing key, or a value that is neither a boolean nor a boolean string, gives false.
        return this.root.optBoolean(JsonResponse.decodeXor(""), false);
    }
    public boolean isEnabledFlag(){
        return this.root.optBoolean(ParseErrors.decodeString(""),false);
    }

    public String getCode() {
        return this.root.optString(ParseErrors.decodeString(""));
    }

    public boolean isVisible() {
        // The only flag that defaults to true, so a response without this key counts as visible.
        return this.root.optBoolean(JsonResponse.decodeXor(""), true);
    }

    public boolean isLocked() {
        return this.root.optBoolean(ParseErrors.decodeString(""), false);
    }
    public String getDate(){
        return this.root.optString(ParseErrors.decodeString(""));
    }
    public boolean isConfirmed(){
        return this.root.optBoolean(ParseErrors.decodeString(""),false);
    }
    public boolean isRequired(){
        return this.root.optBoolean(JsonResponse.decodeXor(""),false);
    }

    /**
     * Passing null clears the stored data, so getData returns null again.
     */
    public void setDataValue(JSONObject value) {
        if (value != null)
            this.mCmsgData = new XorString(value.toString());
        else
            this.mCmsgData = null;
    }

    /**
     * A stored text that fails to parse throws JSONException.
     */
    public JSONObject getData() throws JSONException {
        if (this.mCmsgData != null)
            return new JSONObject(this.mCmsgData.toString());
        else
            return null;
    }

    public String getTitle() {
        return this.root.optString(JsonResponse.decodeXor(""));
    }

    public void setPendingValue(JSONObject value) {
        if (value != null)
            this.mCmsgPending = new XorString(value.toString());
        else
            this.mCmsgPending = null;
    }

    /**
     * Same rules as getData: null when nothing is stored, otherwise a new object on each call.
     */
    public JSONObject getPending() throws JSONException {
        return (this.mCmsgPending != null ? new JSONObject(this.mCmsgPending.toString()) : null);
    }

    /**
     * Same character-wise XOR scheme as the other decode helpers, with 0x27 for the last character
     * and 0x23 for the one before, alternating toward the start.
     */
    public static String decodeXor(Object obj) {
        String s = (String)obj;
        int len = s.length();
        char[] arr = new char[len];
        // 마지막 글자부터 두 값을 번갈아 XOR
        for (int i=len-1; i >= 0; i--) {
            arr[i] = (char)(s.charAt(i) ^ ((len - 1 - i) % 2 == 0 ? 0x27 : 0x23));
        }
        return new String(arr);
    }
}
