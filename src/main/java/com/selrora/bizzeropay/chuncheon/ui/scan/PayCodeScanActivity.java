/*
 * Camera screen that scans a payment code through a decorated barcode view driven by
 * ScanCaptureManager. onCreate sizes both the decode framing rectangle and the overlay frame image
 * to the same 202 dp square and hides the laser line. It then starts decoding at once only when no
 * permission request was launched; otherwise decoding starts from onRequestPermissionsResult once
 * the camera is granted. Lifecycle calls are forwarded to the capture manager, and onResume
 * requests decoding again each time the screen returns.
 */
package com.selrora.bizzeropay.chuncheon.ui.scan;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.brilalin.sws.log.DevLog;
import com.brilalin.sws.util.Convert;

import unnamed.PermissionHelper;
import unnamed.RequestCodes;
import unnamed.ScanCaptureManager;
import unnamed.StringUnmasker;
import unnamed.TextUnmasker;

/**
 * 결제를 위한 코드 스캔 화면
 */
public class PayCodeScanActivity extends BaseActivity implements DecoratedBarcodeView.TorchListener {

    /** 로그 */
    private final String logTag = getClass().getSimpleName();

	private DecoratedBarcodeView barcodeScannerView;
	private ViewfinderView viewfinderView;

	private ScanCaptureManager capture;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pay_code_scan);
        // 공통 타이틀바 설정
        bindTitleBarDefault(R.id.comm_title_bar);

		initScanner(savedInstanceState);
	}

	/**
	 * Torch changes need no handling; the listener is set only so the view can report them.
	 */
	@Override
	public void onTorchOn() {

	}

	@Override
	public void onTorchOff() {

	}

    /**
     * 스캔 초기화
     */
    private void initScanner(Bundle savedInstanceState) {
        DevLog.iLog(logTag, StringUnmasker.decode(""));

        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);

        barcodeScannerView.setTorchListener(this);

        ((BarcodeView) barcodeScannerView.findViewById(R.id.zxing_barcode_surface)).setFramingRectSize(
                new Size(Convert.getDipToPixel(this, 202), Convert.getDipToPixel(this, 202)));

        ImageView ivScanFrame = findViewById(R.id.iv_scan_frame);

        ViewGroup.LayoutParams frameLayoutParams = ivScanFrame.getLayoutParams();

        frameLayoutParams.width = Convert.getDipToPixel(this, 202);
        frameLayoutParams.height = Convert.getDipToPixel(this, 202);

        ivScanFrame.setLayoutParams(frameLayoutParams);

        viewfinderView = findViewById(R.id.zxing_viewfinder_view);
        // The laser line is hidden, so only the frame image marks where to aim.
        viewfinderView.setLaserVisibility(false);

        capture = new ScanCaptureManager(this, this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);

        // 카메라 권한 다이얼로그를 사용하지 않고 수동 으로 스캔을 시작 하도록 적용
        capture.setShowMissingCameraPermissionDialog(false);

        // A true result defers decoding to onRequestPermissionsResult; a false result starts it
        // immediately.
        if ( !requestCameraPermissionIfNeeded() ) {
            startDecoding();
        }

        DevLog.iLog(logTag, TextUnmasker.decode(""));
    }

    private void startDecoding() {
        capture.decode();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Whether access was granted is decided by re-checking the permissions against their
        // current state rather than reading grantResults; an empty denied list means granted.
        boolean granted = PermissionHelper.filterDeniedPermissions(this, permissions).isEmpty();

        // Results for any other request code are ignored here.
        if ( requestCode == RequestCodes.REQUEST_CAMERA ) {
            if ( !granted ) {
                Toast.makeText(this,
                        String.format(getString(R.string.msg_err_option_permission), getString(R.string.camera)),
                        Toast.LENGTH_SHORT).show();
                // On denial a toast names the camera permission, and the screen stays open without
                // scanning.
                return;
            }

            startDecoding();
        }
    }

    private boolean requestCameraPermissionIfNeeded() {
        return PermissionHelper.requestActivityPermissions(
                this,
                RequestCodes.REQUEST_CAMERA,
                new String[]{android.Manifest.permission.CAMERA}
        );
    }

	@Override
	public void onResume() {
		super.onResume();
		// The capture manager is resumed before decode is requested, so the camera view is active
		// first.
		capture.onResume();

        // 수동 으로 스캔을 시작
        startDecoding();
	}

	@Override
	public void onPause() {
		super.onPause();
		capture.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The capture manager adds its own state to the same bundle that initializeFromIntent
		// receives on recreation.
		capture.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		capture.onDestroy();
	}

}
