/*
 * Horizontal row of dots, one per page. setPageCount rebuilds the dots and selects page 0, and
 * selectPage moves the on drawable from the previous dot to the chosen one and keeps that index in
 * selected.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrora.bizzeropay.chuncheon.R;
import com.brilalin.sws.util.Convert;

/**
 * 배너 페이지 수만큼 점을 보여주고 선택된 페이지의 점을 강조한다.
 */
public class PageIndicator extends LinearLayout {
    /**
     * A value of -1 means no dot is highlighted, which is the state before any dots exist.
     */
    private int selected = -1;

    public PageIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setPageCount(int count) {
        removeAllViews();
        // Each dot is 8dp square with 4dp margin on each side, so neighbouring dots sit 8dp apart.
        int size = Convert.getDipToPixel(getContext(), 8);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dot.setBackgroundResource(R.drawable.shape_page_dot_off);
            addView(dot, params);
        }
        // Reset before selectPage(0) so it does not try to switch off a stale index. With count 0
        // no page is selected and selected stays -1.
        selected = -1;
        selectPage(0);
    }

    public void selectPage(int page) {
        // Out-of-range pages are ignored and leave the current selection, and so is any page while
        // there are no dots.
        if (page < 0 || page >= getChildCount()) {
            return;
        }
        if (selected >= 0 && selected < getChildCount()) {
            getChildAt(selected).setBackgroundResource(R.drawable.shape_page_dot_off);
        }
        getChildAt(page).setBackgroundResource(R.drawable.shape_page_dot_on);
        selected = page;
    }

    public int getSelectedPage() {
        return selected;
    }
}
