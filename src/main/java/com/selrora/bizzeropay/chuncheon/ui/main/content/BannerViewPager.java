/*
 * ViewPager for the main-screen banners that advances on a Timer. setBanners installs the adapter
 * and gives the indicator the page count. startAutoScroll and stopAutoScroll create and cancel at
 * most one Timer at a time, and detaching from the window cancels it too. Static accessors expose
 * the private fields to code outside the class.
 */
package com.selrora.bizzeropay.chuncheon.ui.main.content;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Timer;

import unnamed.BannerAutoSlideTask;
import unnamed.BannerPageListener;
import unnamed.PageIndicator;

/**
 * 메인 화면 배너. 일정 시간마다 다음 배너로 넘어간다. (마지막 다음은 처음)
 */
public class BannerViewPager extends ViewPager {
    private final String tag = getClass().getSimpleName();
    private Context context;
    private PageIndicator pageIndicator;
    private PagerAdapter bannerAdapter;
    private Timer timer;
    /**
     * In milliseconds, as Timer.schedule reads it: the first slide comes 3 s after start, then one
     * every 3 s.
     */
    private final long interval = 3000;

    public BannerViewPager(Context context) {
        super(context);
        init(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        addOnPageChangeListener(new BannerPageListener(this));
    }

    /**
     * 배너 어댑터와 페이지 표시기를 연결한다.
     */
    public void setBanners(PagerAdapter adapter, PageIndicator indicator) {
        this.bannerAdapter = adapter;
        this.pageIndicator = indicator;
        setAdapter(adapter);
        if (indicator != null) {
            indicator.setPageCount(adapter.getCount());
        }
    }

    public synchronized void startAutoScroll() {
        // No timer starts if one is already running, if no adapter is set, or if there are fewer
        // than 2 pages; with a single banner the pager stays still.
        if (timer != null || bannerAdapter == null || bannerAdapter.getCount() < 2) {
            return;
        }
        timer = new Timer();
        timer.schedule(new BannerAutoSlideTask(this), interval, interval);
    }

    public synchronized void stopAutoScroll() {
        if (timer != null) {
            timer.cancel();
            // Set to null so a later startAutoScroll can create a new timer.
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here means no slide task keeps running for a view that is no longer in a
        // window.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    public static String getLogTag(BannerViewPager pager) {
        return pager.tag;
    }

    public static PageIndicator getPageIndicator(BannerViewPager pager) {
        return pager.pageIndicator;
    }

    public static PagerAdapter getBannerAdapter(BannerViewPager pager) {
        return pager.bannerAdapter;
    }

    public static Context getHostContext(BannerViewPager pager) {
        return pager.context;
    }
}
