/*
 * Stand-in for Google Mobile Vision's com.google.android.gms.vision.Detector (Play Services, not served).
 * A detector is handed camera frames by CameraSource; what it finds goes to its Processor.
 */
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    /** Told of what a frame held. */
    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    /** The items found in one frame, keyed by their order. */
    public static class Detections<T> {
        private final SparseArray<T> items;

        public Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }

    private Processor<T> processor;

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /** Finds the items of one greyscale (NV21 luminance first) frame. */
    public abstract SparseArray<T> detect(byte[] frame, int width, int height);

    /** Runs detect on a frame and hands a non-empty result to the processor. */
    public void receiveFrame(byte[] frame, int width, int height) {
        SparseArray<T> found = detect(frame, width, height);
        // Mobile Vision throws when no processor is set and passes empty results on; this skips
        // both.
        if (processor != null && found.size() > 0) {
            processor.receiveDetections(new Detections<>(found));
        }
    }

    public void release() {
        if (processor != null) {
            processor.release();
            processor = null;
        }
    }
}
