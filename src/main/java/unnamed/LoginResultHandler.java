/*
 * Handler that receives the result of a RequestWorker check and reports it through the owning
 * LoadingController. In both branches the progress dialog is dismissed if it is showing. On
 * RESULT_OK, the session ID and token from the message bundle go to the callback's
 * onAppIronPassed. Otherwise an error text is built from the ERROR_RESULT_CODE value and passed to
 * LoadingController.showMessage.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selrora.bizzeropay.chuncheon.R;

public class LoginResultHandler extends Handler {

	public final LoadingController owner;

	public LoginResultHandler(LoadingController owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		StringBuilder sb = null;
		// Any value of what other than RESULT_OK is treated as a failure.
		if (msg.what == RequestWorker.RESULT_OK) {
			if (LoadingController.getProgressDialog(this.owner) != null && LoadingController.getProgressDialog(this.owner).isShowing()) {
				LoadingController.getProgressDialog(this.owner).dismiss();
			}
			Bundle bundle = msg.getData();
			String sessId = bundle.getString("SESSION_ID");
			String tokenValue = bundle.getString("TOKKEN_VALUE");
			LoadingController.getCallback(this.owner).onAppIronPassed(sessId, tokenValue);
		} else {
			if (LoadingController.getProgressDialog(this.owner) != null && LoadingController.getProgressDialog(this.owner).isShowing()) {
				LoadingController.getProgressDialog(this.owner).dismiss();
			}
			Bundle bundle = msg.getData();
			String errCode = bundle.getString("ERROR_RESULT_CODE");
			sb = new StringBuilder();
			sb.append(LoadingController.getActivity(this.owner).getString(R.string.err_msg_appiron));
			sb.append(SessionInfo.decodeString(""));

			String localizedMessage = null;
			// formatResult turns the code into a description; an empty description selects the
			// network error text below.
			String errorLog = LoadingController.formatResult(this.owner, errCode);
			// A code with the decoded prefix gets the network error text plus the raw code. A code
			// without it gets the network text only if formatResult returned nothing; otherwise it
			// gets the general error text with both the description and the code.
			if ((!errCode.isEmpty()) && (errCode.startsWith(EditTextUtil.decodeText("")))) {
				sb = new StringBuilder();
				sb.append(LoadingController.getActivity(this.owner).getString(R.string.err_msg_network_appiron));
				sb.append(SessionInfo.decodeString(""));
				sb.append(errCode);
				sb.append(EditTextUtil.decodeText(""));
				localizedMessage = sb.toString();
			} else {
				if (TextUtils.isEmpty(errorLog)) {
					sb = new StringBuilder();
					sb.append(LoadingController.getActivity(this.owner).getString(R.string.err_msg_network_appiron));
					sb.append(SessionInfo.decodeString(""));
					sb.append(errCode);
					sb.append(EditTextUtil.decodeText(""));
					localizedMessage = sb.toString();
				} else {
					sb = new StringBuilder();
					sb.append(LoadingController.getActivity(this.owner).getString(R.string.err_msg_appiron));
					sb.append(SessionInfo.decodeString(""));
					sb.append(errorLog);
					sb.append(EditTextUtil.decodeText(""));
					sb.append(errCode);
					sb.append(SessionInfo.decodeString(""));
					localizedMessage = sb.toString();
				}
			}
			// Every branch above sets localizedMessage, so a built text is always shown here.
			LoadingController.showMessage(this.owner, localizedMessage);
		}
	}
}
