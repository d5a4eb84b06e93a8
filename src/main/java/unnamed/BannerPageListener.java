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
    public void onPageScrolled(int i, float v, int i2) {
        DevLog.iLog(BannerViewPager.getLogTag(pager), BridgeMessage.decode("") + i);
    }

    @Override
    public void onPageSelected(int i) {
        DevLog.iLog(BannerViewPager.getLogTag(pager), BridgeMessage.decode("") + i);
        pager.stopAutoScroll();
        pager.startAutoScroll();
        BannerViewPager.getPageIndicator(pager).selectPage(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        DevLog.iLog(BannerViewPager.getLogTag(pager), ServerNoticeInfo.decodeString((Object) "") + i);

        if (i == ViewPager.SCROLL_STATE_IDLE) {
            pager.stopAutoScroll();
            pager.startAutoScroll();
        }
    }
}
