/*
 * A keypad built on BaseKeypadView. It supplies its key background drawables by resource-name
 * lookup, clears displayText before running the base initialisation, and builds its layout through
 * the base class using the inherited layout field.
 */
package com.quarira.transkey;

import android.content.Context;

import com.me.zhanghai.android.patternlock.x;
import com.quarira.transkey.logging.DebugLog;
import com.quarira.transkey.util.StringTable;

/**
 * 보안 키패드
 */
public class KeypadView extends BaseKeypadView {

	private static final String label = ""; 

	@Override
	protected void getKeyBackground() {
		// getIdentifier resolves the names against packageName and returns 0 for any name it
		// cannot find.
		keyDefaultBackground = resources.getIdentifier(StringTable.decode(""), x.i(""), packageName);
		keyPressedBackground = resources.getIdentifier(StringTable.decode(""), x.i(""), packageName);
		keyDisabledBackground = resources.getIdentifier(StringTable.decode(""), x.i(""), packageName);
		keyFocusedBackground = resources.getIdentifier(StringTable.decode(""), x.i(""), packageName);
		keyNormalBackground = resources.getIdentifier(StringTable.decode(""), x.i(""), packageName);
	}

	@Override
	protected void init(int type, StringBuffer blankPositions,  int screenOrientation,  boolean isRooted,  boolean isClientModule,  int version) {
		// Cleared before super.init so the base setup always starts from empty text.
		displayText = "";
		KeypadView.super.init(type, blankPositions, screenOrientation, isRooted, isClientModule, version);
	}

	public KeypadView(Context context, KeypadListener listener, boolean isNormal, StringBuffer blankPositions) {
		super(context, listener, isNormal, blankPositions);

		DebugLog.debug(logTag, StringTable.decode(""));
	}
	
	@Override
	public void createKeyboardLayout() {
		DebugLog.debug(logTag, x.i(""));
		// Hands the inherited layout field to the base builder.
		super.createKeyboardLayout(this.layout);
	}
}
