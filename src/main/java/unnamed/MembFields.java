/*
 * Holds fixed member field strings: the key MEMB_CD plus an empty value and an empty name. Each is
 * read through a static getter that takes the instance.
 */
package unnamed;

public class MembFields {
	private String membCodeKey, membValue, membName;

	public final MultiFieldTxMessage owner;

	private MembFields(MultiFieldTxMessage owner) {
		this.owner = owner;

		this.membCodeKey = "MEMB_CD";
		this.membValue = "";
		this.membName = "";
	}

	public MembFields(MultiFieldTxMessage owner, MembFieldsAccess access) {
		this(owner);
	}

	public static String getMembName(MembFields field){
		return field.membName;
	}

	public static String getMembCodeKey(MembFields field){
		return field.membCodeKey;
	}

	public static String getMembValue(MembFields field){
		return field.membValue;
	}

}
