package unnamed;

import com.selrora.bizzeropay.chuncheon.ui.main.content.BannerViewPager;

/**
 * 다음 배너 페이지를 보여주기 위한 Runnable (마지막 페이지 다음에는 처음으로 돌아감)
 */
public class BannerAutoScroller implements Runnable {

    public final BannerAutoSlideTask holder;

    public BannerAutoScroller(BannerAutoSlideTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        int current = holder.pager.getCurrentItem();

        if (current == BannerViewPager.getBannerAdapter(holder.pager).getCount() - 1) {
            holder.pager.setCurrentItem(0);
        } else {
            holder.pager.setCurrentItem(current + 1, true); // 다음 페이지로 이동
        }
    }
}
