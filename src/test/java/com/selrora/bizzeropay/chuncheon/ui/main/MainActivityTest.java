/*
 * Checks what the main screen builds from the replies stored in memory preferences before each
 * test. Two banner groups give three banner pages with one indicator dot each. Two menu entries
 * give two cards, one of which reports its closed message when tapped. The settings button opens
 * SettingMainActivity, whose list shows the stored settings menu. The auto slide task is run by
 * hand to see it step through the banners and wrap back to the first.
 */
package com.selrora.bizzeropay.chuncheon.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalin.sws.pref.MemoryPreferenceDelegator;
import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.main.content.BannerViewPager;
import com.selrora.bizzeropay.chuncheon.ui.setting.SettingMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ItemArray;
import unnamed.PageIndicator;
import unnamed.MemberReply;

/**
 * The main screen as the login leaves it: banner pages from the intro reply's groups, menu cards and the settings
 * list from the login reply, the title bar's settings button, and the auto slide that wraps to the first banner.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void storeReplies() throws Exception {
        // hidden key names read as "" (group name, menu name)
        JSONArray groups = new JSONArray()
                .put(new JSONObject().put("", "Event").put("BNR_IMG_LIST", new JSONArray().put(new JSONObject()).put(new JSONObject())))
                .put(new JSONObject().put("", "Shop").put("BNR_IMG_LIST", new JSONArray().put(new JSONObject())));
        // Stored wrapped in ItemArray under the key the intro step fills, which is where the main
        // screen reads its banner groups.
        MemoryPreferenceDelegator.getInstance().put("KEY_MEM_PREF_MG_BANNER_GRP_LIST", new ItemArray(groups));
        // MemberReply parses a login reply, and its two lists are stored under the keys the login
        // would fill.
        MemberReply login = new MemberReply(new JSONObject()
                .put("MAIN_TAB_MNU_LIST", new JSONArray()
                        .put(new JSONObject().put("", "Pay").put("MNU_AVAILABLE_YN", "Y"))
                        .put(new JSONObject().put("", "Gift").put("MNU_AVAILABLE_YN", "").put("MNU_AVAILABLE_MSG", "Closed today")))
                .put("SET_MNU_LIST", new JSONArray().put(new JSONObject().put("", "Push"))));
        MemoryPreferenceDelegator.getInstance().put("KEY_MEM_PREF_MG_MAIN_TAB_LIST", login.getMainTabMenuList());
        MemoryPreferenceDelegator.getInstance().put("KEY_MEM_PREF_MG_SET_MNU_LIST", login.getSetMenuList());
    }

    @Test
    public void showsBannersMenusAndOpensSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().setAction("com.selrora.bizzeropay.action_cmpl_login")).setup().get();
        BannerViewPager banners = main.findViewById(R.id.vp_main_banner);
        // Each image is its own page: Event's two images plus Shop's one make three.
        assertEquals(3, banners.getAdapter().getCount());
        assertEquals(3, ((PageIndicator) main.findViewById(R.id.pi_main_banner)).getChildCount());
        // The first page takes its title from its group's name, "Event".
        assertEquals("Event", ((TextView) banners.getChildAt(0).findViewById(R.id.tv_banner_title)).getText().toString());

        ViewGroup menus = main.findViewById(R.id.ll_main_menu);
        // Both entries get a card, whether they are available or not.
        assertEquals(2, menus.getChildCount());
        assertEquals("Pay", ((TextView) menus.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        menus.getChildAt(1).performClick();
        assertEquals("Closed today", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        View settingButton = main.findViewById(R.id.btn_title_setting);
        assertTrue(settingButton.isShown());
        settingButton.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingMainActivity.class.getName(), next.getComponent().getClassName());
        SettingMainActivity setting = Robolectric.buildActivity(SettingMainActivity.class, next).setup().get();
        ListView list = setting.findViewById(R.id.lv_setting_menu);
        // getView(0, null, list) builds the first row directly, so no layout pass is needed to
        // read its text.
        assertEquals("Push", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_menu_nm)).getText().toString());
    }

    @Test
    public void autoSlideMovesOnAndWrapsToTheFirstBanner() {
        // Built without the login action; the banners still come from the groups stored in
        // storeReplies, three pages in all.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BannerViewPager banners = main.findViewById(R.id.vp_main_banner);
        PageIndicator indicator = main.findViewById(R.id.pi_main_banner);
        // the screen's own 3-second timer would move the banner too on a slow run
        banners.stopAutoScroll();
        // With three pages, each run moves one page on, 0 to 1 to 2, and then wraps to 0; the
        // indicator must follow every step.
        for (int expected : new int[]{1, 2, 0}) {
            new unnamed.BannerAutoSlideTask(banners).run();
            // The page change the task posts runs only when the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected, banners.getCurrentItem());
            assertEquals(expected, indicator.getSelectedPage());
        }
    }
}
