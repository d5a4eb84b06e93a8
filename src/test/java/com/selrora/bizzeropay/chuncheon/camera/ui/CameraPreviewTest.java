/*
 * Builds a CameraPreview with a new IndexCounter and checks that isPreviewing turns on with
 * startPreview on its own holder and off again with stopPreview.
 */
package com.selrora.bizzeropay.chuncheon.camera.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IndexCounter;

@RunWith(RobolectricTestRunner.class)
public class CameraPreviewTest {

    @Test
    public void previewingOnlyWhileTheCameraIsOpen() {
        CameraPreview preview = new CameraPreview(RuntimeEnvironment.getApplication(), new IndexCounter());
        assertFalse(preview.isPreviewing());
        preview.startPreview(preview.getHolder());
        assertTrue(preview.isPreviewing());
        preview.stopPreview();
        assertFalse(preview.isPreviewing());
    }
}
