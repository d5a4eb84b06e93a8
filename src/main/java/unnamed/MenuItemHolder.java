/*
 * View holder for a settings menu row: it looks up the name, version and arrow views once from the
 * row view, and static getters return them so later code can reuse those lookups instead of
 * searching the row again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrora.bizzeropay.chuncheon.R;

/**
 * 설정 메뉴 목록 셀
 */
public class MenuItemHolder {

	final public SettingMenuAdapter adapter;
	private ImageView arrowView;
	private TextView nameView;
	private TextView versionView;

	public MenuItemHolder(SettingMenuAdapter adptr, View rowData){
		adapter=adptr;
		// findViewById returns null when the id is not in the row layout, and the matching getter
		// then returns null.
		nameView=(TextView) rowData.findViewById(R.id.tv_menu_nm);
		versionView=(TextView) rowData.findViewById(R.id.tv_ver_info);
		arrowView=(ImageView) rowData.findViewById(R.id.iv_right_arrow);
	}

	public static ImageView getArrowView(MenuItemHolder aHolder) {
		return aHolder.arrowView;
	}

	public static TextView getNameView(MenuItemHolder aHolder) {
		return aHolder.nameView;
	}
	
	public static TextView getVersionView(MenuItemHolder aHolder) {
		return aHolder.versionView;
	}

}
