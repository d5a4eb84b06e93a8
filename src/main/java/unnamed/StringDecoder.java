package unnamed;

public class StringDecoder {

    /** Hidden-string decoder under the name some screens call: hands back what it is given. */
    public static String decode(Object value) {
        return (String) value;
    }

    public static String decodeString(Object value) {
        String text = (String) value;
        int length = text.length();
        char[] buffer = new char[length];
        int index = length - 1;

        // Walks from the end, XOR-ing characters alternately with 40 and 112
        while (index >= 0) {
            char ch = text.charAt(index);
            int next = index - 1;
            buffer[index] = (char) (ch ^ 40);
            if (next < 0) {
                break;
            }

            index = next - 1;
            buffer[next] = (char) (text.charAt(next) ^ 112);
        }

        return new String(buffer);
    }
}
