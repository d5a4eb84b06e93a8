/*
 * Builds the scan screen under Robolectric, checks that it asks for the camera on create, then
 * runs the rest of the lifecycle. It then hands a decoded QR result straight to BarcodeView's
 * result callback. The screen must finish with RESULT_OK and return the scanned text together with
 * the web callback name and data it was launched with.
 */
package com.selrora.bizzeropay.chuncheon.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.selrora.bizzeropay.chuncheon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PayCodeScanActivityTest {

    @Test
    public void aScannedCodeGoesBackToTheCallerWithItsWebCallback() throws Exception {
        // no beep: the host JVM cannot open the sound file's descriptor
        Intent start = new Intent().putExtra(Intents.Scan.BEEP_ENABLED, false)
                .putExtra("EXTRA_WEB_CALLBACK", "onScan").putExtra("EXTRA_WEB_CALLBACK_DATA", "{\"n\":1}");
        // Only create runs at first, so getLastRequestedPermission still shows the screen's own
        // request before resume adds a later one.
        ActivityController<PayCodeScanActivity> controller = Robolectric.buildActivity(PayCodeScanActivity.class, start).create();
        PayCodeScanActivity activity = controller.get();
        // the screen asks for the camera itself, before the scanner's own request in onResume
        assertEquals(4097, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The remaining lifecycle steps run in Android's order, so the screen is resumed and
        // visible when the decode result arrives.
        controller.start().postCreate(null).resume().visible();

        // the decoder thread's answer, as BarcodeView receives it
        BarcodeView barcodeView = activity.findViewById(R.id.zxing_barcode_surface);
        // The field is read by reflection because BarcodeView does not expose it; the decoder
        // thread's messages are handled by this Handler.Callback.
        Field field = BarcodeView.class.getDeclaredField("resultCallback");
        field.setAccessible(true);
        // Only the text and format are supplied; the other Result and BarcodeResult arguments are
        // null.
        BarcodeResult result = new BarcodeResult(new Result("PAY-QR-1", null, null, BarcodeFormat.QR_CODE), null);
        ((Handler.Callback) field.get(barcodeView)).handleMessage(
                Message.obtain(null, R.id.zxing_decode_succeeded, result));
        // Lets any work the callback queued on the main looper run before the activity's state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The caller reads the code under EXTRA_SCAN_CODE_DATA, and the two web callback extras
        // come back unchanged from the launch intent.
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals("PAY-QR-1", data.getStringExtra("EXTRA_SCAN_CODE_DATA"));
        assertEquals("onScan", data.getStringExtra("EXTRA_WEB_CALLBACK"));
        assertEquals("{\"n\":1}", data.getStringExtra("EXTRA_WEB_CALLBACK_DATA"));
    }
}
