/*
 * Provides the JSON keys under which ArrayTxMessage finds its main tab, settings and pay menu
 * lists. Each key comes from a static getter given an instance, and the message itself is held but
 * unused here.
 */
package unnamed;

public class MenuKeys {
    public final ArrayTxMessage menuInfo;
    private String mainTabMnuList = "MAIN_TAB_MNU_LIST";
    private String setMnuList = "SET_MNU_LIST";
    private String payMnuList = "PAY_MNU_LIST";

    private MenuKeys(ArrayTxMessage arrayTxMessage) {
        this.menuInfo = arrayTxMessage;
    }

    /**
     * The access argument is ignored.
     */
    public MenuKeys(ArrayTxMessage arrayTxMessage, MenuKeysAccess access) {
        this(arrayTxMessage);
    }

    public static String getMainTabMnuListKey(MenuKeys menuKeys) {
        return menuKeys.mainTabMnuList;
    }

    public static String getPayMnuListKey(MenuKeys menuKeys) {
        return menuKeys.payMnuList;
    }

    public static String getSetMnuListKey(MenuKeys menuKeys) {
        return menuKeys.setMnuList;
    }
}
