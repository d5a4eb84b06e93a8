/*
 * Callback that receives a LoginManager status code when the login status changes.
 */
package unnamed;

public interface LoginStatusListener {
    void onStatusChanged(LoginManager.LGN_STATUS_CODE status);
}
