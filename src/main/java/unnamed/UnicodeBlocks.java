/*
 * Declares fifteen public int constants named after character blocks; the class has no behaviour.
 */
package unnamed;

public class UnicodeBlocks {

    public static final int SPACE_BLOCK = 8192;

    public static final int CONTROL_BLOCK = 9216;

    public static final int SYMBOL_BLOCK = 9728;

    public static final int DINGBAT_BLOCK = 9984;

    public static final int BRAILLE_BLOCK = 10240;

    public static final int ARROWS_BLOCK = 8704;

    public static final int BOX_BLOCK = 9472;

    /**
     * The values are not in numeric order, and some sit one apart: MATH_BLOCK is 8448 and
     * NUMBER_BLOCK is 8449.
     */
    public static final int MATH_BLOCK = 8448;

    public static final int NUMBER_BLOCK = 8449;

    public static final int ARROW_BLOCK_B = 8467;

    public static final int LETTERLIKE_BLOCK = 8465;

    public static final int LETTER_BLOCK = 8464;

    public static final int MISC_LETTER_BLOCK = 8466;

    public static final int MISC_SYMBOLS_BLOCK = 9473;

    public static final int MISC_TECH_BLOCK = 8960;

}
