/*
 * List adapter for the settings menu. Each row shows the menu name of a SessionInfo item, and one
 * fixed menu code is drawn differently: its arrow is hidden and the app version is shown instead.
 * Rows are recycled through a MenuItemHolder kept in each view's tag.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrora.bizzeropay.chuncheon.R;
import com.brilalin.jex.WebActionBridge;
import com.brilalin.sws.util.ComUtil;

import java.util.ArrayList;

public class SettingMenuAdapter extends BaseAdapter {
    private Context                  context;
    private ArrayList<SessionInfo>   items;

    public SettingMenuAdapter(Context context, ArrayList<SessionInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The count and positions come straight from the list passed in, so that list must not be
        // null.
        return items.size();
    }

    @Override
    public SessionInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            MenuItemHolder holder;

            // A holder is created only for a newly inflated row; recycled rows reuse the holder
            // cached in their tag.
            if(convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_setting_menu, null);
                holder = new MenuItemHolder(this, convertView);
                convertView.setTag(holder);
            } else {
                holder = (MenuItemHolder) convertView.getTag();
            }

            MenuItemHolder.getNameView(holder).setText(getItem(position).getMenuName());

            // Both branches set both visibilities, because a recycled row keeps whatever its
            // previous item left.
            if (WebActionBridge.decodeString("").equals(getItem(position).getMenuCode())) {
                MenuItemHolder.getArrowView(holder).setVisibility(View.GONE);
                MenuItemHolder.getVersionView(holder).setVisibility(View.VISIBLE);
                // The version text is a fixed prefix followed by the installed version of this
                // app's own package.
                MenuItemHolder.getVersionView(holder).setText(PermissionHelper.decodeXor("") + ComUtil.getCurrentAppVer(context, context.getPackageName()));

                // setLetterSpacing API 21 이상 부터 사용 가능하기 때문에 조건 추가
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    MenuItemHolder.getVersionView(holder).setLetterSpacing(-0.06f);
                }

            } else {
                MenuItemHolder.getArrowView(holder).setVisibility(View.VISIBLE);
                MenuItemHolder.getVersionView(holder).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // A failure while binding is logged, and the row view is still returned to the list.
            DialogUtil.printStackTraceIfDebug(e);
        }

        return convertView;
    }
}
