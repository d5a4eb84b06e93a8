/*
 * Shows the pattern control across the whole screen. onCreate inflates the layout by resource
 * name, wires the cancel button and creates the manager from the launching Intent. It then
 * registers itself for results and adds the pattern view so that it fills the container. Each
 * result path sets the activity result and finishes, and onDestroy takes the view down again.
 */
package com.quarira.transkey.pattern;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.quarira.transkey.ITransKeyActionListener;

/**
 * Full-screen pattern lock with encrypted cells: hosts TransKeyPatternManager in its container
 * (layout transkey_pattern_activity) and returns the manager's result extras with RESULT_OK when a
 * pattern is drawn, RESULT_CANCELED when it is too short or the cancel button is pressed.
 */
public class TransKeyPatternActivity extends Activity implements ITransKeyActionListener {

    private TransKeyPatternManager patternManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("transkey_pattern_activity", "layout", getPackageName()));
        RelativeLayout container = findViewById(
                getResources().getIdentifier("transkey_pattern_container", "id", getPackageName()));
        View cancelButton = findViewById(getResources().getIdentifier("transkey_pattern_cancel", "id", getPackageName()));
        cancelButton.setOnClickListener(new CancelClickListener(this));

        patternManager = new TransKeyPatternManager(this, getIntent(), container);
        patternManager.setiTransKeyActionListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // A negative return means the pattern view was not set up, so the activity ends at once as
        // cancelled.
        if (patternManager.addPatternCtrlView(params) < 0) {
            onCancel();
        }
    }

    @Override
    protected void onDestroy() {
        if (patternManager != null) {
            // The null check covers an activity that is destroyed before onCreate got as far as
            // creating the manager.
            patternManager.removePatternCtrlView();
        }
        super.onDestroy();
    }

    /**
     * Ends with RESULT_CANCELED and no result Intent. This differs from cancel(Intent), which
     * passes on the manager's extras.
     */
    void onCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void done(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void cancel(Intent data) {
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
