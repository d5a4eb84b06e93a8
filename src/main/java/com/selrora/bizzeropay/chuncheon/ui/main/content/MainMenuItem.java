/*
 * Compound view for one main-screen menu entry. Each constructor inflates item_main_menu into this
 * LinearLayout and keeps references to its icon, title and description views, which the setters
 * then fill. Setters that take resource ids resolve them through the stored context and delegate
 * to the String or Drawable overloads. If setup throws, the exception is only reported through
 * DialogUtil, and any view reference not yet assigned stays null.
 */
package com.selrora.bizzeropay.chuncheon.ui.main.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrora.bizzeropay.chuncheon.R;

import unnamed.DialogUtil;

/**
 * 메인화면 각 아이템
 */
public class MainMenuItem extends LinearLayout {
    private Context context;

    private ImageView iconView;
    private TextView titleView, descView;

    public MainMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    public void setIconImage(Drawable drawable) {
        // Sets the drawable as the view's background, so it is stretched to the view's bounds.
        iconView.setBackground(drawable);
    }

    public void setIconImage(int res) {
        // Lollipop and later use the theme-aware getDrawable overload; earlier versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setIconImage(context.getResources().getDrawable(res, context.getTheme()));
        } else {
            setIconImage(context.getResources().getDrawable(res));
        }
    }

    public void setMenuTitle(int resString) {
        setMenuTitle(context.getString(resString));
    }
    public void setMenuTitle(String title) {
        titleView.setText(title);
    }

    public void setMenuDesc(int resString) {
        setMenuDesc(context.getString(resString));
    }
    /**
     * This overload keeps styling spans in the text, which the String overloads cannot carry.
     */
    public void setMenuDesc(Spanned desc) {
        descView.setText(desc);
    }
    public void setMenuDesc(String desc) {
        descView.setText(desc);
    }

    public MainMenuItem(Context context) {
        super(context);
        initViews(context);
    }


    public MainMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        try {
            this.context = context;
            // Inflated with a null parent, so the root's layout params are dropped; the next lines
            // supply match_parent width (-1), wrap_content height (-2) and centre gravity.
            View view = View.inflate(this.context, R.layout.item_main_menu, null);
            LayoutParams layoutParams = new LayoutParams(-1, -2);
            layoutParams.gravity = Gravity.CENTER;
            addView(view, layoutParams);
            // Lets children draw past this layout's bounds and padding instead of being clipped.
            this.setClipChildren(false);
            this.setClipToPadding(false);

            iconView = view.findViewById(R.id.iv_icon);
            titleView = view.findViewById(R.id.tv_title);
            descView = view.findViewById(R.id.tv_desc);
        } catch(Exception e) {
            DialogUtil.printStackTraceIfDebug(e);
        }
    }
}
