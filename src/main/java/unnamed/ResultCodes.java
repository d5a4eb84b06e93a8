/*
 * Integer result codes: 0 means success and -1 means error.
 */
package unnamed;

public class ResultCodes {
	public final static int OK = 0;
	public final static int ERROR = -1;
}
