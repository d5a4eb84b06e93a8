/*
 * Shows the settings menu list kept in memory preferences under KEY_SET_MNU_LIST. loadMenus copies
 * each row of that ItemResponse into a SessionInfo with its code, name, type, availability and
 * availability message. The filled list is then handed to SettingMenuAdapter.
 */
package com.selrora.bizzeropay.chuncheon.ui.setting;

import android.os.Bundle;
import android.widget.ListView;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;
import com.brilalin.sws.pref.MemoryPreferenceDelegator;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.DialogUtil;
import unnamed.ItemResponse;
import unnamed.MemPrefKeys;
import unnamed.RecvMessage;
import unnamed.SessionInfo;
import unnamed.SettingMenuAdapter;

/**
 * 설정 화면: 로그인 응답의 설정 메뉴 목록 (메뉴 코드, 이름, 종류, 사용 가능 여부와 안내)
 */
public class SettingMainActivity extends BaseActivity {
    private ListView menuList;
    /**
     * Filled once by loadMenus, and the adapter gets this same list.
     */
    private final ArrayList<SessionInfo> items = new ArrayList<SessionInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_main);
        bindTitleBarDefault(R.id.comm_title_bar);
        menuList = findViewById(R.id.lv_setting_menu);
        // Loading runs before setAdapter so the adapter starts with the full list.
        loadMenus();
        menuList.setAdapter(new SettingMenuAdapter(this, items));
    }

    private void loadMenus() {
        Object list = MemoryPreferenceDelegator.getInstance().getObject(MemPrefKeys.KEY_SET_MNU_LIST);
        // A missing or differently typed value leaves the list empty.
        if (!(list instanceof ItemResponse)) {
            return;
        }
        try {
            ItemResponse rows = (ItemResponse) list;
            for (int i = 0; i < rows.getLength(); i++) {
                // move selects row i, and the getters below read that row.
                rows.move(i);
                // Each menu gets its own SessionInfo over an empty JSON message, then filled by
                // the setters.
                SessionInfo menu = new SessionInfo(new RecvMessage(new JSONObject()));
                menu.setMenuCode(rows.getMenuCode());
                menu.setMenuName(rows.getMenuName());
                menu.setMenuTypeCode(rows.getMenuTypeCode());
                menu.setAvailable(rows.isAvailable());
                menu.setAvailableMsg(rows.getAvailableMsg());
                items.add(menu);
            }
        } catch (Exception e) {
            // A failure midway keeps the rows already added and is only printed.
            DialogUtil.printStackTraceIfDebug(e);
        }
    }
}
