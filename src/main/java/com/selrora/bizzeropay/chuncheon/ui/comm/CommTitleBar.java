/*
 * Builds the shared top bar from a layout with back, close and setting buttons and a title, and
 * shows only the buttons that match a type string. The type and title can come from XML attributes
 * at construction or be set later, and one click listener serves all three buttons.
 */
package com.selrora.bizzeropay.chuncheon.ui.comm;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selrora.bizzeropay.chuncheon.R;

/**
 * 화면 상단의 공통 타이틀 바 (이전, 제목, 설정, 닫기)
 */
public class CommTitleBar extends FrameLayout {
    /** 설정 버튼만 보이는 메인 화면 타입 */
    public static final String TYPE_MAIN = "MAIN";
    /** 이전 버튼만 보이는 타입 (기본) */
    public static final String TYPE_BACK = "BACK";
    /** 닫기 버튼만 보이는 타입 */
    public static final String TYPE_CLOSE = "CLOSE";
    /** 버튼이 없는 타입 */
    public static final String TYPE_NONE = "NONE";

    private View backButton, closeButton, settingButton;
    private TextView titleView;

    public CommTitleBar(Context context) {
        super(context);
        initViews(context, null);
    }

    public CommTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public CommTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // The inflated layout is attached to this frame, so the findViewById calls below find the
        // buttons as children.
        LayoutInflater.from(context).inflate(R.layout.layout_comm_title_bar, this, true);
        backButton = findViewById(R.id.btn_title_back);
        closeButton = findViewById(R.id.btn_title_close);
        settingButton = findViewById(R.id.btn_title_setting);
        titleView = findViewById(R.id.tv_title_bar_title);

        // With no attributes, or no type attribute, the bar uses the back type.
        String type = TYPE_BACK;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommTitleBar);
            setTitle(a.getString(R.styleable.CommTitleBar_commTitle));
            if (a.getString(R.styleable.CommTitleBar_commTitleType) != null) {
                type = a.getString(R.styleable.CommTitleBar_commTitleType);
            }
            // The styled attributes are recycled once both strings have been read.
            a.recycle();
        }
        setTitleBarType(type);
    }

    /**
     * 타이틀 바의 버튼들에 리스너를 건다. (리스너는 버튼의 id로 구분한다)
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The frame itself gets no listener; only the three buttons do, so the listener must tell
        // them apart by id.
        backButton.setOnClickListener(listener);
        closeButton.setOnClickListener(listener);
        settingButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title == null ? "" : title);
    }

    /**
     * 타이틀 바 타입에 맞는 버튼만 보이게 한다. (알 수 없는 타입은 이전 버튼)
     * @param type TYPE_MAIN, TYPE_BACK, TYPE_CLOSE, TYPE_NONE
     */
    public void setTitleBarType(String type) {
        // The type is upper-cased, so "close" works like TYPE_CLOSE, and null becomes the back
        // type.
        String titleBarType = type == null ? TYPE_BACK : type.toUpperCase();
        settingButton.setVisibility(TYPE_MAIN.equals(titleBarType) ? VISIBLE : GONE);
        closeButton.setVisibility(TYPE_CLOSE.equals(titleBarType) ? VISIBLE : GONE);
        // Back shows for TYPE_BACK and for any unknown type: "foo" shows back only, "main" shows
        // setting only, and "none" hides all three.
        boolean noBack = TYPE_MAIN.equals(titleBarType) || TYPE_CLOSE.equals(titleBarType) || TYPE_NONE.equals(titleBarType);
        backButton.setVisibility(noBack ? GONE : VISIBLE);
    }
}
