/*
 * Holds a notice's title, kind code and optional link URL, read from a server JSON object.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerNoticeInfo {
    private String title;
    private String kindCode;
    private String linkUrl;

    public ServerNoticeInfo(JSONObject obj) throws JSONException {
        // The title and kind code use getString, so a missing key throws JSONException and no
        // object is built.
        setTitle(obj.getString(CameraManager.decodeText("")));
        setKindCode(obj.getString(RefreshTimer.unscramble("")));
        setLinkUrl(obj.optString(CameraManager.decodeText(""))); // optString -> 없으면 빈문자열 리턴 하기 때문에....
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getKindCode() {
        return kindCode;
    }

    public boolean isKindMatched() {
        // Putting the fixed string first means a null kind code yields false instead of throwing.
        return RefreshTimer.unscramble("").equals(getKindCode());
    }

    public void setKindCode(String kindCode) {
        this.kindCode = kindCode;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Works like a pairwise XOR from the end of the string: characters at an even distance from
     * the end use 0x01 and the others use 0x16. Applying it twice gives back the input.
     */
    public static String decodeString(Object obj) {
        String s = (String) obj;
        int len = s.length();
        char[] chars = new char[len];
        for (int i = len - 1; i >= 0; i--) {
            chars[i] = (char)(s.charAt(i) ^ 0x01);
            if (i - 1 >= 0) {
                chars[i - 1] = (char)(s.charAt(i - 1) ^ 0x16);
                i--;
            }
        }
        return new String(chars);
    }
}
