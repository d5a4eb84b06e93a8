/*
 * On OK in the session error dialog, gets the Context held by the owning NetworkRequester, clears
 * the login through LoginManager and opens IntroActivity on a cleared stack.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.selrora.bizzeropay.chuncheon.ui.IntroActivity;

/**
 * 세션 오류 대화상자의 확인: 로그아웃하고 처음 화면부터 다시 시작한다.
 */
public class NetworkErrorClickListener implements DialogInterface.OnClickListener {
	public final NetworkRequester requester;

	public NetworkErrorClickListener(NetworkRequester requester) {
		this.requester = requester;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Context context = NetworkRequester.getContextFrom(this.requester);
		// With no Context nothing happens, not even the logout.
		if (context == null) {
			return;
		}
		LoginManager.getInstance(context).logout();
		Intent intent = new Intent(context, IntroActivity.class);
		// CLEAR_TOP removes the screens above an existing IntroActivity, and NEW_TASK lets a
		// Context that is not an Activity start it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		// Only an Activity context is finished, because other contexts have no screen to close.
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}
