/*
 * Clears the manager's pattern view when run, unless the manager reports that a new pattern is in
 * progress.
 */
package com.quarira.transkey.pattern;

class ClearPatternTask implements Runnable {

  final TransKeyPatternManager manager;

  ClearPatternTask(TransKeyPatternManager manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    if (!manager.patternInProgress) {
      manager.patternView.clearPattern();
    }
  }

}
