/*
 * Full-screen, transparent dialog used as a blocking loading indicator: a large spinning progress
 * bar above an optional white message line. The constructor builds the whole view tree in code, so
 * no layout resource is involved. Callers show it with showLoading or showWithMessage, and both
 * make it non-cancelable. hideLoading removes it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilalin.sws.log.DevLog;

public class LoadingDialog2 extends Dialog {
    private final String logTag = this.getClass().getSimpleName();
    private Context context;
    private TextView message;
    public LoadingDialog2(Context context) {
        super(context);
        this.context = context;

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Feature 1 is Window.FEATURE_NO_TITLE and flag 1024 is
        // WindowManager.LayoutParams.FLAG_FULLSCREEN, so the dialog has no title bar and hides the
        // status bar; requestFeature must run before setContentView, or Android throws.
        getWindow().requestFeature(1);
        getWindow().setFlags(1024, 1024);
        // With a transparent background, only the spinner and the message appear over the screen
        // behind.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout container = new LinearLayout(this.context);
        container.setOrientation(LinearLayout.VERTICAL);
        final int PROGRESS_DIALOG_HEIGHT = 100;
        final int PROGRESS_DIALOG_WIDTH = 100;

        ProgressBar circles = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        // The spinner is fixed at 100 by 100 pixels and centred horizontally.
        LinearLayout.LayoutParams paramCircles = new LinearLayout.LayoutParams(PROGRESS_DIALOG_WIDTH, PROGRESS_DIALOG_HEIGHT);
        paramCircles.gravity = Gravity.CENTER_HORIZONTAL;

        // Message
        message = new TextView(this.context);
        message.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams paramMessage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramMessage.gravity = Gravity.CENTER_HORIZONTAL;
        final int MARGIN_TOP = 50;
        // Leaves a 50-pixel gap above and below the message.
        paramMessage.setMargins(0, MARGIN_TOP, 0, MARGIN_TOP);

        container.addView(circles, paramCircles);
        container.addView(message, paramMessage);

        setContentView(container);
    }

    /**
     * 로딩 화면에 원하는 문구를 추가할 수 있도록 한다.
     */
    public void showWithMessage(String msg) {
        try {
        // A null message leaves the earlier text and visibility as they were; an empty message
        // hides the TextView, so no blank gap remains under the spinner.
        if(msg != null) {
            message.setText(msg);

            if(!msg.isEmpty()) {
                message.setVisibility(View.VISIBLE);
            } else {
                message.setVisibility(View.GONE);
            }
        }

        // Once non-cancelable, the back key cannot dismiss the dialog; any exception thrown while
        // showing is logged through DevLog and not passed to the caller.
        setCancelable(false);
        show();
        } catch (Exception e) {
            DevLog.e(e);
        }
    }

        /**
         * 로딩 표시
         */
    public void showLoading() {
        try {
        setCancelable(false);
        show();
        } catch (Exception e) {
            DevLog.e(e);
        }
    }

    /**
     * 로딩 숨김
     */
    public void hideLoading() {
        // The check means hideLoading on a dialog that is not showing does nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
