package unnamed;

/** Debug switch of the web bridge: when on, error replies carry the request's action, callback id, data and params. */
public class Config {

	public static boolean DEBUG = false;
}
