/*
 * Received notification entry with an id, type, message, display flag and confirm flag, each read
 * by a key name from NotificationFields. shouldShow decides whether to display the entry, given
 * the ids the caller has already seen.
 */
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

   public String getNotiId()
      throws JSONException
   {
      return getString(NotificationFields.getIdKey(keys));
   }

   public String getNotiType()
      throws JSONException
   {
      return getString(NotificationFields.getTypeKey(keys));
   }

   public boolean shouldShow(JSONArray seenIds)
         throws JSONException
   {
      // An entry whose display flag differs from the decoded constant is never shown, whatever its
      // type or the seen list.
      if (! IndexCounter.decodeString("").equals(getNotiYn()))
      {
         return false;
      }

      // Entries of the flagged type are shown even when their id is in the seen list.
      if (isCheckedFlag())
      {
         return true;
      }
      else if (seenIds == null)
      {
         return true;
      }
      else
      {
         // Example: with seenIds ["A", "B"], an entry with id "B" returns false and one with id
         // "C" returns true. An empty array also returns true.
         for (int i = 0; i < seenIds.length(); ++i)
         {
            if (getNotiId().equals(seenIds.getString(i)))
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
      return NoticePopupManager.decodeString("").equals(getNotiType());
   }

   public String getNotiMsg()
      throws JSONException
   {
      return getString(NotificationFields.getMsgKey(keys));
   }

   public String getNotiYn()
      throws JSONException
   {
      return getString(NotificationFields.getYnKey(keys));
   }

   public String getIsConfirm()
      throws JSONException
   {
      return getString(NotificationFields.getConfirmKey(keys));
   }

   public boolean isOtherFlag()
      throws JSONException
   {
      return NoticePopupManager.decodeString("").equals(getIsConfirm());
   }

}
