/*
 * Holds three string fields for an ExtraInfoMessage. All start empty and no code in this class
 * changes them, so the static getters return empty strings for any instance.
 */
package unnamed;

public class ExtraInfo {

    /* 객체 접근자 */
    public final ExtraInfoMessage owner;

    private String codeField = "";

    private String nameField = "";

    private String valueField = "";

    private ExtraInfo(final ExtraInfoMessage owner) {

        this.owner = owner;
    }

    public ExtraInfo(final ExtraInfoMessage owner, final ExtraInfoAccess access) {

        this(owner);
    }

    public static String getCodeField(ExtraInfo extraInfo) {
        return extraInfo.codeField;
    }

    public static String getNameField(ExtraInfo extraInfo) {
        return extraInfo.nameField;
    }

    public static String getValueField(ExtraInfo extraInfo) {
        return extraInfo.valueField;
    }
}
