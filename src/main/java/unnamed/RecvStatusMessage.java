/*
 * Received service status message. It reads the available action, the availability and visibility
 * flags and two further strings, using key names from ServiceKeyNames. setAvailableService lets
 * callers overwrite the availability flag.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class RecvStatusMessage
   extends TxMessage
{
   private ServiceKeyNames keys;

   public String getAvailableAct()
         throws JSONException
   {
      return getString(ServiceKeyNames.getAvailableActKey(keys));
   }

   public boolean isAvailableService()
         throws JSONException
   {
      return getBoolean(ServiceKeyNames.getAvailableServiceKey(keys));
   }

   public RecvStatusMessage(Object o)
      throws Exception
   {
      super.initRecvMessage(o);
      // keys is assigned only after initRecvMessage returns, so it is null during that call. The
      // getters and the setter depend on construction having finished.
      keys = new ServiceKeyNames(this, null);
   }

   public boolean isVisible()
      throws JSONException
   {
      return getBoolean(ServiceKeyNames.getIsVisibleKey(keys));
   }

   public String getValue()
      throws JSONException
   {
      return getString(ServiceKeyNames.getEmptyValue(keys));
   }

   public String getCode()
      throws JSONException
   {
      return getString(ServiceKeyNames.getEmptyValue2(keys));
   }

   public void setAvailableService(boolean availableService)
         throws JSONException
   {
      setBoolean(ServiceKeyNames.getAvailableServiceKey(keys), availableService);
   }
}
