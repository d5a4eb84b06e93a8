/*
 * Builds error and message dialogs. The error helpers print the stack trace outside release builds
 * and turn the exception, and an optional class, into title and message text. They pass that text
 * to showMessageDialog, which hands only a title to DialogUtil2.showAlert. The message text
 * reaches the dialog only in non-release builds, where it is folded into that title. Two string
 * decoders sit alongside for callers that need them.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selrora.bizzeropay.chuncheon.R;
import com.brilalin.sws.log.DevLog;

public class DialogUtil {
    // Hidden-string decoder under the name its callers use: hands back what it is given.
    public static String decodeString(Object encoded) {
        return (String) encoded;
    }


    /**
     * 에러 대화상자를 표시한다.
     *
     * @param context  Context
     * @param e        Exception
     * @param listener OnClickListener
     */
    public static AlertDialog showErrorDialog(final Context context, final Exception e, final DialogInterface.OnClickListener listener) {

        // Uses the default error string resource as the title prefix. An exception whose
        // getMessage returns null still produces a title, because string concatenation renders
        // null as "null".
        return DialogUtil.showErrorDialogWithTitle(context, e, context.getString(R.string.err_msg_default), listener);
    }

    /**
     * 에러 대화상자를 표시한다.
     *
     * @param context   Context
     * @param e         Exception
     * @param className Class
     * @param listener  OnClickListener
     */
    public static AlertDialog showErrorDialogForClass(final Context context, final Exception e,
                                                      final Class className, final DialogInterface.OnClickListener listener) {

        DialogUtil.printStackTraceIfDebug(e);

        String errorMessage = "", errorType = "", errorClass = "";

        if (e != null) {
            errorMessage = e.getMessage();
            errorType = e.getClass().getSimpleName();
        }
        // A null class leaves errorClass empty, so the message line starts directly with the
        // separator.
        if (className != null) {
            errorClass = className.getSimpleName();
        }
        // The title joins the default error text and the exception message. The message joins the
        // class simple name and the exception type, each pair split by a decoded separator.
        final String title = context.getString(R.string.err_msg_default) + ErrorTextDecoder.decodeString("") + errorMessage;
        final String message = errorClass + ServerNoticeInfo.decodeString("") + errorType;
        return DialogUtil.showMessageDialog(context, title, message, listener);
    }

    public static AlertDialog showErrorDialogWithTitle(final Context context, final Exception e,
                                                       final String errorPrefix, final DialogInterface.OnClickListener listener) {

        DialogUtil.printStackTraceIfDebug(e);

        String errorMessage = "";
        String errorType = "";
        if (e != null) {
            errorMessage = e.getMessage();
            errorType = e.getClass().getSimpleName();
        }

        // Unlike showErrorDialogForClass, the message passed on is only the exception type name,
        // with no class part.
        final String title = errorPrefix + ServerNoticeInfo.decodeString("") + errorMessage;
        return DialogUtil.showMessageDialog(context, title, errorType, listener);
    }

    public static void logError(final String logClass, final String logMessage) {

        DevLog.eLog(logClass, logMessage);
    }

    public static void printStackTraceIfDebug(final Exception e) {

        if (!BuildMode.isRelease()) {
            e.printStackTrace();
        }
    }

    /**
     * 메시지 대화상자를 표시한다.
     *
     * @param context  Context
     * @param title    String
     * @param message  String
     * @param listener OnClickListener
     */
    public static AlertDialog showMessageDialog(final Context context, final String title,
                                                final String message, final DialogInterface.OnClickListener listener) {
        String finalTitle = title;

        // Only non-release builds show the message text, appended to the title between two decoded
        // strings; release builds show the bare title.
        if (!BuildMode.isRelease()) {
            finalTitle = title + ErrorTextDecoder.decodeString("") + message + ServerNoticeInfo.decodeString("");
        }

        return DialogUtil2.showAlert(context, finalTitle, listener);
    }

    /**
     * 간단한 메시지 대화상자를 표시한다.
     *
     * @param context  Context
     * @param title    String
     * @param listener OnClickListener
     */
    public static AlertDialog showSimpleDialog(final Context context, final String title, final DialogInterface.OnClickListener listener) {

        // Skips the build-mode check, so the title is shown exactly as given.
        return DialogUtil2.showAlert(context, title, listener);
    }

    // 뒤에서부터 두 키를 번갈아 XOR 하여 문자열을 복원한다
    public static String decodeText(Object encoded) {
        // The cast throws ClassCastException for a non-String argument.
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        // Indices are walked from the end in pairs. The last character and every second one before
        // it use 'o', and the ones in between use 't'. For a three-character input, indexes 2 and
        // 0 get 'o' and index 1 gets 't'.
        int index = length - 1;
        while (index >= 0) {
            chars[index] = (char) (text.charAt(index) ^ 'o');
            int next = index - 1;
            if (next < 0) {
                break;
            }
            index = next - 1;
            chars[next] = (char) (text.charAt(next) ^ 't');
        }
        return new String(chars);
    }
}
