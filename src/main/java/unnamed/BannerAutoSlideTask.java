/*
 * Timer task that, on each tick, posts a BannerAutoScroller to the UI thread of the banner pager's
 * host Activity. It skips the tick when the pager has no host context.
 */
package unnamed;

import android.app.Activity;

import com.selrora.bizzeropay.chuncheon.ui.main.content.BannerViewPager;

import java.util.TimerTask;

public class BannerAutoSlideTask extends TimerTask {
    public final BannerViewPager pager;

    @Override
    public void run() {
        if (BannerViewPager.getHostContext(this.pager) == null) {
            return;
        }
        ((Activity) BannerViewPager.getHostContext(this.pager)).runOnUiThread(new BannerAutoScroller(this));
    }

    public BannerAutoSlideTask(BannerViewPager pager) {
        this.pager = pager;
    }
}
