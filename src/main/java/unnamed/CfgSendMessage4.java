/*
 * Builds the outgoing CFG_000004 request, which carries the push registration, approval-notice,
 * biometric and marketing flags. The constructor prepares the send message. Each setter whose name
 * ends in Yn puts its string under a key name from PushSettingKeys. The boolean setters turn true
 * and false into two decoded constants and then delegate to the matching Yn setter.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class CfgSendMessage4
   extends TxMessage
{
   public static final String CFG_ID = "CFG_000004";

   private PushSettingKeys keys = new PushSettingKeys(this, null);

   public CfgSendMessage4()
      throws Exception
   {
      super.initSendMessage();
   }

   public void setPushRegYn(String value)
         throws JSONException
   {
      mSendMessage.put(PushSettingKeys.getPushRegYnKey(keys), value);
   }

   /**
    * The flag picks between two decoded strings. setMarketingYn has no boolean form, so callers
    * must pass its string directly.
    */
   public void setPushReg(boolean flag)
      throws JSONException
   {
      setPushRegYn(flag ? EditTextUtil.decodeText("") : BiometricAuthHelper.decodeXor(""));
   }

   public void setPushAprNoti(boolean flag)
      throws JSONException
   {
      setPushAprNotiYn(flag ? EditTextUtil.decodeText("") : BiometricAuthHelper.decodeXor(""));
   }

   public void setBioAuthYn(String value)
         throws JSONException
   {
      mSendMessage.put(PushSettingKeys.getBioAuthYnKey(keys), value);
   }

   public void setPushAprNotiYn(String value)
         throws JSONException
   {
      mSendMessage.put(PushSettingKeys.getPushAprNotiYnKey(keys), value);
   }

   public void setBioAuth(boolean flag)
         throws JSONException
   {
      setBioAuthYn(flag ? EditTextUtil.decodeText("") : BiometricAuthHelper.decodeXor(""));
   }

   public void setMarketingYn(String value)
         throws JSONException
   {
      mSendMessage.put(PushSettingKeys.getMarketingYnKey(keys), value);
   }
}
