package unnamed;

public class KoRef {
	public final ResponseMessage2 owner;

	private KoRef(ResponseMessage2 owner) {
		this.owner = owner;
	}

	public KoRef(ResponseMessage2 owner, KoRefAccess access) {
		this(owner);
	}
}
