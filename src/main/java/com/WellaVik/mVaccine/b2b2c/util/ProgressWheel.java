/*
 * Draws a circular progress ring: a grey full circle, a blue arc over it that starts at the top
 * and sweeps clockwise by the progress in degrees, and a centred text. The setters clamp and store
 * their values and then request a redraw with postInvalidate, so they may be called from a worker
 * thread while onDraw runs on the UI thread.
 */
package com.WellaVik.mVaccine.b2b2c.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The scan screen's round progress: an arc of 0..360 degrees with a text (the percent) in its middle. */
public final class ProgressWheel extends View {

	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	private float progress = 0;
	private String text = "";

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		rimPaint.setStyle(Paint.Style.STROKE);
		// Stroke widths and text size are in dp, scaled by density. At density 2 the ring is 16 px
		// thick.
		rimPaint.setStrokeWidth(8 * density);
		rimPaint.setColor(Color.LTGRAY);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(8 * density);
		barPaint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(20 * density);
	}

	public void setProgress(float degrees) {
		// Progress is in degrees, not percent, so 50% is 180. Values outside 0..360 are clamped:
		// 400 draws a full circle and -5 draws no arc.
		progress = Math.max(0, Math.min(360, degrees));
		postInvalidate();
	}

	public float getProgress() {
		return progress;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
		postInvalidate();
	}

	public String getText() {
		return text;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float inset = rimPaint.getStrokeWidth();
		// The oval is inset by the full stroke width on each side so the stroke, which is centred
		// on the oval's edge, stays inside the padding. In a 200 px square with no padding and a
		// 16 px stroke, the oval spans 16 to 184.
		bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
				getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		// -90 degrees is the 12 o'clock position, and positive sweeps go clockwise on an Android
		// canvas.
		canvas.drawArc(bounds, -90, progress, false, barPaint);
		// Ascent is negative, so shifting the baseline by half of descent plus ascent centres the
		// glyphs vertically instead of sitting them on the centre line.
		float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(text, bounds.centerX(), y, textPaint);
	}
}
