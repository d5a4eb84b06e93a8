package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

public class ResultMessage extends TxMessage {
	private PopupItemKeys fields;

	public ResultMessage(Object recvBase) throws Exception {
		super.initRecvMessage(recvBase);
		fields = new PopupItemKeys(this);
	}

	public String getFirstValue() throws Exception {
		return getString(PopupItemKeys.getTitleKey(fields));
	}

	public String getSecondValue() throws Exception {
		return getString(PopupItemKeys.getUrlKey(fields));
	}

	public boolean getFlag() throws Exception {
		return getBoolean(PopupItemKeys.getRequiredKey(fields));
	}
}
