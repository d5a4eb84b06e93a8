/*
 * Full-window loading dialog with an animated spinner and optional text. getInstance caches one
 * dialog per activity in a weak map, and builds a new dialog when the entry is absent or its
 * reference has been cleared. showLoading and showWithMessage start the spinner and show the
 * dialog only while the context is an activity that is not finishing, and they only log
 * exceptions. hideLoading stops the spinner and dismisses the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrora.bizzeropay.chuncheon.R;

public class LoadingDialog extends Dialog {
    /**
     * Keys and values are both weak: an entry disappears when its activity is collected, and the
     * WeakReference can clear once the dialog is no longer strongly held.
     */
    private static final java.util.WeakHashMap<Activity, java.lang.ref.WeakReference<LoadingDialog>> instances = new java.util.WeakHashMap<>();
    private AnimationDrawable spinner;
    private Context context;

    public void showWithMessage(String message) {
        try {
            if (this.context instanceof Activity && !((Activity)this.context).isFinishing()) {
                this.spinner.start();
                // A null message leaves the text view as it was. An empty message hides it, and
                // any other text makes it visible.
                if (message != null) {
                    TextView textView = (TextView)this.findViewById(R.id.tv_loading_text);
                    textView.setText(message);
                    if (!message.isEmpty()) {
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                }

                this.setCancelable(false);
                this.show();
            }
        } catch (Exception e) {
            DialogUtil.printStackTraceIfDebug(e);
        }

    }

    public void showLoading() {
        try {
            if (this.context instanceof Activity && !((Activity)this.context).isFinishing()) {
                this.spinner.start();
                this.setCancelable(false);
                this.show();
            }
        } catch (Exception e) {
            DialogUtil.printStackTraceIfDebug(e);
        }

    }

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        // Window setup comes before setContentView because requestFeature must be called before
        // content is added.
        this.getWindow().setLayout(-1, -1);
        this.getWindow().requestFeature(1);
        this.getWindow().setFlags(1024, 1024);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.setContentView(R.layout.layout_comm_loading);
        // The layout must give the image view an AnimationDrawable background, or this cast fails
        // in the constructor.
        this.spinner = (AnimationDrawable)((ImageView)this.findViewById(R.id.iv_loading)).getBackground();
    }

    public static LoadingDialog getInstance(Activity activity) {
        // Reading a cleared reference also gives null, so both a missing and a collected entry
        // lead to a fresh dialog.
        LoadingDialog dialog = instances.containsKey(activity) ? instances.get(activity).get() : null;
        if (dialog == null) {
            dialog = new LoadingDialog(activity);
            instances.put(activity, new java.lang.ref.WeakReference<>(dialog));
        }
        return dialog;
    }

    /**
     * Acts only while the dialog is showing, so calling it again or before show has no effect.
     */
    public void hideLoading() {
        if (this.isShowing()) {
            this.spinner.stop();
            this.dismiss();
        }

    }
}
