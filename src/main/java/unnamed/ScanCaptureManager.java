/*
 * Barcode capture manager that, once a code is decoded, builds the result Intent from the scanned
 * text and from any web callback extras of the launching Intent. It then sets RESULT_OK and closes
 * the scanner through CaptureManager.closeAndFinish.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * 결제 코드 스캔 관리자: 읽은 코드를 EXTRA_SCAN_CODE_DATA 로 호출한 화면에 돌려준다.
 * 웹 콜백(EXTRA_WEB_CALLBACK, EXTRA_WEB_CALLBACK_DATA)은 시작 Intent 의 값을 그대로 돌려준다.
 */
public class ScanCaptureManager extends CaptureManager {
    public final Activity activity;
    public final DecoratedBarcodeView.TorchListener torchListener;

    public ScanCaptureManager(Activity activity, DecoratedBarcodeView.TorchListener torchListener, DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
        this.activity = activity;
        this.torchListener = torchListener;
    }

    @Override
    protected void returnResult(BarcodeResult rawResult) {
        Intent launch = activity.getIntent();
        Intent data = new Intent();
        data.putExtra("EXTRA_SCAN_CODE_DATA", rawResult.getText());
        // Extras missing from the launch Intent are left out, not added as null, so the caller can
        // test for them with hasExtra.
        if (launch.hasExtra("EXTRA_WEB_CALLBACK")) {
            data.putExtra("EXTRA_WEB_CALLBACK", launch.getStringExtra("EXTRA_WEB_CALLBACK"));
        }
        if (launch.hasExtra("EXTRA_WEB_CALLBACK_DATA")) {
            data.putExtra("EXTRA_WEB_CALLBACK_DATA", launch.getStringExtra("EXTRA_WEB_CALLBACK_DATA"));
        }
        // The result is set before closeAndFinish so it is already in place when the activity
        // finishes.
        activity.setResult(Activity.RESULT_OK, data);
        closeAndFinish();
    }
}
