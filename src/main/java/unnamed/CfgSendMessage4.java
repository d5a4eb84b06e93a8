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

   public void setFirstValue(String value)
         throws JSONException
   {
      mSendMessage.put(PushSettingKeys.getPushRegYnKey(keys), value);
   }

   public void setFirstFlag(boolean flag)
      throws JSONException
   {
      setFirstValue(flag ? EditTextUtil.decodeText("") : BiometricAuthHelper.decodeXor(""));
   }

   public void setSecondFlag(boolean flag)
      throws JSONException
   {
      setThirdValue(flag ? EditTextUtil.decodeText("") : BiometricAuthHelper.decodeXor(""));
   }

   public void setSecondValue(String value)
         throws JSONException
   {
      mSendMessage.put(PushSettingKeys.getBioAuthYnKey(keys), value);
   }

   public void setThirdValue(String value)
         throws JSONException
   {
      mSendMessage.put(PushSettingKeys.getPushAprNotiYnKey(keys), value);
   }

   public void setThirdFlag(boolean flag)
         throws JSONException
   {
      setSecondValue(flag ? EditTextUtil.decodeText("") : BiometricAuthHelper.decodeXor(""));
   }

   public void setFourthValue(String value)
         throws JSONException
   {
      mSendMessage.put(PushSettingKeys.getMarketingYnKey(keys), value);
   }
}
