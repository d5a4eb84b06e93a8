/*
 * Builds and shows AlertDialogs with fixed button layouts, each returning the dialog already on
 * screen. Every builder sets cancelable to false, so back presses and outside taps do not close
 * the dialog; only its buttons do. showMessage and showAuthCheck both delegate to the
 * three-argument showAlert, which sets its button label from resources. The three decode methods
 * only cast their argument to String, so a non-String argument throws ClassCastException and null
 * comes back as null.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.R;

// Dialog helpers. decodeText is a hidden-string decoder that hands back what it is given.
public class DialogUtil2 {
    public static String decodeText(Object encoded) {
        return (String) encoded;
    }

    public static String decode(Object encoded) {
        return (String) encoded;
    }

    public static String decodeKey(Object encoded) {
        return (String) encoded;
    }

    /**
     * 확인 버튼 하나의 알림 대화상자 (뒤로 가기로 닫히지 않는다)
     */
    public static AlertDialog showAlert(Context context, String message, DialogInterface.OnClickListener listener) {
        // The button label comes from resource btn_confirm. With a null listener, a tap still
        // dismisses the dialog, since AlertDialog buttons dismiss by default.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_confirm, listener)
                .show();
    }

    public static AlertDialog showAlert(Context context, String message) {
        return showAlert(context, message, null);
    }

    public static AlertDialog showMessage(Context context, String message) {
        return showAlert(context, message, null);
    }

    /**
     * 예/아니오 대화상자: listener가 두 버튼을 받는다.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String message,
                                                DialogInterface.OnClickListener listener, String positiveText, String negativeText) {
        // One listener serves both buttons and tells them apart by its which argument,
        // BUTTON_POSITIVE or BUTTON_NEGATIVE, as BioSettingListener does.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, listener)
                .setNegativeButton(negativeText, listener)
                .show();
    }

    /**
     * 공지 대화상자: 확인(confirmListener)과, 다시 보지 않기(notShowListener)
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String message,
                                                DialogInterface.OnClickListener confirmListener,
                                                DialogInterface.OnClickListener notShowListener, String confirmText) {
        // This overload records nothing itself. Whether the notice is really kept from showing
        // again is left entirely to notShowListener, which the neutral button with the fixed
        // btn_not_show_again label calls.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(confirmText, confirmListener)
                .setNeutralButton(R.string.btn_not_show_again, notShowListener)
                .show();
    }

    /**
     * 앱 시작 전 안내(서비스 점검 등) 대화상자: 확인하면 listener가 시작을 이어갈지 정한다.
     */
    public static AlertDialog showAuthCheck(Context context, String message, DialogInterface.OnClickListener listener) {
        return showAlert(context, message, listener);
    }
}
