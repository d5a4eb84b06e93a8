/*
 * Builds a compound date picker from three NumberPicker wheels inflated from a layout: year
 * 1900–2100, month shown as Jan–Dec, and day 1–31. It reports the chosen date as a string of
 * digits. The Format attribute decides which wheels are visible and which fields getDate joins.
 * Any wheel change runs onValueChange, which in YYYYMMDD mode trims the day range to the selected
 * month's length and then hands getDate() to the registered listener. setDatePickerFormat must run
 * before setDate or getDate, because both read mFormat; the constructor calls it first and then
 * loads today's date.
 */
package com.brilalin.sws.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.brilalin.sws.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CommDatePickerView extends LinearLayout implements NumberPicker.OnValueChangeListener {

	private NumberPicker day, month, year;
	private OnCustomDatePickerListener listener;
	private Context mContext;
	/**
	 * Fixed eight-digit pattern, used both to print today's date in the constructor and to parse
	 * the input of setDate.
	 */
	private SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Scratch calendar reused to look up a month's day count; its time is overwritten on every
	 * check.
	 */
	private Calendar calendar;
	private String mFormat;


	public CommDatePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		try{
			mContext = context;
			// On API level 15 only, the context is wrapped and given CustomNumberPickerStyle
			// before inflating, so the wheels pick up that style there.
			if (Build.VERSION.SDK_INT == 15) {
				mContext = new ContextWrapper(mContext);
				mContext.setTheme(R.style.CustomNumberPickerStyle);
			}
			addView(
					inflate(mContext, R.layout.layout_comm_date_picker_layout, null),
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


			day = this.findViewById(R.id.day);
			month = this.findViewById(R.id.month);
			year = this.findViewById(R.id.year);

			calendar = Calendar.getInstance();
			day.setMinValue(1);
			day.setMaxValue(31);
			month.setMinValue(1);
			month.setMaxValue(12);
			year.setMinValue(1900);
			year.setMaxValue(2100);

			day.setWrapSelectorWheel(true);
			month.setWrapSelectorWheel(true);
			year.setWrapSelectorWheel(true);

			month.setDisplayedValues(new String[] { "Jan", "Feb", "Mar", "Apr",
					"May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" });

			// The attribute is read with no namespace, e.g. Format="YYYYMM" in the XML; a missing
			// attribute falls back to YYYYMMDD.
			setDatePickerFormat(attrs != null ? attrs.getAttributeValue(null, "Format") : null);
			setDate(df.format(calendar.getTime()));
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setDatePickerFormat(String format) {
		final String YYYYMMDD = "YYYYMMDD";
		final String YYYY	  = "YYYY";
		final String MM		  = "MM";
		final String DD	      = "DD";
		final String MMDD	  = "MMDD";
		final String YYYYMM	  = "YYYYMM";

		// The match below is case-sensitive: an unknown string such as "yyyymmdd" reaches default,
		// leaves the wheels as inflated, and makes getDate return an empty string.
		mFormat = (format == null || TextUtils.isEmpty(format)) ? YYYYMMDD : format;

		switch (mFormat) {
			case YYYYMMDD:
				year	.setVisibility(View.VISIBLE);
				month	.setVisibility(View.VISIBLE);
				day		.setVisibility(View.VISIBLE);
				break;
			case YYYYMM:
				year	.setVisibility(View.VISIBLE);
				month	.setVisibility(View.VISIBLE);
				day		.setVisibility(View.GONE);
				break;
			case YYYY:
				year	.setVisibility(View.VISIBLE);
				month	.setVisibility(View.GONE);
				day		.setVisibility(View.GONE);
				break;
			case MMDD:
				year	.setVisibility(View.GONE);
				month	.setVisibility(View.VISIBLE);
				day		.setVisibility(View.VISIBLE);
				break;
			case MM:
				year	.setVisibility(View.GONE);
				month	.setVisibility(View.VISIBLE);
				day		.setVisibility(View.GONE);
				break;
			case DD:
				year	.setVisibility(View.GONE);
				month	.setVisibility(View.GONE);
				day		.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}

		// The wheel listeners are registered here rather than in the constructor, so wheel changes
		// start reporting only once a format has been set.
		day		.setOnValueChangedListener(this);
		month	.setOnValueChangedListener(this);
		year	.setOnValueChangedListener(this);
	}

	public void setOnCustomDatePickerListener( OnCustomDatePickerListener listener){
		this.listener = listener;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

		try {
			// In every other format the day wheel is reopened to 1–31 without checking the month's
			// length.
			if(mFormat.equals("YYYYMMDD")) changeDayBasedOnMonthOrYear();
			else							day.setMaxValue(31);

			if (listener != null)
				listener.onCustomDatePickerValueChange(
						getDate());
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private void changeDayBasedOnMonthOrYear() throws ParseException{
		// Parses the year and month, the first six characters of getDate(), as yyyyMM. For
		// 20240215 that is February 2024, whose actual maximum is 29, so the wheel becomes 1–29
		// and a selected day above 29 is first set to 29.
		calendar.setTime(new SimpleDateFormat("yyyyMM").parse(getDate().substring(0, 6)));            
		if(day.getValue()>calendar.getActualMaximum(Calendar.DATE))
		{
			day.setValue(calendar.getActualMaximum(Calendar.DATE));
		}
		day.setMaxValue(calendar.getActualMaximum(Calendar.DATE));
	}

	public void setDate(String dateString) {
		try {
			// Input that is not exactly eight characters is ignored silently; non-numeric text
			// throws NumberFormatException to the caller, because only ParseException is caught.
			if(dateString.length()!=8) return;
			year	.setValue(Integer.parseInt(dateString.substring(0,4)));
			month	.setValue(Integer.parseInt(dateString.substring(4,6)));
			// The range is reopened to 31 before setting the day, so the given day is not wrapped
			// or limited by the shorter range left by an earlier month.
			day		.setMaxValue(31);
			day		.setValue(Integer.parseInt(dateString.substring(6, dateString.length())));

			if(mFormat.equalsIgnoreCase("YYYYMMDD")) {

				// In full-date mode only, the day range is then narrowed to the parsed month's
				// actual length.
				calendar.setTime(df.parse(dateString));

				day.setMaxValue(calendar.getActualMaximum(Calendar.DATE));
			}
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
	}
	public String getDate() {

		// Joins the selected fields in year, month, day order; e.g. year 2024, month 3 and day 5
		// give 20240305 in YYYYMMDD.
		switch (mFormat) {
			case "YYYYMMDD":
				return getYear() + getMonth() + getDay();
			case "YYYYMM":
				return getYear() + getMonth();
			case "YYYY":
				return getYear();
			case "MMDD":
				return getMonth() + getDay();
			case "MM":
				return getMonth();
			case "DD":
				return getDay();
			default:
				return "";
		}
	}
	public String getYear() {
		return year.getValue() + "";
	}

	public String getMonth() {
		// Pads to two digits so that getDate has a fixed width; e.g. 3 becomes "03".
		return ((month.getValue () < 10) ? "0" + month.getValue() : month.getValue() + "");
	}

	public String getDay() {
		return ((day.getValue() < 10) ? "0" + day.getValue() : day.getValue() + "");
	}

	/**
	 * Receives the getDate() string after every wheel change.
	 */
	public interface OnCustomDatePickerListener {
		void onCustomDatePickerValueChange(String dateString);
	}
}
