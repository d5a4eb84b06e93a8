/*
 * Holds the response field keys ORG_TP, ORG_NM and REC for organisation records. Each is read
 * through a static getter that takes the instance.
 */
package unnamed;

public class OrgFields {
	private String orgTypeKey, orgNameKey, recKey;

	public final ServiceResponseMessage fields;

	private OrgFields(ServiceResponseMessage fields) {
		this.fields = fields;

		this.orgTypeKey = "ORG_TP";
		this.orgNameKey = "ORG_NM";
		this.recKey = "REC";
	}

	public OrgFields(ServiceResponseMessage fields, OrgFieldsAccess access) {
		this(fields);
	}

	public static String getOrgTypeKey(OrgFields field){
		return field.orgTypeKey;
	}

	public static String getOrgNameKey(OrgFields field){
		return field.orgNameKey;
	}

	public static String getRecKey(OrgFields field){
		return field.recKey;
	}
}
