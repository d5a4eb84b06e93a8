package unnamed;

public class JfRef {
	public final EmptyMessage owner;

	private JfRef(EmptyMessage owner) {
		this.owner = owner;
	}

	public JfRef(EmptyMessage owner, JfRefAccess access) {
		this(owner);
	}

}
