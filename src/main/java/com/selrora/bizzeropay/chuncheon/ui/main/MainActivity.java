/*
 * Main screen that draws banner pages and menu cards from lists kept in memory preferences, and
 * reacts to the action of the intent that started or reused it. refresh rebuilds both lists.
 * handleAction runs on create and on each new intent, and shows the main notices after login,
 * shows a push dialog, refreshes, or shows an auto-logout dialog that restarts the intro. Banner
 * auto-scroll follows the resume and pause cycle.
 */
package com.selrora.bizzeropay.chuncheon.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.push.PushReceiver;
import com.selrora.bizzeropay.chuncheon.push.data.PushInfo;
import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;
import com.selrora.bizzeropay.chuncheon.ui.IntroActivity;
import com.selrora.bizzeropay.chuncheon.ui.comm.CommTitleBar;
import com.selrora.bizzeropay.chuncheon.ui.comm.ScaleCardView;
import com.selrora.bizzeropay.chuncheon.ui.main.content.BannerViewPager;
import com.selrora.bizzeropay.chuncheon.ui.main.content.MainMenuItem;
import com.brilalin.sws.pref.MemoryPreferenceDelegator;
import com.brilalin.sws.util.Convert;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionNames;
import unnamed.AppUpdateManager;
import unnamed.NoticesFinishedListener;
import unnamed.DialogUtil;
import unnamed.ItemArray;
import unnamed.ItemResponse;
import unnamed.MemPrefKeys;
import unnamed.NoticePopupManager;
import unnamed.PageIndicator;

/**
 * 메인 화면: 배너, 메뉴 카드, 메인 공지, 받은 푸시
 */
