/*
 * Flag strings in which "2" stands for yes and "1" for no.
 */
package unnamed;

public class StatusValues {
	public final static String YES = "2";
	public final static String NO  = "1";
}
