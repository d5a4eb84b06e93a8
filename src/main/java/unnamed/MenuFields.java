/*
 * Fixed keys and default values for menu entries linked to an ItemResponse. The type-code,
 * availability-flag and availability-message keys use MNU_ names, while the code, name, type and
 * message values start empty. Each string is exposed only through a static getter that takes the
 * instance.
 */
package unnamed;

public class MenuFields {
	private String menuCode, menuName, typeCodeKey, typeCode, availableYnKey, availableMsgKey, availableMsg;

	public final ItemResponse parent;

	private MenuFields(ItemResponse parent) {
		this.parent = parent;

		this.menuCode = "";
		this.menuName = "";
		// The keys are set at construction and nothing in this class reassigns them.
		this.typeCodeKey = "MNU_TYPE_CODE";
		this.typeCode = "";
		this.availableYnKey = "MNU_AVAILABLE_YN";
		this.availableMsgKey = "MNU_AVAILABLE_MSG";
		this.availableMsg = "";
	}

	public MenuFields(ItemResponse parent, MenuFieldsAccess access) {
		this(parent);
	}

	public static String getAvailableMsgKey(MenuFields field){
		return field.availableMsgKey;
	}

	public static String getTypeCode(MenuFields field){
		return field.typeCode;
	}

	public static String getAvailableMsg(MenuFields field){
		return field.availableMsg;
	}

	public static String getTypeCodeKey(MenuFields field){
		return field.typeCodeKey;
	}

	public static String getMenuCode(MenuFields field){
		return field.menuCode;
	}

	public static String getAvailableYnKey(MenuFields field){
		return field.availableYnKey;
	}

	public static String getMenuName(MenuFields field){
		return field.menuName;
	}
}
