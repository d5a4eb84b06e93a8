// Stand-in for Google Play Services' Task (com.google.android.gms:play-services-tasks), not served by
// Maven Central: an already finished task that tells whether it succeeded.
package com.google.android.gms.tasks;

public class Task<T> {
    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
