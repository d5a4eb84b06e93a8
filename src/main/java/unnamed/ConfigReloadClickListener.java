/*
 * Dialog button handler that, whichever button is pressed, sends a "CFG_000004" request with
 * bio-auth set to false through a new NetworkRequester, and shows a titled error dialog if
 * building or sending the request throws.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.pin.tran.PinTranVerifyActivity;

public class ConfigReloadClickListener implements DialogInterface.OnClickListener {
    public final PinTranVerifyActivity activity;
    public final Context context;

    public ConfigReloadClickListener(PinTranVerifyActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            CfgSendMessage4 message = new CfgSendMessage4();
            message.setBioAuth(false);
            (new NetworkRequester(this.context, null)).sendMessageRequest("CFG_000004", message, true);
        } catch (Exception e) {
            // The error title is read from the activity's resources, while the dialog is shown on
            // the stored context.
            DialogUtil.showErrorDialogWithTitle(this.context, e, this.activity.getString(R.string.err_msg_tran_network_request), null);
        }

    }
}
