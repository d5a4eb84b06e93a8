/*
 * Fixed keys and default values for menu status entries linked to a DataResponseMessage. The
 * type-code, availability-flag and availability-message keys use MNU_ names, while the code, name,
 * type and message values start empty. Each string is read only through a static getter that takes
 * the instance.
 */
package unnamed;

public class MenuStatusFields {
	private String menuCode, menuName, typeCodeKey, typeCode, availableYnKey, availableMsgKey, availableMsg;

	public final DataResponseMessage parent;

	private MenuStatusFields(DataResponseMessage parent) {
		this.parent = parent;

		this.menuCode = "";
		this.menuName = "";
		// These three keys carry the same literals as in MenuFields.
		this.typeCodeKey = "MNU_TYPE_CODE";
		this.typeCode = "";
		this.availableYnKey = "MNU_AVAILABLE_YN";
		this.availableMsgKey = "MNU_AVAILABLE_MSG";
		this.availableMsg = "";
	}

	public MenuStatusFields(DataResponseMessage parent, MenuStatusFieldsAccess access) {
		this(parent);
	}

	public static String getAvailableMsg(MenuStatusFields field){
		return field.availableMsg;
	}

	public static String getMenuCode(MenuStatusFields field){
		return field.menuCode;
	}

	public static String getMenuName(MenuStatusFields field){
		return field.menuName;
	}

	public static String getAvailableMsgKey(MenuStatusFields field){
		return field.availableMsgKey;
	}

	public static String getAvailableYnKey(MenuStatusFields field){
		return field.availableYnKey;
	}

	public static String getTypeCode(MenuStatusFields field){
		return field.typeCode;
	}

	public static String getTypeCodeKey(MenuStatusFields field){
		return field.typeCodeKey;
	}

}
