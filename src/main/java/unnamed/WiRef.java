/*
 * Wraps a reference to a RecvBaseMessage in a final public field.
 */
package unnamed;

public class WiRef {
	public final RecvBaseMessage service;

	private WiRef(RecvBaseMessage service) {
		this.service = service;
	}

	public WiRef(RecvBaseMessage service, WiRefAccess access) {
		this(service);
	}

}
