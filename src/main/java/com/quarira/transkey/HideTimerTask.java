package com.quarira.transkey;

/**
 * Hides the last typed character of the pop-over's input row behind the password image after
 * mTK_Hide_Timer_Delay seconds.
 */
class HideTimerTask implements Runnable {

    private final TransKeyPopOver popOver;

    /**
     * Holds the pop-over so the delayed run acts on the same input row.
     */
    HideTimerTask(TransKeyPopOver popOver) {
        this.popOver = popOver;
    }

    @Override
    public void run() {
        popOver.replaceLastWithPasswordImage();
    }
}
