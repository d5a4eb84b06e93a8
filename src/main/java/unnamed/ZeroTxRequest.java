/*
 * Outgoing ZERO_000003 request built on SendTxMessage2, with a ZeroTxRequestHolder attached at
 * construction.
 */
package unnamed;

public class ZeroTxRequest extends SendTxMessage2 {
	public final static String txCode = "ZERO_000003";
	private ZeroTxRequestHolder txHandler = new ZeroTxRequestHolder(this, null);


	public ZeroTxRequest() throws Exception {

	}

}
