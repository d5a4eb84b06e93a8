/*
 * Wraps an Android PopupWindow. The constructor creates the window and fetches the WindowManager;
 * callers then set a content view and optionally a background. show runs the onPreShow hook and
 * then sets size, touch and focus on the window. show itself does not display the window.
 */
package com.quarira.transkey;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.me.zhanghai.android.patternlock.x;
import com.me.zhanghai.android.patternlock.z;

public class PopupWindows {
	protected Context context;
	protected PopupWindow popupWindow;
	protected WindowManager windowManager;
	protected View contentView;
	protected Drawable backgroundDrawable = null;

	protected void show(int dropwidth) {
		// setContentView must be called before show, otherwise show throws IllegalStateException.
		if (contentView == null) {
			throw new IllegalStateException(x.i(""));
		}
		onPreShow();

		// When no background was given, an empty BitmapDrawable is used; on older Android
		// versions, outside-touch dismissal needs a background to be set.
		if (backgroundDrawable == null) {
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		} else {
			popupWindow.setBackgroundDrawable(backgroundDrawable);
		}
		// A dropwidth of 0 or less means the width wraps the content.
		if (dropwidth > 0)
			popupWindow.setWidth(dropwidth);
		else
			popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(contentView);
	}

	public PopupWindows(Context context) {
		this.context = context;
		popupWindow = new PopupWindow(context);
		windowManager = (WindowManager) context.getSystemService(x.i(""));
	}

	public void setContentView(View root) {
		contentView = root;
		popupWindow.setContentView(contentView);
	}
	
	public void setContentView(int layoutResID) {
		LayoutInflater inflator = (LayoutInflater) context.getSystemService(z.i_8(""));
		// Inflated with a null parent, so the layout's root layout parameters are not resolved
		// against any parent.
		setContentView(inflator.inflate(layoutResID, null));
	}
	public void setBackgroundDrawable(Drawable background) {
		// Takes effect only on the next show call.
		this.backgroundDrawable = background;
	}
	public void dismiss() {
		popupWindow.dismiss();
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		popupWindow.setOnDismissListener( listener );
	}

	protected void onPreShow() {}
	protected void onPostShow() {}
}
