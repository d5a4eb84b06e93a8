/*
 * Read-only view over a received message, set up by initRecvMessage in the constructor. Each
 * getter reads one string under a key supplied by the AffiliateInfo holder. The date, status and
 * type getters read the keys AffiliateInfo exposes as its code, type and extra fields, so those
 * getter names here differ from the holder's.
 */
package unnamed;

import com.brilalin.sws.network.tx.TxMessage;

import org.json.JSONException;

public class TransactionRecordMessage extends TxMessage {

	/**
	 * Created during field initialisation, so it exists before the constructor body calls
	 * initRecvMessage.
	 */
	private AffiliateInfo fields = new AffiliateInfo(this, null);

	public TransactionRecordMessage(Object message) throws Exception {
		super.initRecvMessage(message);
	}

	public String getAfltName() throws JSONException {
		return this.getString(AffiliateInfo.getAfltName(this.fields));
	}

	public String getQrCode() throws JSONException {
		return this.getString(AffiliateInfo.getQrCode(this.fields));
	}

	public String getReprName() throws JSONException {
		return this.getString(AffiliateInfo.getReprName(this.fields));
	}

	public String getAfltId() throws JSONException {
		return this.getString(AffiliateInfo.getAfltId(this.fields));
	}

	public String getRecordDate() throws JSONException {
		return this.getString(AffiliateInfo.getCodeField(this.fields));
	}

	public String getRecordStatus() throws JSONException {
		return this.getString(AffiliateInfo.getTypeField(this.fields));
	}

	public String getRecordType() throws JSONException {
		return this.getString(AffiliateInfo.getExtraField(this.fields));
	}

}
