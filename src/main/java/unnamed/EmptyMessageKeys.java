/*
 * Key holder tied to an EmptyMessage; the marker argument of the public constructor is ignored,
 * and only the owner is stored.
 */
package unnamed;

public class EmptyMessageKeys {
	public final EmptyMessage owner;

	private EmptyMessageKeys(EmptyMessage owner) {
		this.owner = owner;
	}

	public EmptyMessageKeys(EmptyMessage owner, EmptyMessageKeysAccess access) {
		this(owner);
	}

}
