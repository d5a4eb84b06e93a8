package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class RecvInfoMessage
   extends TxMessage
{
   private UrlConfig keys = new UrlConfig(this, null);

   public String getAccountNo()
      throws JSONException
   {
      return getString(UrlConfig.getPhoneCertUrl(keys));
   }

   public RecvInfoMessage(Object o)
      throws Exception
   {
      super.initRecvMessage(o);
   }

   public String getBankName()
      throws JSONException
   {
      return getString(UrlConfig.getIntroUrl(keys));
   }

   public String getMemberName()
      throws JSONException
   {
      return getString(UrlConfig.getSiteUrl(keys));
   }

   public String getOrgName()
      throws JSONException
   {
      return getString(UrlConfig.getZeroApproveUrl(keys));
   }

   public String getPhone()
      throws JSONException
   {
      return getString(UrlConfig.getZeroGiftBuyUrl(keys));
   }

   public String getEmail()
      throws JSONException
   {
      return getString(UrlConfig.getNotiUrl(keys));
   }

   public String getAddress()
      throws JSONException
   {
      return getString(UrlConfig.getZeroCmplUrl(keys));
   }

   public String getZipCode()
      throws JSONException
   {
      return getString(UrlConfig.getCsUrl(keys));
   }

   public String getId()
      throws JSONException
   {
      return getString(UrlConfig.getZeroGiftAuthUrl(keys));
   }
}
