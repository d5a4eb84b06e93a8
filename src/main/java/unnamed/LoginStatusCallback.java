/*
 * Callback that, on completion, sets its LoginManager's login status to COMPLETE, passing null as
 * the third argument.
 */
package unnamed;

public class LoginStatusCallback implements Callback {

    /* 객체 접근자 */
    public final LoginManager owner;

    @Override
    public void onCompleted() {

        LoginManager.updateLoginStatus(this.owner, LoginManager.LGN_STATUS_CODE.COMPLETE, null);
    }

    public LoginStatusCallback(final LoginManager owner) {

        this.owner = owner;
    }
}
