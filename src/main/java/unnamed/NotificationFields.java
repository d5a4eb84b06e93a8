/*
 * Carries the fixed field names of a notification record together with a RecvListMessage, and five
 * static getters read those names from an instance. The public constructor takes an AccessMarker
 * but does not use it; it delegates to the private constructor that stores the message.
 */
package unnamed;

public class NotificationFields {
	final public RecvListMessage store;
	private String idKey = "NOTI_ID";
	private String msgKey = "NOTI_MSG";
	private String typeKey = "NOTI_TP";
	private String confirmKey = "IS_CONFIRM";
	private String ynKey = "NOTI_YN";

	private NotificationFields(RecvListMessage rm){
		store = rm;
	}

	public NotificationFields(RecvListMessage rm, AccessMarker marker){
		this(rm);
	}

	static public String getConfirmKey(NotificationFields nf){
		return nf.confirmKey;
	}

	static public String getTypeKey(NotificationFields nf){
		return nf.typeKey;
	}

	static public String getYnKey(NotificationFields nf) {
		return nf.ynKey;
	}

	static public String getIdKey(NotificationFields nf) {
		return nf.idKey;
	}

	static public String getMsgKey(NotificationFields nf) {
		return nf.msgKey;
	}
}
