/*
 * Binds each row Map of ResultLogActivity's list to a row view. It reuses the recycled view when
 * the list offers one and inflates the given layout otherwise. Every row sets its icon, label,
 * virus and size views from the Map. An absent icon is cleared, an absent label falls back to the
 * package name, and a numeric size string is shown as a short file size.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.WellaVik.mVaccine.b2b2c.util.DBManager;
import com.WellaVik.mVaccine.b2b2c.util.mVaccinePreferences;
import com.selrora.bizzeropay.chuncheon.R;

import java.util.ArrayList;
import java.util.Map;

/** The rows of ResultLogActivity: an infected app's icon, label, virus name and size, from the row Maps that it fills. */
final class AppListAdapter extends ArrayAdapter {

	final ResultLogActivity activity;
	private final int rowLayout;

	AppListAdapter(ResultLogActivity resultlogactivity, Context context, int rowLayout, ArrayList rows) {
		super(context, rowLayout, rows);
		activity = resultlogactivity;
		this.rowLayout = rowLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row still holds another item's content, so every view below is set on each
		// call, including a null icon and an empty size.
		View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
		Map map = (Map) getItem(position);

		// label, size and icon as ResultLogActivity.loadBaseInfo puts them
		Object label = map.get(mVaccinePreferences.anyValidIdentifierName(""));
		Object size = map.get(mVaccinePreferences.anyValidIdentifierName(""));
		Object icon = map.get(mVaccinePreferences.anyValidIdentifierName(""));

		ImageView iconView = (ImageView) row.findViewById(R.id.mvaccine_row_icon);
		TextView labelView = (TextView) row.findViewById(R.id.mvaccine_row_label);
		TextView virusView = (TextView) row.findViewById(R.id.mvaccine_row_virus);
		TextView sizeView = (TextView) row.findViewById(R.id.mvaccine_row_size);

		if (icon instanceof Drawable)
			iconView.setImageDrawable((Drawable) icon);
		else
			iconView.setImageDrawable(null);
		// A missing or non-string label shows the DBManager package name instead, so a recycled
		// row does not keep another app's label.
		labelView.setText(label instanceof String ? (String) label : (String) map.get(DBManager.KEY_PACKAGE));
		virusView.setText((String) map.get(DBManager.KEY_VIRUS));
		String sizeText = "";
		// A size string such as "2048" is parsed as bytes and shown in Formatter's short form with
		// a unit. A non-numeric string is shown as it is, and any non-string value leaves the text
		// empty.
		if (size instanceof String) {
			try {
				sizeText = Formatter.formatShortFileSize(getContext(), Long.parseLong((String) size));
			} catch (NumberFormatException e) {
				sizeText = (String) size;
			}
		}
		sizeView.setText(sizeText);
		return row;
	}
}
