package unnamed;

import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;

/**
 * 로그인 실패 상태를 받은 화면에서 (UI 스레드) 진행 표시를 닫는다.
 * 실패의 원인에 따른 화면 이동은 LoginCallback이 한다. (웹 가입 화면 또는 handleLoginFailure)
 */
public class LoginFailureTask implements Runnable {
	public final BaseActivity activity;

	public LoginFailureTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A finishing screen gets no dialog work, and the dialog is hidden only while it is
		// showing.
		if (activity.isFinishing()) {
			return;
		}
		LoadingDialog loading = LoadingDialog.getInstance(activity);
		if (loading.isShowing()) {
			loading.hideLoading();
		}
	}
}
