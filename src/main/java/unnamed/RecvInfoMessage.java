/*
 * Received message that lists service URLs: intro, site, notice, customer service, phone
 * certification, and several payment and gift pages. The constructor parses the object with
 * initRecvMessage. Each getter reads one string using a key name held in the UrlConfig instance
 * and can throw JSONException from getString.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class RecvInfoMessage
   extends TxMessage
{
   /**
    * A field initializer, so keys is set before the constructor body runs and is ready for any
    * getter.
    */
   private UrlConfig keys = new UrlConfig(this, null);

   public String getPhoneCertUrl()
      throws JSONException
   {
      return getString(UrlConfig.getPhoneCertUrl(keys));
   }

   public RecvInfoMessage(Object o)
      throws Exception
   {
      super.initRecvMessage(o);
   }

   public String getIntroUrl()
      throws JSONException
   {
      return getString(UrlConfig.getIntroUrl(keys));
   }

   public String getSiteUrl()
      throws JSONException
   {
      return getString(UrlConfig.getSiteUrl(keys));
   }

   public String getZeroApproveUrl()
      throws JSONException
   {
      return getString(UrlConfig.getZeroApproveUrl(keys));
   }

   public String getZeroGiftBuyUrl()
      throws JSONException
   {
      return getString(UrlConfig.getZeroGiftBuyUrl(keys));
   }

   public String getNotiUrl()
      throws JSONException
   {
      return getString(UrlConfig.getNotiUrl(keys));
   }

   public String getZeroCmplUrl()
      throws JSONException
   {
      return getString(UrlConfig.getZeroCmplUrl(keys));
   }

   public String getCsUrl()
      throws JSONException
   {
      return getString(UrlConfig.getCsUrl(keys));
   }

   public String getZeroGiftAuthUrl()
      throws JSONException
   {
      return getString(UrlConfig.getZeroGiftAuthUrl(keys));
   }
}
