/*
 * Carries a keypad view's layout, labels, text limits, font settings and state flags across
 * Android component or process boundaries as a Parcelable. writeToParcel flattens the fields in
 * one fixed order. Because a Parcel is read sequentially, CREATOR, a
 * TransKeyViewDataParcelCreator, has to read them back in exactly that order.
 */
package com.quarira.transkey;

import android.os.Parcel;
import android.os.Parcelable;

public class TransKeyViewDataParcel implements  Parcelable {
    boolean visible;
    boolean enabled;
    boolean focused;
    boolean hidden;
    boolean active;
    boolean loading;
    boolean checked;
    boolean dirty;
    boolean shuffled;
    boolean singleLine;
    boolean bold;

    int keyboardId;
    int width;
    int height;
    int rowCount;
    int columnCount;
    String title;
    String[] buttonLabels;
    String selectedText;
    int selectedIndex;
    int pageIndex = 0;
    int padding;
    byte[] signature;

    String hint;
    String description;
    String error;
    int maxLength;
    int minLength;

    String fontface;
    int fontsize;

    int textgravity;
    int lineCount;

    int style;
    int colorIndex;

    String pageTitle;
    int timeout;

    /**
     * Defaults are a two-slot buttonLabels array holding nulls, empty strings for selectedText,
     * hint, error and fontface, and zero or false elsewhere; title, description, pageTitle and
     * signature stay null until set.
     */
    public TransKeyViewDataParcel() {
        buttonLabels = new String[2];
        selectedText = "";
        hint = "";
        error = "";
        selectedIndex = 0;
        pageIndex = 0;
        maxLength = 0;
        minLength = 0;
        enabled = false;
        focused = false;
        fontface = "";
        fontsize = 0;
        bold = false;
        textgravity = 0;
        lineCount = 0;
        hidden = false;
        checked = false;
        loading = false;
        dirty = false;
        style = 0;
        singleLine = false;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Ints, strings, arrays and flags are interleaved, so moving any write, or adding a field
        // without a matching read in the creator, shifts every value read after it.
        out.writeInt(this.keyboardId);
        out.writeInt(this.rowCount);
        out.writeInt(this.padding);
        out.writeInt(this.width);
        out.writeString(this.title);
        out.writeStringArray(this.buttonLabels);
        out.writeString(this.selectedText);
        // A null signature, title, description or pageTitle is written with Parcel's null marker,
        // so the reader gets null back.
        out.writeByteArray(this.signature);
        out.writeInt(this.height);
        out.writeInt(this.colorIndex);
        out.writeInt(this.timeout);

        // Each flag goes out as its own one-element boolean array, so the reader consumes one
        // array per flag, here in the order active, shuffled, visible.
        boolean[] _booleanarraytemp = new boolean[1];
        _booleanarraytemp[0] = this.active;
        out.writeBooleanArray(_booleanarraytemp);
        _booleanarraytemp[0] = this.shuffled;
        out.writeBooleanArray(_booleanarraytemp);

        _booleanarraytemp[0] = this.visible;
        out.writeBooleanArray(_booleanarraytemp);

        _booleanarraytemp = null;

        out.writeString(this.description);
        out.writeString(this.hint);
        out.writeString(this.error);
        out.writeInt(this.columnCount);
        out.writeInt(this.selectedIndex);
        out.writeInt(this.pageIndex);
        out.writeInt(this.maxLength);
        out.writeInt(this.minLength);

        // From here one array is reused for enabled, focused, bold, hidden, checked, loading,
        // dirty and singleLine, each written right after it is set.
        _booleanarraytemp = new boolean[1];
        _booleanarraytemp[0] = this.enabled;
        out.writeBooleanArray(_booleanarraytemp);

        _booleanarraytemp[0] = this.focused;
        out.writeBooleanArray(_booleanarraytemp);

        out.writeString(this.fontface);
        out.writeInt(this.fontsize);

        _booleanarraytemp[0] = this.bold;
        out.writeBooleanArray(_booleanarraytemp);

        out.writeInt(this.textgravity);
        out.writeInt(this.lineCount);

        _booleanarraytemp[0] = this.hidden;
        out.writeBooleanArray(_booleanarraytemp);
        _booleanarraytemp[0] = this.checked;
        out.writeBooleanArray(_booleanarraytemp);
        _booleanarraytemp[0] = this.loading;
        out.writeBooleanArray(_booleanarraytemp);

        out.writeInt(this.style);

        _booleanarraytemp[0] = this.dirty;
        out.writeBooleanArray(_booleanarraytemp);

        out.writeString(this.pageTitle);

        _booleanarraytemp[0] = this.singleLine;
        out.writeBooleanArray(_booleanarraytemp);
    }

    @Override
    public int describeContents() {
        // 0 states that the written data holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<TransKeyViewDataParcel> CREATOR = new TransKeyViewDataParcelCreator();
}
