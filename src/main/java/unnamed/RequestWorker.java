package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eltenor.appiron.android.AppIronClient;
import com.eltenor.appiron.android.AppIronException;
import com.eltenor.appiron.android.AppIronResult;
import com.selrora.bizzeropay.chuncheon.R;

import java.io.IOException;
import java.util.Locale;

/**
 * LoadingController's background job: runs the AppIron integrity check against the server named
 * by R.string.appiron_server_url and hands the result to the controller's handler
 * (LoginResultHandler): what 1000 with SESSION_ID and TOKKEN_VALUE, or ERROR_RESULT_CODE.
 */
public class RequestWorker implements Runnable {

	public static final int RESULT_OK = 1000;
	public static final int RESULT_ERROR = -1;

	private final LoadingController controller;

	public RequestWorker(LoadingController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		Activity activity = LoadingController.getActivity(controller);
		Handler handler = LoadingController.getHandler(controller);
		// Starts as an error; what becomes 1000 only once authentication returns.
		Message msg = handler.obtainMessage(RESULT_ERROR);
		Bundle data = new Bundle();
		try {
			AppIronResult result = AppIronClient.getInstance().authenticateApp(activity,
					activity.getString(R.string.appiron_server_url));
			// Set after the call, so any caught throw leaves RESULT_ERROR with ERROR_RESULT_CODE.
			msg.what = RESULT_OK;
			data.putString("SESSION_ID", result.getSessionId());
			data.putString("TOKKEN_VALUE", result.getToken());
		} catch (AppIronException e) {
			// The engine's code padded to four digits: 7 gives "0007"; Locale.US keeps ASCII
			// digits.
			data.putString("ERROR_RESULT_CODE", String.format(Locale.US, "%04d", e.getErrorCode()));
		} catch (IOException e) {
			// getMessage may be null; valueOf then stores the text "null".
			data.putString("ERROR_RESULT_CODE", String.valueOf(e.getMessage()));
		} catch (RuntimeException e) {
			data.putString("ERROR_RESULT_CODE", e.toString());
		} catch (LinkageError e) {
			// the AppIron native libraries are missing
			data.putString("ERROR_RESULT_CODE", e.toString());
		}
		// Sent on success and on every caught failure, so the handler hears back unless another
		// Error escapes.
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
