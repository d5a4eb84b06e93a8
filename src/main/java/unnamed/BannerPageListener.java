/*
 * Reacts to page changes of a BannerViewPager. It logs each scroll callback under the pager's log
 * tag and restarts the pager's auto-scroll whenever a page is selected or scrolling comes to rest.
 * On selection it also moves the pager's page indicator to the new position.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.selrora.bizzeropay.chuncheon.ui.main.content.BannerViewPager;
import com.brilalin.sws.log.DevLog;

public class BannerPageListener implements ViewPager.OnPageChangeListener {

    public final BannerViewPager pager;

    public BannerPageListener(BannerViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        DevLog.iLog(BannerViewPager.getLogTag(pager), BridgeMessage.decode("") + position);
    }

    @Override
    public void onPageSelected(int position) {
        DevLog.iLog(BannerViewPager.getLogTag(pager), BridgeMessage.decode("") + position);
        // Auto-scroll is stopped and started again on every selection, so it resumes from the
        // newly selected page.
        pager.stopAutoScroll();
        pager.startAutoScroll();
        BannerViewPager.getPageIndicator(pager).selectPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        DevLog.iLog(BannerViewPager.getLogTag(pager), ServerNoticeInfo.decodeString((Object) "") + state);

        // Only the idle state restarts auto-scroll; the dragging and settling states are just
        // logged.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            pager.stopAutoScroll();
            pager.startAutoScroll();
        }
    }
}