public class MainActivity extends BaseActivity implements NoticesFinishedListener {
    private BannerViewPager bannerPager;
    private PageIndicator pageIndicator;
    private LinearLayout menuContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bindTitleBarDefault(R.id.comm_title_bar);
        // The main type shows only the setting button.
        titleBar.setTitleBarType(CommTitleBar.TYPE_MAIN);
        bannerPager = findViewById(R.id.vp_main_banner);
        pageIndicator = findViewById(R.id.pi_main_banner);
        menuContainer = findViewById(R.id.ll_main_menu);
        // The views are drawn before the launching intent's action is handled, so a refresh action
        // just redraws them.
        refresh();
        handleAction(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this one.
        setIntent(intent);
        handleAction(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerPager.startAutoScroll();
    }

    @Override
    public void onPause() {
        // Stopped before super.onPause, so the banner timer is cancelled for the whole paused
        // period.
        bannerPager.stopAutoScroll();
        super.onPause();
    }

    /**
     * 메인 화면이 받은 액션을 처리한다.
     */
    private void handleAction(Intent intent) {
        // A null intent or an unknown action does nothing.
        String action = intent == null ? null : intent.getAction();
        if (ActionNames.ACTION_CMPL_LOGIN.equals(action)) {
            showMainNotices();
        } else if (ActionNames.ACTION_RECEIVE_PUSH.equals(action)) {
            PushInfo pushInfo = intent.getParcelableExtra("EXTRA_PUSH_INFO");
            if (pushInfo != null) {
                // No cancel listener is passed and the dialog is not kept, unlike in
                // PushReceiver.onReceive.
                PushReceiver.showPushDialog(this, pushInfo, null);
            }
        } else if (ActionNames.ACTION_REFRESH_MAIN.equals(action) || ActionNames.ACTION_CMPL_MSG.equals(action)) {
            refresh();
        } else if (ActionNames.ACTION_AUTO_LOGOUT.equals(action)) {
            DialogUtil.showSimpleDialog(this, getString(R.string.msg_auto_logout), new AutoLogoutConfirm());
        }
    }

    /** 로그아웃 확인: 처음 화면부터 다시 시작한다. */
    private class AutoLogoutConfirm implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intro = new Intent(MainActivity.this, IntroActivity.class);
            // The intro starts with CLEAR_TOP and NEW_TASK and this screen finishes, so the
            // startup chain runs again from its first step.
            intro.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intro);
            finish();
        }
    }

    /**
     * 메인 공지 그룹을 보여준다.
     */
    private void showMainNotices() {
        try {
            // Without an app configuration there are no notices to show; any other failure is only
            // logged.
            if (AppUpdateManager.getInstance().getAppConfig() == null) {
                return;
            }
            new NoticePopupManager(this, AppUpdateManager.getInstance().getAppConfig().getActList(), this)
                    .showForActivity(MainActivity.class);
        } catch (Exception e) {
            DialogUtil.printStackTraceIfDebug(e);
        }
    }

    /**
     * Nothing follows the main notices, so this callback is empty.
     */
    @Override
    public void onFinished() {
    }

    /**
     * 배너와 메뉴를 다시 그린다.
     */
    public void refresh() {
        // The stop comes first because startAutoScroll does nothing while a timer exists, so
        // without it the old timer would keep running over the new adapter. After the swap, a list
        // with fewer than 2 pages starts no timer.
        bannerPager.stopAutoScroll();
        bannerPager.setBanners(new BannerAdapter(loadBanners()), pageIndicator);
        bannerPager.startAutoScroll();
        loadMenus();
    }

    /**
     * 인트로 거래에서 받은 배너 그룹들: 그룹의 이미지마다 한 페이지 (그룹 이름을 보여준다)
     */
    private List<String> loadBanners() {
        List<String> banners = new ArrayList<String>();
        // A missing entry, or one of a different type, yields an empty list and so no banner
        // pages.
        Object groups = MemoryPreferenceDelegator.getInstance().getObject(MemPrefKeys.KEY_BANNER_GRP_LIST);
        if (!(groups instanceof ItemArray)) {
            return banners;
        }
        try {
            ItemArray groupList = (ItemArray) groups;
            for (int i = 0; i < groupList.getLength(); i++) {
                groupList.move(i);
                JSONArray images = (JSONArray) groupList.getImageList();
                // Each image gets its own page, labelled with its group's name: group A with 2
                // images and group B with 1 give [A, A, B].
                for (int j = 0; j < images.length(); j++) {
                    banners.add(groupList.getListName());
                }
            }
        } catch (Exception e) {
            // A failure partway through keeps the pages collected so far.
            DialogUtil.printStackTraceIfDebug(e);
        }
        return banners;
    }

    /**
     * 로그인 응답의 메인 메뉴 목록으로 메뉴 카드를 만든다. (이름과 안내 문구)
     */
    private void loadMenus() {
        // Cleared first so that repeated refresh calls replace the cards instead of appending to
        // them; when the list is missing, the container stays empty.
        menuContainer.removeAllViews();
        Object list = MemoryPreferenceDelegator.getInstance().getObject(MemPrefKeys.KEY_MAIN_TAB_LIST);
        if (!(list instanceof ItemResponse)) {
            return;
        }
        try {
            ItemResponse rows = (ItemResponse) list;
            for (int i = 0; i < rows.getLength(); i++) {
                rows.move(i);
                ScaleCardView card = new ScaleCardView(this);
                MainMenuItem item = new MainMenuItem(this);
                item.setMenuTitle(rows.getMenuName());
                item.setMenuDesc(rows.getAvailableMsg());
                card.addView(item);
                // Each card's handler keeps this row's availability and message as they were read
                // while building.
                card.setOnClickListener(new MenuClick(rows.isAvailable(), rows.getAvailableMsg()));
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and content
                // height, with a 12 dp gap below each card.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                params.bottomMargin = Convert.getDipToPixel(this, 12);
                menuContainer.addView(card, params);
            }
        } catch (Exception e) {
            DialogUtil.printStackTraceIfDebug(e);
        }
    }

    /** 메뉴 카드: 지금 쓸 수 없는 메뉴면 그 안내를 보여준다. */
    private class MenuClick implements View.OnClickListener {
        private final boolean available;
        private final String notice;

        MenuClick(boolean available, String notice) {
            this.available = available;
            this.notice = notice;
        }

        @Override
        public void onClick(View v) {
            // A click on an available menu does nothing here; an unavailable one shows its message
            // only when that message is non-empty.
            if (!available && !TextUtils.isEmpty(notice)) {
                DialogUtil.showSimpleDialog(MainActivity.this, notice, null);
            }
        }
    }

    /** 배너 페이지: 배너 이름을 보여준다. */
    private static class BannerAdapter extends PagerAdapter {
        private final List<String> banners;

        BannerAdapter(List<String> banners) {
            this.banners = banners;
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the match test, and
            // destroyItem removes that same view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_main_banner, container, false);
            ((TextView) page.findViewById(R.id.tv_banner_title)).setText(banners.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
