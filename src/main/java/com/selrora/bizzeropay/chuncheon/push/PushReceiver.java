/*
 * Shows a received push as an alert dialog on top of the current screen. onReceive accepts only
 * the receive-push action that carries a PushInfo extra, and skips it when its context is a
 * finishing activity. It builds the dialog through the static showPushDialog, which other screens
 * also call, and keeps the returned dialog so clear can dismiss it.
 */
package com.selrora.bizzeropay.chuncheon.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.push.data.PushInfo;
import com.selrora.bizzeropay.chuncheon.web.ui.WebActivity;

import unnamed.PushCancelListener;

/**
 * 앱 사용 중에 받은 푸시를 지금 보이는 화면 위에 대화상자로 보여준다.
 */
public class PushReceiver extends BroadcastReceiver {
    /**
     * Most recent dialog shown by onReceive; each new push overwrites it, so clear only dismisses
     * the latest one.
     */
    private AlertDialog dialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"com.selrora.bizzeropay.action_receive_push".equals(intent.getAction())) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        PushInfo pushInfo = intent.getParcelableExtra("EXTRA_PUSH_INFO");
        if (pushInfo == null) {
            return;
        }
        dialog = showPushDialog(context, pushInfo, new PushCancelListener(this));
    }

    /**
     * 푸시 대화상자. 링크가 있으면 확인을 누를 때 웹 화면으로 연다.
     */
    public static AlertDialog showPushDialog(final Context context, final PushInfo pushInfo, DialogInterface.OnCancelListener cancelListener) {
        // An empty or null title falls back to the generic push title; the body is shown as is.
        String title = TextUtils.isEmpty(pushInfo.getTitle()) ? context.getString(R.string.title_push) : pushInfo.getTitle();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(pushInfo.getBody())
                .setOnCancelListener(cancelListener);
        // Without a link there is one confirm button that only closes the dialog; with a link,
        // confirm opens WebActivity with the link as the URL extra, and a cancel button is added.
        if (TextUtils.isEmpty(pushInfo.getLink())) {
            builder.setPositiveButton(R.string.btn_confirm, null);
        } else {
            builder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    Intent web = new Intent(context, WebActivity.class);
                    web.putExtra("EXTRA_WEB_VIEW_URL", pushInfo.getLink());
                    context.startActivity(web);
                }
            });
            builder.setNegativeButton(R.string.btn_cancel, null);
        }
        return builder.show();
    }

    /**
     * 열린 푸시 대화상자를 닫는다.
     */
    public void clear() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Reset even when the dialog was already closed, so a second clear does nothing.
        dialog = null;
    }
}
