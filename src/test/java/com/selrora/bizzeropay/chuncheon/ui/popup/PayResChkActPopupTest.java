package com.selrora.bizzeropay.chuncheon.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.brilalin.sws.pref.MemoryPreferenceDelegator;
import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.web.ui.WebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Created, not resumed: onResume's poll builds a NetworkRequester, which stops in its constructor (a hidden property
// name). The poll's steps and the server's answer are handed in as the timer task and NetworkRequester would.
@RunWith(RobolectricTestRunner.class)
public class PayResChkActPopupTest {

    @Test
    public void eachPollMovesTheDotsAndASuccessOpensTheCompletionPageOnce() throws Exception {
        // Base of the completion page's URL; the result check appends the tran date and sequence
        // extras to it.
        MemoryPreferenceDelegator.getInstance().put("KEY_MEM_PREF_MG_ZERO_CMPL_URL", "http://127.0.0.1/cmpl");
        PayResChkActPopup popup = Robolectric.buildActivity(PayResChkActPopup.class, new Intent()
                .putExtra("EXTRA_PAY_TRAN_DT", "20261214").putExtra("EXTRA_PAY_TRAN_SEQ", "77")).create().get();
        ViewGroup dots = popup.findViewById(R.id.ll_progress_container);
        assertEquals(5, dots.getChildCount());
        // Idled so the first dot's selection has landed before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dots.getChildAt(0).findViewById(R.id.iv_progress_dot).isSelected());

        // Five steps over five dots bring the index full circle back to 0.
        for (int poll = 1; poll <= 5; poll++) {
            PayResChkActPopup.callNextProgressStep(popup);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // past the last dot the row starts again
        assertEquals(0, PayResChkActPopup.getProgressIndex(popup));

        // the result check answers "paid": the completion page opens and the popup closes
        popup.showMessage(popup, "ZERO_000007", new JSONObject().put("", "OK").put("c_available_service", true));
        Intent web = shadowOf(popup).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The config URL followed directly by the date extra and then "77", with no separator
        // between them.
        assertEquals("http://127.0.0.1/cmpl2026121477", web.getStringExtra("EXTRA_WEB_VIEW_URL"));
        assertTrue(popup.isFinishing());
    }
}
