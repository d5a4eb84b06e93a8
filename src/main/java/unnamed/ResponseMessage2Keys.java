/*
 * Holds its ResponseMessage2 owner. The public constructor takes an access object and delegates to
 * the private one.
 */
package unnamed;

public class ResponseMessage2Keys {
	public final ResponseMessage2 owner;

	private ResponseMessage2Keys(ResponseMessage2 owner) {
		this.owner = owner;
	}

	public ResponseMessage2Keys(ResponseMessage2 owner, ResponseMessage2KeysAccess access) {
		this(owner);
	}
}
