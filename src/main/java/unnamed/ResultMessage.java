/*
 * Received message whose getters read a title, a URL and a required flag using keys held by
 * PopupItemKeys. fields is assigned only after initRecvMessage returns, so a parse failure throws
 * out of the constructor first.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class ResultMessage extends TxMessage {
	private PopupItemKeys fields;

	public ResultMessage(Object recvBase) throws Exception {
		super.initRecvMessage(recvBase);
		fields = new PopupItemKeys(this);
	}

	public String getTitle() throws Exception {
		return getString(PopupItemKeys.getTitleKey(fields));
	}

	public String getUrl() throws Exception {
		return getString(PopupItemKeys.getUrlKey(fields));
	}

	public boolean isRequired() throws Exception {
		return getBoolean(PopupItemKeys.getRequiredKey(fields));
	}
}
