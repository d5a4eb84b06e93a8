/*
 * Hosts one WebViewFragment under the common title bar. The fragment is created from the intent's
 * extras the first time and found again by tag after recreation. Results for request codes 9216,
 * 8448, 9472 and 9473 are passed on to the fragment. Back first walks the web view's history.
 */
package com.selrora.bizzeropay.chuncheon.web.ui;

import android.content.Intent;
import android.os.Bundle;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;

import unnamed.WebViewFragment;

/**
 * 웹 화면: 공통 타이틀 바 아래에 WebViewFragment를 띄운다.
 * EXTRA_WEB_VIEW_URL, EXTRA_WEB_VIEW_DATA, EXTRA_WEB_POST_PARAM, EXTRA_CONTENT_TITLE(_TYPE)를 받는다.
 */
public class WebActivity extends BaseActivity {
    private static final String FRAGMENT_TAG = "WEB_VIEW_FRAGMENT";
    private WebViewFragment webViewFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        bindTitleBarDefault(R.id.comm_title_bar);

        // After recreation the fragment manager has already restored the fragment under this tag,
        // so it is reused instead of adding a second one.
        webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (webViewFragment == null) {
            webViewFragment = new WebViewFragment();
            webViewFragment.setSavedArgs(getIntent().getExtras());
            // commitNow adds the fragment at once, so it is attached before onCreate returns.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_web_container, webViewFragment, FRAGMENT_TAG)
                    .commitNow();
        }
    }

    /**
     * 웹 뷰(CommWebView)가 이 화면으로 시작한 요청의 결과를 조각에 넘긴다.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing is forwarded when there is no fragment.
        if (webViewFragment == null) {
            return;
        }
        // Other request codes stop at super.
        if (requestCode == 9216 || requestCode == 8448 || requestCode == 9472 || requestCode == 9473) {
            webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only when there is no web view or no page to go back to.
        if (webViewFragment != null && webViewFragment.getWebView() != null && webViewFragment.getWebView().canGoBack()) {
            webViewFragment.getWebView().goBack();
            return;
        }
        super.onBackPressed();
    }
}
