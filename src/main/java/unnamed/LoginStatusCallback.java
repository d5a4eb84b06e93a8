package unnamed;

public class LoginStatusCallback implements Callback {

    /* 객체 접근자 */
    public final LoginHelper owner;

    @Override
    public void onCompleted() {

        LoginHelper.updateStatus(this.owner, LoginHelper.LGN_STATUS_CODE.COMPLETE, null);
        return;
    }

    public LoginStatusCallback(final LoginHelper owner) {

        this.owner = owner;
    }
}
