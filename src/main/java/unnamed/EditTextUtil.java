/*
 * Queues a ShowKeyboardRunnable on an EditText and offers a decoder. The decoder uses the same
 * alternating XOR walk from the end as the other decodeText methods, here with the keys 'b' and
 * '$'.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;

public class EditTextUtil {

    /**
     * EditText에 ShowKeyboardRunnable을 post 한다.
     */
    public static void postFocus(final Context context, final EditText editText) {

        // Any exception from post is caught and printed, so a failure to queue never reaches the
        // caller.
        try {
            editText.post(new ShowKeyboardRunnable(context, editText));
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    // 뒤에서부터 두 키를 번갈아 XOR 하여 문자열을 복원한다
    public static String decodeText(Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            chars[index] = (char) (text.charAt(index) ^ 'b');
            int next = index - 1;
            if (next < 0) {
                break;
            }
            index = next - 1;
            chars[next] = (char) (text.charAt(next) ^ '$');
        }
        return new String(chars);
    }
}
