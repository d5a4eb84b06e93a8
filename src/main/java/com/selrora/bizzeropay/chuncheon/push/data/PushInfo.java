/*
 * Carries one push message's fields between the Firebase service, the in-app broadcast and the
 * activity intent. The Map constructor copies only the keys present in the message data and leaves
 * the rest null. The Parcel constructor and writeToParcel move all eight fields in one fixed
 * order. The getters turn null or empty values into "".
 */
package com.selrora.bizzeropay.chuncheon.push.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Map;

import unnamed.DialogUtil2;
import unnamed.PushInfoCreator;
import unnamed.XorSecureStore;

/**
 * 푸시 정보 전달을 위한 데이터 객체
 */
public class PushInfo implements Parcelable, Cloneable {
    private String title;
    private String body;
    private String link;
    private String sound;
    private String icon;
    private String time;
    private String category;
    private String pushId;

    public PushInfo(Map<String, String> data){
        // A null map yields an object with every field null, which the getters still report as "".
        if(data == null)
            return;
        // Each field is set only when its key exists, so absent keys stay null rather than
        // becoming "".
        if(data.containsKey(DialogUtil2.decodeKey("")))
            title = data.get(XorSecureStore.xorText((Object) ""));
        if(data.containsKey(DialogUtil2.decodeKey("")))
            body = data.get(XorSecureStore.xorText((Object) ""));
        if(data.containsKey(DialogUtil2.decodeKey("")))
            link = data.get(XorSecureStore.xorText((Object) ""));
        if(data.containsKey(DialogUtil2.decodeKey("")))
            sound = data.get(XorSecureStore.xorText((Object) ""));
        if(data.containsKey(DialogUtil2.decodeKey("")))
            icon = data.get(XorSecureStore.xorText((Object) ""));
        if(data.containsKey(DialogUtil2.decodeKey("")))
            time = data.get(XorSecureStore.xorText((Object) ""));
        if(data.containsKey(DialogUtil2.decodeKey("")))
            category = data.get(XorSecureStore.xorText((Object) ""));
        if(data.containsKey(DialogUtil2.decodeKey("")))
            pushId = data.get(XorSecureStore.xorText((Object) ""));
    }

    /**
     * Field order must match writeToParcel exactly: title, body, link, sound, icon, time,
     * category, pushId.
     */
    private PushInfo(Parcel in){
        this.title = in.readString();
        this.body = in.readString();
        this.link = in.readString();
        this.sound = in.readString();
        this.icon = in.readString();
        this.time = in.readString();
        this.category = in.readString();
        this.pushId = in.readString();
    }

    /**
     * This public overload lets PushInfoCreator, which is outside this package, reach the private
     * Parcel constructor. The creator argument itself is never read.
     */
    public PushInfo(Parcel in, PushInfoCreator creator){
        this(in);
    }

    public static final Creator<PushInfo> CREATOR = new PushInfoCreator();

    /**
     * Never returns null. A missing or empty body gives "", which keeps the notification text
     * non-null.
     */
    public String getBody() {
        if(TextUtils.isEmpty(body))
            return "";
        return body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(link);
        dest.writeString(sound);
        dest.writeString(icon);
        dest.writeString(time);
        dest.writeString(category);
        dest.writeString(pushId);
    }

    public String getTitle() {
        if(TextUtils.isEmpty(title))
            return "";
        return title;
    }

    public String getPushId() {
        if(TextUtils.isEmpty(pushId))
            return "";
        return pushId;
    }

    public String getCategory() {
        if(TextUtils.isEmpty(category))
            return "";
        return category;
    }

    public String getLink() {
        if(TextUtils.isEmpty(link))
            return "";
        return link;
    }

    public String getTime() {
        if(TextUtils.isEmpty(time))
            return "";
        return time;
    }

    /**
     * Because the class implements Cloneable, super.clone does not throw here. It copies the eight
     * field references, and since Strings cannot change, the clone and the original stay
     * independent.
     */
    @Override
    public PushInfo clone() throws CloneNotSupportedException {
        return (PushInfo) super.clone();
    }

    public String getSound() {
        if(TextUtils.isEmpty(sound))
            return "";
        return sound;
    }

    public String getIcon() {
        if(TextUtils.isEmpty(icon))
            return "";
        return icon;
    }

}
