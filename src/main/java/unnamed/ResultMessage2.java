/*
 * Wraps a received message with four string getters. Each getter reads the key that
 * ResultMessage2Keys supplies for its position. The key holder is made before initRecvMessage gets
 * the payload. The getters share no state and can be called in any order.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class ResultMessage2 extends TxMessage {

    private ResultMessage2Keys fieldAccessor;

    public ResultMessage2(Object obj) throws Exception {
        fieldAccessor = new ResultMessage2Keys(this,null);
        super.initRecvMessage(obj);
    }

    public String getFirstField() throws JSONException {
        return getString(ResultMessage2Keys.getFirstFieldKey(fieldAccessor));
    }

    public String getSecondField() throws JSONException {
        return getString(ResultMessage2Keys.getSecondFieldKey(fieldAccessor));
    }

    public String getThirdField() throws JSONException {
        return getString(ResultMessage2Keys.getThirdFieldKey(fieldAccessor));
    }

    public String getFourthField() throws JSONException {
        return getString(ResultMessage2Keys.getFourthFieldKey(fieldAccessor));
    }
}
