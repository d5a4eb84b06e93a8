/*
 * Holds two strings tied to a RecvTokenMessage. Both are set to empty at construction and read
 * through static getters that take the instance.
 */
package unnamed;

public class ParamFields {
	public final RecvTokenMessage parent;
	private String keyOne;
	private String keyTwo;

	private ParamFields(RecvTokenMessage parent) {
		this.parent = parent;

		this.keyOne = "";
		this.keyTwo = "";
	}

	public ParamFields(RecvTokenMessage parent, ParamFieldsAccess access) {
		this(parent);
	}

	public static String getKeyOne(ParamFields field){
		return field.keyOne;
	}

	public static String getKeyTwo(ParamFields field){
		return field.keyTwo;
	}
}
