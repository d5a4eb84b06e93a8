/*
 * Holds three fixed strings for a banner list. The code and name start empty and the list key is
 * BNR_IMG_LIST. Each string is read through a static getter that takes the instance.
 */
package unnamed;

public class BannerListFields {
	private String listCode, listName, listKey;

	public final ItemArray fields;

	private BannerListFields(ItemArray fields) {
		this.fields = fields;

		this.listCode = "";
		this.listName = "";
		this.listKey = "BNR_IMG_LIST";
	}

	public BannerListFields(ItemArray fields, BannerListFieldsAccess access) {
		this(fields);
	}

	public static String getListName(BannerListFields field){
		return field.listName;
	}

	public static String getListCode(BannerListFields field){
		return field.listCode;
	}

	public static String getListKey(BannerListFields field){
		return field.listKey;
	}
}
