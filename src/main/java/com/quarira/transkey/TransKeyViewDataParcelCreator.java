/*
 * Rebuilds a TransKeyViewDataParcel by reading each field from the Parcel in a fixed sequence. The
 * reads must match the writer's sequence field for field and type for type, or every field after a
 * mismatch is read from the wrong place.
 */
package com.quarira.transkey;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads TransKeyViewDataParcel back in the order of its writeToParcel.
 */
class TransKeyViewDataParcelCreator implements Parcelable.Creator<TransKeyViewDataParcel> {

    @Override
    public TransKeyViewDataParcel createFromParcel(Parcel in) {
        TransKeyViewDataParcel d = new TransKeyViewDataParcel();
        d.keyboardId = in.readInt();
        d.rowCount = in.readInt();
        d.padding = in.readInt();
        d.width = in.readInt();
        d.title = in.readString();
        // createStringArray and createByteArray give back the arrays as written, or null where a
        // null array was written.
        d.buttonLabels = in.createStringArray();
        d.selectedText = in.readString();
        d.signature = in.createByteArray();
        d.height = in.readInt();
        d.colorIndex = in.readInt();
        d.timeout = in.readInt();
        // Each boolean travels as a boolean array and only its first element is kept. An empty
        // array here throws ArrayIndexOutOfBoundsException, and a null array throws
        // NullPointerException.
        d.active = in.createBooleanArray()[0];
        d.shuffled = in.createBooleanArray()[0];
        d.visible = in.createBooleanArray()[0];
        d.description = in.readString();
        d.hint = in.readString();
        d.error = in.readString();
        d.columnCount = in.readInt();
        d.selectedIndex = in.readInt();
        d.pageIndex = in.readInt();
        d.maxLength = in.readInt();
        d.minLength = in.readInt();
        d.enabled = in.createBooleanArray()[0];
        d.focused = in.createBooleanArray()[0];
        d.fontface = in.readString();
        d.fontsize = in.readInt();
        d.bold = in.createBooleanArray()[0];
        d.textgravity = in.readInt();
        d.lineCount = in.readInt();
        d.hidden = in.createBooleanArray()[0];
        d.checked = in.createBooleanArray()[0];
        d.loading = in.createBooleanArray()[0];
        d.style = in.readInt();
        d.dirty = in.createBooleanArray()[0];
        d.pageTitle = in.readString();
        d.singleLine = in.createBooleanArray()[0];
        return d;
    }

    @Override
    public TransKeyViewDataParcel[] newArray(int size) {
        // All elements start as null, as Parcelable.Creator.newArray expects.
        return new TransKeyViewDataParcel[size];
    }
}
