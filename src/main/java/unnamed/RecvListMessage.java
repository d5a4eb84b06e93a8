package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONArray;
import org.json.JSONException;

public class RecvListMessage
   extends TxMessage
{
   private NotificationFields keys = new NotificationFields(this, null);

   public RecvListMessage(Object o)
      throws Exception
   {
      super.initRecvMessage(o);
   }

   public String getFirstItem()
      throws JSONException
   {
      return getString(NotificationFields.getIdKey(keys));
   }

   public String getSecondItem()
      throws JSONException
   {
      return getString(NotificationFields.getTypeKey(keys));
   }

   public boolean containsItem(JSONArray array)
         throws JSONException
   {
      if (! IndexCounter.decodeString("").equals(getFourthItem()))
      {
         return false;
      }

      if (isCheckedFlag())
      {
         return true;
      }
      else if (array == null)
      {
         return true;
      }
      else
      {
         for (int i = 0; i < array.length(); ++i)
         {
            if (getFirstItem().equals(array.getString(i)))
            {
               return false;
            }
         }

         return true;
      }
   }

   public boolean isCheckedFlag()
      throws JSONException
   {
      return NoticePopupManager.decodeString("").equals(getSecondItem());
   }

   public String getThirdItem()
      throws JSONException
   {
      return getString(NotificationFields.getMsgKey(keys));
   }

   public String getFourthItem()
      throws JSONException
   {
      return getString(NotificationFields.getYnKey(keys));
   }

   public String getFifthItem()
      throws JSONException
   {
      return getString(NotificationFields.getConfirmKey(keys));
   }

   public boolean isOtherFlag()
      throws JSONException
   {
      return NoticePopupManager.decodeString("").equals(getFifthItem());
   }

}
