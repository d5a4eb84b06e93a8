/*
 * Builds the outgoing CFG_000007 request about a time window: a limit flag, a start time and an
 * end time, each stored under a key name from TxInfoHolder. Four composing methods take hour and
 * minute as strings or ints and pass each part through Convert.pubCharL with width 2. They join
 * the parts hour first and store the result through setStartTime. The constructor must finish
 * initSendMessage before any setter is used.
 */
package unnamed;

import com.brilalin.jex.action.JexBaseWebAction;
import com.brilalin.sws.network.tx.TxMessage;
import com.brilalin.sws.util.Convert;

import org.json.JSONException;

public class CfgSendMessage7
   extends TxMessage
{
   public static final String CONFIG_ID = "CFG_000007";

   private TxInfoHolder keys = new TxInfoHolder(this);

   /**
    * Stored exactly as given, with no pubCharL padding, unlike the start-time composers.
    */
   public void setEndTime(String value)
      throws JSONException
   {
      mSendMessage.put(TxInfoHolder.getEndTimeKey(keys), value);
   }

   /**
    * The hour goes in at position 0 of the empty builder and the minute is appended after it, so
    * the stored start time is the hour part followed by the minute part. The two padding arguments
    * come from two different decoders applied to the same anchor string.
    */
   public void setCombinedCodes(String hour, String minute)
      throws JSONException
   {
      String anchor = "";
      StringBuilder sb = new StringBuilder();

      sb.insert(0, Convert.pubCharL(hour, 2, SecurityScanHelper.decodeXor(anchor)));
      sb.append(Convert.pubCharL(minute, 2, JexBaseWebAction.decodeString(anchor)));
      setStartTime(sb.toString());
   }

   public CfgSendMessage7()
      throws Exception
   {
      super.initSendMessage();
   }

   /**
    * The flag selects between two decoders applied to the same anchor, and the chosen string is
    * passed to setLimitTimeYn.
    */
   public void setLimitTime(boolean flag)
      throws JSONException
   {
      String ANCHOR = "";
      setLimitTimeYn(flag ? SecurityScanHelper.decodeXor(ANCHOR) : JexBaseWebAction.decodeString(ANCHOR));
   }

   /**
    * Same composition as setCombinedCodes, but with int arguments passed to the int overload of
    * pubCharL.
    */
   public void setIndexedPair(int hour, int minute)
      throws JSONException
   {
      String ANCHOR = "";
      StringBuilder sb = new StringBuilder();

      sb.insert(0, Convert.pubCharL(hour, 2, SecurityScanHelper.decodeXor(ANCHOR)));
      sb.append(Convert.pubCharL(minute, 2, JexBaseWebAction.decodeString(ANCHOR)));
      setStartTime(sb.toString());
   }

   public void setLimitTimeYn(String value)
      throws JSONException
   {
      mSendMessage.put(TxInfoHolder.getLimitTimeYnKey(keys), value);
   }

   public void setStringPair(String hour, String minute)
         throws JSONException
   {
      String anchor = "";
      StringBuilder sb = new StringBuilder();

      sb.insert(0, Convert.pubCharL(hour, 2, SecurityScanHelper.decodeXor(anchor)));
      sb.append(Convert.pubCharL(minute, 2, JexBaseWebAction.decodeString(anchor)));
      setStartTime(sb.toString());
   }

   public void setStartTime(String value)
      throws JSONException
   {
      mSendMessage.put(TxInfoHolder.getStartTimeKey(keys), value);
   }

   public void setIntPair(int hour, int minute)
         throws JSONException
   {
      String anchor = "";
      StringBuilder sb = new StringBuilder();

      sb.insert(0, Convert.pubCharL(hour, 2, SecurityScanHelper.decodeXor(anchor)));
      sb.append(Convert.pubCharL(minute, 2, JexBaseWebAction.decodeString(anchor)));
      setStartTime(sb.toString());
   }
}
