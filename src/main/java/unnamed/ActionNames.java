/*
 * Public string constants that name actions, each a dotted identifier under one shared prefix, for
 * auto logout, login completion, main-screen refresh, a completed message and a received push.
 */
package unnamed;

public class ActionNames {
    public static final String ACTION_AUTO_LOGOUT      = "com.selrora.bizzeropay.action_auto_logout";          //로그아웃!!!
    public static final String ACTION_CMPL_LOGIN       = "com.selrora.bizzeropay.action_cmpl_login";           //로그인완료
    
    public static final String ACTION_REFRESH_MAIN     = "com.selrora.bizzeropay.action_refresh_main";         //메인 화면 새로 고침
    public static final String ACTION_CMPL_MSG         = "com.selrora.bizzeropay.action_cmpl_msg";
    
    ////// Notification
    public static final String ACTION_RECEIVE_PUSH     = "com.selrora.bizzeropay.action_receive_push";         //알림 받았음!!!
}
