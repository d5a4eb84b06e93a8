/*
 * Reacts to the outcome of a PIN check. On success it builds a CfgSendMessage4 with the biometric
 * flag set and sends it through a NetworkRequester whose BioAuthListener holds this callback. On
 * error it shows the result code and message in a dialog over the activity, and cancel does
 * nothing.
 */
package unnamed;

import android.content.Context;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.pin.tran.PinTranVerifyActivity;

public class BioAuthRegisterCallback implements PinVerifyCallback
{
    public final PinTranVerifyActivity activity;
    public final Context context;

    @Override
    public void onSuccess()
    {
        // Any exception while building or sending the request is caught here and shown as a
        // network-request error dialog, so it never reaches the caller.
        try {
            CfgSendMessage4 instance = new CfgSendMessage4();
            instance.setBioAuth(true);
            // The listener is given this callback, so the response handler can reach the activity
            // and context.
            BioAuthListener bioAuthListener = new BioAuthListener(this);
            NetworkRequester requester = new NetworkRequester(context, bioAuthListener);
            requester.sendMessageRequest(CfgSendMessage4.CFG_ID, instance, true);
        }
        catch(Exception e) {
            DialogUtil.showErrorDialogWithTitle(
                    context,
                    (e),
                    (activity.getString(R.string.err_msg_tran_network_request)),
                    null
            );
        }
    }

    public BioAuthRegisterCallback(PinTranVerifyActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onError(int resultCode, String message)
    {
        // The dialog text joins four parts in this order: the message, this StringCodec result,
        // the result code and the DialogUtil.decodeText result.
        String errCoded = StringCodec.xorText((Object) "");
        DialogUtil2.showMessage(
                this.activity,
                message + errCoded + resultCode + DialogUtil.decodeText("")
        );
    }

    /**
     * Cancelling PIN entry sends no request and shows no dialog.
     */
    @Override
    public void onCancel()
    {
    }
}
