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

   public void setPrimaryKey(String key)
      throws JSONException
   {
      mSendMessage.put(TxInfoHolder.getFirstKey(keys), key);
   }

   public void setCombinedCodes(String param1, String param2)
      throws JSONException
   {
      String anchor = "";
      StringBuilder sb = new StringBuilder();

      sb.insert(0, Convert.pubCharL(param1, 2, SecurityScanHelper.decodeXor(anchor)));
      sb.append(Convert.pubCharL(param2, 2, JexBaseWebAction.decodeString(anchor)));
      sendRaw(sb.toString());
   }

   public CfgSendMessage7()
      throws Exception
   {
      super.initSendMessage();
   }

   public void setBoolFlag(boolean flag)
      throws JSONException
   {
      String ANCHOR = "";
      setSecondaryKey(flag ? SecurityScanHelper.decodeXor(ANCHOR) : JexBaseWebAction.decodeString(ANCHOR));
   }

   public void setIndexedPair(int index1, int index2)
      throws JSONException
   {
      String ANCHOR = "";
      StringBuilder sb = new StringBuilder();

      sb.insert(0, Convert.pubCharL(index1, 2, SecurityScanHelper.decodeXor(ANCHOR)));
      sb.append(Convert.pubCharL(index2, 2, JexBaseWebAction.decodeString(ANCHOR)));
      sendRaw(sb.toString());
   }

   public void setSecondaryKey(String key)
      throws JSONException
   {
      mSendMessage.put(TxInfoHolder.getSecondKey(keys), key);
   }

   public void setStringPair(String token1, String token2)
         throws JSONException
   {
      String anchor = "";
      StringBuilder sb = new StringBuilder();

      sb.insert(0, Convert.pubCharL(token1, 2, SecurityScanHelper.decodeXor(anchor)));
      sb.append(Convert.pubCharL(token2, 2, JexBaseWebAction.decodeString(anchor)));
      sendRaw(sb.toString());
   }

   public void sendRaw(String value)
      throws JSONException
   {
      mSendMessage.put(TxInfoHolder.getThirdKey(keys), value);
   }

   public void setIntPair(int first, int second)
         throws JSONException
   {
      String anchor = "";
      StringBuilder sb = new StringBuilder();

      sb.insert(0, Convert.pubCharL(first, 2, SecurityScanHelper.decodeXor(anchor)));
      sb.append(Convert.pubCharL(second, 2, JexBaseWebAction.decodeString(anchor)));
      sendRaw(sb.toString());
   }
}
