package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

// The intro reply's banner groups (BANNER_GRP_NEW_LIST): one row a group, with its image list.
public class ItemArray extends TxMessage {
    /**
     * The holder gets this message as owner and supplies the field names the getters read.
     */
    private BannerListFields keys = new BannerListFields(this, null);

    public ItemArray(Object list) throws Exception {
        // Reads the given row as a received message: one banner group.
        super.initRecvMessage(list);
    }

    public String getListCode() throws JSONException {
        return getString(BannerListFields.getListCode(keys));
    }

    public String getListName() throws JSONException {
        return getString(BannerListFields.getListName(keys));
    }

    /**
     * Returned untyped; callers cast it to the list type they need.
     */
    public Object getImageList() throws JSONException {
        return getArray(BannerListFields.getListKey(keys));
    }
}
