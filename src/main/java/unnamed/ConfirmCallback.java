/*
 * Bridge listener tied to one notice dialog. When a bridge message arrives with the expected
 * decoded code, it dismisses the dialog. It then either tells the hosting BaseActivity that
 * notices are closed or asks NoticePopupManager to show the next notice of the same group.
 * Callback and request events are accepted and ignored.
 */
package unnamed;

import android.app.AlertDialog;

import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;

import org.json.JSONException;

public class ConfirmCallback
   implements BridgeListener
{
   public final NoticePopupManager popupManager;
   public final AlertDialog dialog;
   public final boolean isDismissEnabled;
   public final String group;

   public ConfirmCallback(
      NoticePopupManager popupManager, AlertDialog dialog, boolean isDismissEnabled, String group)
   {
      super();
      this.popupManager = popupManager;
      this.dialog = dialog;
      this.isDismissEnabled = isDismissEnabled;
      this.group = group;
   }

   @Override
   public void onBridgeMessage(BridgeMessage bridgeMessage)
      throws JSONException
   {
      String code = bridgeMessage.getCode();
      String expectedCode = AppUtil.decodeString("");

      // Messages with any other code leave the dialog open. equals is called on the decoded
      // constant, so a null code simply fails the test.
      if (expectedCode.equals(code))
      {
         this.dialog.dismiss();

         // The dialog is dismissed first, so it is closed before any following notice opens.
         if (this.isDismissEnabled)
         {
            if (NoticePopupManager.getContext(this.popupManager) instanceof BaseActivity)
            {
               ((BaseActivity)NoticePopupManager.getContext(this.popupManager)).onNoticeClosed();
            }
            else
            {
               // incrementIndex runs before showNoticeOf, and its return value chooses which
               // notice of the group is shown.
               NoticePopupManager.showNoticeOf(this.popupManager, this.group, NoticePopupManager.incrementIndex(this.popupManager));
            }
         }
         else
         {
            NoticePopupManager.showNoticeOf(this.popupManager, this.group, NoticePopupManager.incrementIndex(this.popupManager));
         }
      }
   }

   @Override
   public void onBridgeCallback(String response, boolean isSuccess)
   {
   }

   @Override
   public void onBridgeRequest(String name, String response, String subType)
   {
   }
}
