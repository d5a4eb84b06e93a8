package unnamed;

import android.content.Context;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.pin.tran.PinTranVerifyActivity;

public class PinVerifyCallback2 implements PinVerifyCallback
{
    public final PinTranVerifyActivity activity;
    public final Context context;

    @Override
    public void onSuccess()
    {
        try {
            CfgSendMessage4 instance = new CfgSendMessage4();
            instance.setBioAuth(true);
            BioAuthListener bioAuthListener = new BioAuthListener(this);
            NetworkRequester requester = new NetworkRequester(context, bioAuthListener);
            requester.sendMessageRequest("CFG_000004", instance, true);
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

    public PinVerifyCallback2(PinTranVerifyActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onError(int resultCode, String message)
    {
        String errCoded = StringCodec.xorText((Object) "");
        String rsltdMsg = message + errCoded + resultCode + DialogUtil.decodeText("");
        DialogUtil2.showMessage(
                this.activity,
                rsltdMsg
        );
    }

    @Override
    public void onCancel()
    {
    }
}
