/*
 * Start web screen: before WebActivity's onCreate reads the intent, it sets the URL to a non-empty
 * error extra if one is present, otherwise to the intro URL held in MemoryPreferenceDelegator.
 */
package com.selrora.bizzeropay.chuncheon.ui;

import android.content.Intent;
import android.os.Bundle;

import com.selrora.bizzeropay.chuncheon.web.ui.WebActivity;
import com.brilalin.sws.pref.MemoryPreferenceDelegator;

public class StartAppActivity extends WebActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if(intent.getStringExtra("EXTRA_ERROR_LGN_000001") != null && !intent.getStringExtra("EXTRA_ERROR_LGN_000001").isEmpty()) {
            intent.putExtra("EXTRA_WEB_VIEW_URL", getIntent().getStringExtra("EXTRA_ERROR_LGN_000001"));
        } else {
            intent.putExtra("EXTRA_WEB_VIEW_URL", MemoryPreferenceDelegator.getInstance().get("KEY_MEM_PREF_MG_INTRO_URL"));
        }
        // The modified intent must be set before super.onCreate so that the parent sees
        // EXTRA_WEB_VIEW_URL.
        setIntent(intent);
        super.onCreate(savedInstanceState);
    }
}
