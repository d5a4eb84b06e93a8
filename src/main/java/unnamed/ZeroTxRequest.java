package unnamed;

public class ZeroTxRequest extends SendTxMessage2 {
	public final static String txCode = "ZERO_000003";
	private AgWrapper txHandler = new AgWrapper(this, null);


	public ZeroTxRequest() throws Exception {

	}

}
