package unnamed;

/** Defaults of the web bridge. */
public class Defaults {

	/** The name under which the bridge is registered on the page: window.<name>.iWebAction(json). */
	public static final String DEFAULT_BRIDGE_NAME = "jexBridge";
}
