/*
 * Builds a randomised on-screen keypad as a RelativeLayout and reports key presses to an
 * IKeypadActionListener. During construction, initKeypad copies the chosen character set into
 * keyChars and marks blank slots, either at random or copied from a given pad. It then inflates a
 * layout and measures the display, which fixes scaleRate, the gaps and the column edges. Only
 * after that does it create one KeypadKey per slot in four character rows, plus a fifth row of
 * function keys. Each visible character key's on-screen rectangle goes into keyMap.
 * onInterceptTouchEvent uses keyMap to hit-test finger positions, unless buttonEventListenerType
 * is 1, in which case state-list backgrounds and per-key click listeners do the work.
 */
package com.quarira.transkey;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quarira.transkey.helpers.HmacSha256;
import com.quarira.transkey.logging.DebugLog;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * A RelativeLayout keypad that is its own click and touch listener. Keys call back into onClick,
 * while onTouch on this view and on the keys never consumes events, so the intercept and click
 * paths below stay in charge.
 */
public class KeypadViewDialog extends RelativeLayout implements View.OnClickListener, View.OnTouchListener
{
    /**
     * Negative codes mark function and blank keys, and character keys carry their non-negative
     * placement index. Tests such as keyCode >= 0 in setKeyBackground and setKeyImage rely on this
     * split.
     */
    public static final int KEY_REARRANGE   = -1;
    public static final int KEY_SYMBOLS     = -2;
    public static final int KEY_BACK        = -3;
    public static final int KEY_SPACE       = -4;
    public static final int KEY_DONE        = -5;
    public static final int KEY_SHIFT       = -6;
    public static final int KEY_SYMBOL      = -7;
    public static final int KEY_BLANK       = -9;
    public static final int KEY_BACKSPACE   = -8;
    public static final int KEY_CANCEL      = -10;
    
    /**
     * @description keyboard layout 生成時のカウント用
     */
    private final int keysPerRow = 11, rowsCount = 4, rowsCountAlt = 4, rowsCountNumpad = 4, keyCountNumpad = 10;
    /**
     * Reference screen heights for editCharScaleRate. A portrait screen 1600 px high gives 1600 /
     * 800 = 2.0, and a landscape one 960 px high gives 960 / 480 = 2.0.
     */
    private final float landscapeBaseHeight = 480.0F, portraitBaseHeight = 800.0F;

    /**
     * Layout resource ids
     */
    static final String[] rowLayoutIds =
    {
            StringCrypt.decrypt(""), HmacSha256.unmask(""), StringCrypt.decrypt(""),
            HmacSha256.unmask(""), StringCrypt.decrypt("")
    };

    /**
     *  TransKey keypad key layout
     */
    private static final String emptyText = "";
    /**
     * Per-type key code tables. initKeypad appends each value as one char, and
     * createKeyboardLayOut passes each through TransKeyCipher.DEC_WORD before deciding which image
     * it gets.
     */
    private static int [] layout4Chars = TransKeyActivity.keyCodesType4;
    private static int [] layout5Chars = TransKeyActivity.keyCodesType5;
    private static int [] layout6Chars = TransKeyActivity.keyCodesType6;
    private static int [] layout7Chars = TransKeyActivity.keyCodesType7;
    private static int [] layout8Chars = TransKeyActivity.keyCodesType8;
    private static final String emptyTextAlt = "";
    private static int [] layout9Chars = TransKeyActivity.keyCodesType9;
    /**
     * Drawable names for blank keys. setKeyImage compares names against blankImageName to give
     * blank slots the same image in both pressed and normal states.
     */
    static String blankImageName4 = "";
    static String blankImageName = "";

    /**
     * indexes into keyImagePrefixes
     */
    static int prefixLower = 0, prefixUpper = 1, 
    		prefixDigit = 2, prefixSymbol = 3, prefixNumpad = 4, prefixSpace = 5, prefixSpecial = 6;
    /**
     * Prefixes indexed by the prefix constants above. A prefix followed by a number forms a
     * drawable name: a lowercase 'c' uses prefixLower plus 2, and a fifth-row entry {3, -1} uses
     * prefixSpace plus 3.
     */
    static String[] keyImagePrefixes = 
    {
    	HmacSha256.unmask(""), StringCrypt.decrypt(""), HmacSha256.unmask(""), StringCrypt.decrypt(""),
    	HmacSha256.unmask(""), StringCrypt.decrypt(""), HmacSha256.unmask("")
    };
    
    static int[] keyCountPerLayout = 
    {
            layout5Chars.length, layout6Chars.length, layout7Chars.length, layout8Chars.length,
            layout9Chars.length
    };

    /**
     * Each pair is {image number, key code}. Entries 0 and 1 (shift and backspace) are placed at
     * the start and end of row 3, so the fifth-row loop starts at specialKeyCount, which is 2 for
     * these tables and 0 for the numpad.
     */
    static final int[][] keyLayoutQwerty =
    {
        {0, -6}, {1, -8}, {2, -2}, {3, -1}, {4, -4}, {5, -5}
    };
    /**
     * Used in place of keyLayoutQwerty for type 9 in the fifth row only. Row 3 still takes shift
     * and backspace from keyLayoutQwerty.
     */
    static final int[][] keyLayoutSymbols =
    {
        {0, -6}, {1, -8}, {2, -3}, {4, -4}, {5, -5}
    };
    /**
     * The numpad has no row 3, so both entries go into the fifth row.
     */
    static final int[][] keyLayoutNumpad =
    {
        {0, -8}, {5, -5}
    };

    /**
     * variables
     */
    public int keypadType;
    /**
     * One char per key slot in placement order, where ' ' marks a blank slot. Rows take up to 11
     * slots each, or 4 on the numpad.
     */
    StringBuffer keyChars;
    /**
     * Characters that keypad type 9 shows as blocked blank keys. The value is copied from
     * TransKeyDialog when the layout is built.
     */
    private String dictionaryChars = "";
    /**
     * Drawable resource ids resolved by name in loadKeyBackgrounds. They must be set before any
     * key image is applied.
     */
    private int bgNormalKey, bgFunctionKey, bgPressedKey, bgNumpadNormal, bgNumpadPressed;

    /**
     * View layout
     */
    LayoutInflater layoutInflater;
    View keyboardView;
    String packageName;
    Resources resources;
    Context context;
    /**
     * Maps each 1-based column number to that column's right edge in pixels, filled by
     * DetectResolution and read by snapToKeyPosition.
     */
    Map<Integer, Integer> columnPositions;
    private int[] rowKeyCounts = new int[4]; // count of blanked keys per row
    /**
     * parameters for randomkeypad
     */
    Map <Integer, Object> keyMap = new HashMap<Integer, Object>();
    /**
     * keyImageWidth and keyImageHeight are the scaled size of the first character key, cached by
     * KeyInfoAddList. firstRowWidth is the scaled width of row 3's leading special key.
     * blankKeyCount is the number of blanks addRandomPadding inserts for keypad types other than 5
     * and 6.
     */
    int  keyImageWidth = 0, keyImageHeight = 0, blankKeyCount = 4, firstRowWidth = 0;
    /**
     * Touch bookkeeping for the manual highlight path in onInterceptTouchEvent. A keyIndex of 0
     * doubles as "no key".
     */
    int  touchX = 0, touchY = 0, lastKeyIndex = 0, keyIndex = 0;
    private boolean supported = true;
    /**
     * The key under the finger at ACTION_DOWN, and whether the finger has since been over a
     * different key or off all keys. Together they decide whether ACTION_UP is left to the key's
     * own click.
     */
    protected KeypadKey lastDownKey;
    protected boolean hasMoved; 
    private KeypadKey pressedKey = null;

    /**
     * parameters for adjusting keypad region
     */
    int screenHeight = 0, screenWidth = 0;
    float density = 0, densityScale = 1.0f;
    /**
     * Ratio from drawable pixels to laid-out pixels, set in DetectResolution. Every key width and
     * height is the intrinsic image size times this value.
     */
    float scaleRate = 0.0f;
    private float editCharScaleRate = 0.0f;
    private float keypadWidth = 0;
    /**
     * margins
     */
    int rowTopOffset = 0;
    int keyMargin = 0;
    int sideMargin = 0;
    /**
     * All three gaps and keyMargin end up equal to keyGapDefault after DetectResolution, but
     * applyRowMargins and KeyInfoAddList still read them separately.
     */
    int keyGapDefault = 0, keyGapNumpad = 0, keyGapAlt = 0;
    int dataLength = 0;
    boolean sequentialKey = false;
	DisplayInfo displayInfo;
	/**
	 * Extra bottom margin for row 3. applyRowMargins applies it only when it is at least 1 and the
	 * screen size is known, and caps it at 50 by writing 50 back into this field.
	 */
	int extraBottomMargin = 0;
	private int rowSpacing = 0;
	/**
	 * Added to the top margin of row 0's character keys and to every Y computed in KeyInfoAddList,
	 * so the hit-test rectangles shift down with the row.
	 */
	private int keypadHighestTopMargin = 0;
	private boolean useTalkBack = false;
	private boolean speakPassword = false;
	boolean disableSymbol = false;
	int maxWidth = 0;
	boolean playButtonSound = false;
	/**
	 * A value of 1 gives character keys state-list backgrounds and makes onInterceptTouchEvent
	 * defer to the default. Any other value highlights keys by hand during interception.
	 */
	int buttonEventListenerType = 0;
	/**
	 * Chooses the image of row 3's first key for keypad types 6 and 8 only.
	 */
	boolean shiftState = false;
	/**
	 * Values 1 to 7 choose a suffix for certain fifth-row image names. Any other value leaves the
	 * names unchanged.
	 */
	int language = 0;
	
	 
    /**
     * Click listener of this keypad
     * 
     */
    IKeypadActionListener keyActionListener;
    
    /**
     * Sets the fields this variant accepts before initKeypad, because initKeypad builds the whole
     * layout and reads them.
     */
    public KeypadViewDialog(Context context, int keypadType, int blankKeyCount, StringBuffer keyPadChars,
            int dataLength, boolean sequentialKey, int maxWidth, boolean playButtonSound, int buttonEventListenerType){
    		super(context);
        	this.maxWidth = maxWidth;
            initKeypad(keypadType, blankKeyCount, keyPadChars, dataLength, sequentialKey, playButtonSound, buttonEventListenerType);
    }
    /**
     * Like the first constructor, but also takes the bottom margin, row spacing and symbol-disable
     * flag. These must be stored before initKeypad reads them while building rows.
     */
    public KeypadViewDialog(Context context, int keypadType, int blankKeyCount, StringBuffer keyPadChars,
            int dataLength, boolean sequentialKey, int extraBottomMargin, int rowSpacing, boolean disableSymbol, int maxWidth, 
            boolean playButtonSound, int buttonEventListenerType)
    {
        super(context);
        this.extraBottomMargin = extraBottomMargin;
        this.disableSymbol = disableSymbol;
        this.rowSpacing = rowSpacing;
        this.maxWidth = maxWidth;
        initKeypad(keypadType, blankKeyCount, keyPadChars, dataLength, sequentialKey, playButtonSound, buttonEventListenerType);
    }
    /**
     * Passes null as the key pad chars, so blank positions are always chosen at random rather than
     * copied from another pad.
     */
    public KeypadViewDialog(Context context, int keypadType, int blankKeyCount,
            int dataLength, boolean sequentialKey, int maxWidth, boolean playButtonSound, int buttonEventListenerType,
            int rowSpacing, int keypadHighestTopMargin, boolean useTalkBack, boolean speakPassword,
            int language)
    {
    	super(context);
    	this.maxWidth = maxWidth;
    	this.rowSpacing = rowSpacing;
    	this.keypadHighestTopMargin = keypadHighestTopMargin;
    	this.keypadHighestTopMargin=keypadHighestTopMargin;
    	this.useTalkBack = useTalkBack;
		this.speakPassword = speakPassword;
		this.language = language;
		initKeypad(keypadType, blankKeyCount, null, dataLength, sequentialKey, playButtonSound, buttonEventListenerType);
    }
    /**
     * The fullest variant. It too always uses random blank positions and stores every option,
     * including shiftState, before initKeypad runs.
     */
    public KeypadViewDialog(Context context, int keypadType, int blankKeyCount,
            int dataLength, boolean sequentialKey, int extraBottomMargin, int rowSpacing, int keypadHighestTopMargin,
            boolean disableSymbol, int maxWidth, boolean playButtonSound, int buttonEventListenerType,
            boolean useTalkBack, boolean speakPassword, boolean shiftState,
            int language)
    {
        super(context);
        this.extraBottomMargin = extraBottomMargin;
        this.disableSymbol = disableSymbol;
        this.rowSpacing = rowSpacing;
        this.keypadHighestTopMargin = keypadHighestTopMargin;
        this.useTalkBack = useTalkBack;
		this.speakPassword = speakPassword;
        this.language = language;
        this.shiftState = shiftState;
        this.maxWidth = maxWidth;
        initKeypad(keypadType, blankKeyCount, null, dataLength, sequentialKey, playButtonSound, buttonEventListenerType);
    }

    /**
     * Runs the build in a fixed order: fill keyChars for the type, insert blanks, inflate the base
     * layout, then DetectResolution followed by createKeyboardLayOut. Key sizing needs scaleRate
     * and columnPositions, so the last two must stay in this order.
     */
    private void initKeypad(int keypadType, int blankKeyCount, StringBuffer keyPadChars,
            int dataLength, boolean sequentialKey, boolean playButtonSound, int buttonEventListenerType) {
        this.keypadType = keypadType;
        this.blankKeyCount = blankKeyCount;
        keyChars = new StringBuffer(50);

        this.dataLength = dataLength;
        this.sequentialKey  = sequentialKey;
        this.playButtonSound    = playButtonSound;
        this.buttonEventListenerType = buttonEventListenerType;
        
        // Types 4 to 9 each copy their code table. Any other type leaves keyChars empty, so no
        // character keys are placed.
        switch(keypadType)  //append character keys
        {
            case 4:
                for (int i = 0; i < layout4Chars.length; i++)
                    keyChars.append( (char)layout4Chars[i] );
                break;                
            case 5:
                for (int i = 0; i < layout5Chars.length; i++)
                    keyChars.append( (char)layout5Chars[i] );
                break;                
            case 6:
                for (int i = 0; i < layout6Chars.length; i++)
                    keyChars.append( (char)layout6Chars[i] );
                break;                
            case 7:
                for (int i = 0; i < layout7Chars.length; i++)
                    keyChars.append( (char)layout7Chars[i] );
                break;                
            case 8:
                for (int i = 0; i < layout8Chars.length; i++)
                    keyChars.append( (char)layout8Chars[i] );
                break;    
            case 9:
                for (int i = 0; i < layout9Chars.length; i++)
                    keyChars.append( (char)layout9Chars[i] );
                break;                
            default:
                break;
        }           
        context = this.getContext();
        resources = getResources();
        packageName = context.getPackageName();

        // With no reference pad, blanks go in at random. Otherwise the blank positions of
        // keyPadChars are reproduced so the new pad matches its layout slot for slot.
        if (keyPadChars == null)
            addRandomPadding();
        else
            copySpacePositions(keyPadChars, keyChars);
        
        this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The base layout and the system inflater are both looked up by names from
        // HmacSha256.unmask and StringCrypt.decrypt. The row containers found later live inside
        // this inflated view.
        int identifier = resources.getIdentifier(HmacSha256.unmask(""), StringCrypt.decrypt(""), packageName);
        layoutInflater = (LayoutInflater)context.getSystemService(HmacSha256.unmask(""));
        keyboardView = layoutInflater.inflate(identifier, null);
        this.addView(keyboardView, new FrameLayout.LayoutParams
                (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Must run before createKeyboardLayOut, which sizes keys with scaleRate and
        // snapToKeyPosition.
        DetectResolution();
        createKeyboardLayOut();
        
        this.setOnTouchListener(this);
    }

    /**
     * defaultParams belong to special keys and adjustParams to character and blank keys. Column 0
     * takes sideMargin, except row 3's character keys on non-numpad types, which follow the
     * leading special key and so take a gap. Every other column takes a gap on the left, and no
     * key gets a right margin.
     */
    private void applyRowMargins(LinearLayout.LayoutParams defaultParams, LinearLayout.LayoutParams adjustParams,
            int col, int row) {
        adjustParams.topMargin = keyMargin + rowSpacing;
        adjustParams.bottomMargin = 0;
        defaultParams.topMargin = keyMargin + rowSpacing;
        defaultParams.bottomMargin = 0;

        // Only character and blank keys in row 0 get the extra top margin, which matches the
        // offset KeyInfoAddList adds to Y.
        if (row == 0)
            adjustParams.topMargin += keypadHighestTopMargin;
        if (col == 0) {
            defaultParams.leftMargin = sideMargin;
            defaultParams.rightMargin = 0;

            if (row == 3 && keypadType != 4) {
            	adjustParams.leftMargin = keyGapDefault;
            	adjustParams.rightMargin = 0;
            } else {
            	adjustParams.leftMargin = sideMargin;
            	adjustParams.rightMargin = 0;
            }
        } else {
        	if(keypadType == 4) {
            	adjustParams.leftMargin = keyGapNumpad;
            	adjustParams.rightMargin = 0;
                
                defaultParams.leftMargin = keyGapAlt;
                defaultParams.rightMargin = 0;
        	} else {
            	adjustParams.leftMargin = keyGapDefault;
            	adjustParams.rightMargin = 0;
                
                defaultParams.leftMargin = keyGapAlt;
                defaultParams.rightMargin = 0;
        	}
        }
        if(row == 3) {
        		DebugLog.debug("", HmacSha256.unmask("") + screenHeight + StringCrypt.decrypt("") + screenWidth
        			+ HmacSha256.unmask("") + extraBottomMargin);
            // Row 3 gets a bottom margin only once the screen size is known and the requested
            // margin is positive. A request of 80 becomes 50, and a request of 20 stays 20.
            if (screenWidth != 0 && screenHeight != 0 && extraBottomMargin >= 1)
            {
                if (extraBottomMargin >= 50)
                {
                    extraBottomMargin = 50;
                    DebugLog.debug("", StringCrypt.decrypt("") + extraBottomMargin);
                    defaultParams.bottomMargin = extraBottomMargin;
                    adjustParams.bottomMargin = extraBottomMargin;
                }
                else
                {
                		DebugLog.debug("", HmacSha256.unmask("") + extraBottomMargin);
                    defaultParams.bottomMargin = extraBottomMargin;
                    adjustParams.bottomMargin = extraBottomMargin;                	
                }
            }
            
        }
    }

    /**
     * Builds every key. Rows 0 to 3 hold character and blank slots taken in order from keyChars,
     * with row 3 framed by two special keys, and the fifth row holds the remaining function keys.
     * The numpad uses 4 columns and skips row 3. When KeypadView.supportLevel is not 2, it only
     * shows a toast, clears supported and builds nothing.
     */
    protected void createKeyboardLayOut()
    {
		if (KeypadView.supportLevel != 2){
			Toast.makeText(context, StringCrypt.decrypt(""), Toast.LENGTH_LONG).show();
			supported = false;
			return;
		}
        // Reads the blocked-character set once per build. isInDictionary consults it for type 9.
        dictionaryChars = TransKeyDialog.dictionaryChars;
      
        int [][] keyLayout = keyLayoutQwerty;                  
        int [][] keyLayoutRow5;            
        int columnCount;
        
        if ( keypadType == 4)
        {
            keyLayoutRow5 = keyLayoutNumpad;
            resources.getIdentifier(blankImageName4, HmacSha256.unmask(""), packageName);
            columnCount = 4;
        }
        else
        {
            keyLayoutRow5 = keypadType == 9 ? keyLayoutSymbols : keyLayout;
            resources.getIdentifier(blankImageName, StringCrypt.decrypt(""), packageName);
            columnCount = keysPerRow;
        }

        // An upper bound on how many character keys are placed. A row ends early once this many
        // have been added.
        int charKeyCount;            
        switch(keypadType)
        {
            case 4:
                charKeyCount = layout4Chars.length;
                break;                
            case 5:
                charKeyCount = layout5Chars.length;
                break;                
            case 6:
                charKeyCount = layout6Chars.length;
                break;                
            case 7:
                charKeyCount = layout7Chars.length;
                break;                
            case 8:
                charKeyCount = layout8Chars.length;
                break;    
            case 9:
                charKeyCount = layout9Chars.length;
                break;                
            default:
                charKeyCount = 0;
                break;
        }           
        LinearLayout.LayoutParams layoutParams;
        LinearLayout.LayoutParams textLayoutParams;
                
        String name = null;
        int specialKeyCount = 0, keyIndex = 0, idx = 0;
        
        // Background ids must be resolved before setKeyImage, which applies them to character
        // keys.
        loadKeyBackgrounds();
        for(int i = 0; i < rowsCount; i++) {
            
            if ( (keypadType == 4)  && (i==3) )  //numpad has no row 3
                break;
            // Each row container is found by a resource name from rowLayoutIds. Indices 0 to 3 are
            // the character rows and index rowsCount is the fifth row.
            LinearLayout currentLayout = findViewById(resources.getIdentifier(rowLayoutIds[i],
                                                                HmacSha256.unmask(""), packageName));
            for (int j = 0; j < columnCount; j++)
            {
                layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                        LayoutParams.WRAP_CONTENT);
                textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                // Both parameter sets are prepared for every column because the same column may
                // hold a special key, a character key or a blank.
                applyRowMargins(layoutParams, textLayoutParams, j, i);

                //Special keys in row 3
                if (i == 3) {
                    if (j == 0) {
                    	// Types 6 and 8 pick the image by shiftState, and all other types use one
                    	// fixed name.
                    	if(keypadType != 6 && keypadType != 8)
                    		name = keyImagePrefixes[prefixSpace] + HmacSha256.unmask("");
                    	else if(shiftState) 
                    		name = keyImagePrefixes[prefixSpace] + StringCrypt.decrypt("");
                    	else
                    		name = keyImagePrefixes[prefixSpace] + "";
                        
                        // Row 3's leading key uses code KEY_SHIFT from keyLayoutQwerty for every
                        // type, including type 9.
                        KeypadKey key = new KeypadKey(context, keyLayout[0][1]);
                        Rect size = setKeyImage(key, name, name + StringCrypt.decrypt(""));
                        key.setOnClickListener(this);
                        // Widths snap to a column edge so the special key lines up with the
                        // character keys in the rows above.
                        layoutParams.width = snapToKeyPosition(Math.round(size.right * scaleRate));
                        layoutParams.height = Math.round(size.bottom * scaleRate);
                        key.setLayoutParams(layoutParams);
                        key.setFocusable(false);
                        if(keypadType != 6 && keypadType != 8)
                        	key.setContentDescription(StringCrypt.decrypt(""));
                        else
                        	key.setContentDescription(HmacSha256.unmask(""));
                        currentLayout.addView(key);
                        if(playButtonSound) 
                        	key.setSoundEffectsEnabled(false);
                        specialKeyCount++;
                        // Recorded so KeyInfoAddList can tell whether this key spans more than one
                        // column, which shifts the hit-test columns of row 3.
                        firstRowWidth = Math.round( (size.right - size.left) * scaleRate );
                    }
                    // Nothing skips the rest of the loop after the j == 0 branch, so column 0 also
                    // takes a character slot. Row 3 therefore holds the leading key, the slots for
                    // j 0 to 7, and then this backspace key, after which the break ends the row.
                    if (j == 8) {
                        name = keyImagePrefixes[prefixSpace] + keyLayout[1][0];
                        KeypadKey key = new KeypadKey(context, keyLayout[1][1]);
                        Rect size = setKeyImage(key, name, name + HmacSha256.unmask(""));
                        key.setOnClickListener(this);
                        layoutParams.width = snapToKeyPosition(Math.round(size.right * scaleRate));
                        layoutParams.height = Math.round(size.bottom * scaleRate);
                        key.setLayoutParams(layoutParams);
                        key.setFocusable(false);
                        if(useTalkBack)
                        	key.setContentDescription(StringCrypt.decrypt(""));
                        else
                        	key.setContentDescription(HmacSha256.unmask(""));
                        currentLayout.addView(key);
                        if(playButtonSound) 
                        	key.setSoundEffectsEnabled(false);
                        specialKeyCount++;
                        break;
                    }
                }

            	// Slots are consumed across rows by one running idx, so row boundaries come from
            	// the column count. Once keyChars is used up, the row simply ends.
            	if(idx >= keyChars.length()) {
            		break;
            	}
                char newChar = keyChars.charAt(idx++);
                // A blank slot gets only the touch listener and no click listener, and it is never
                // added to keyMap, so it cannot be reported.
                if (newChar == ' ')
                {
                    KeypadKey key = new KeypadKey(context, KEY_BLANK);                        
                    
                    if (keypadType == 4)
                        name = blankImageName4;
                    else
                        name = blankImageName;
                    
                    Rect size = setKeyImage(key, name,name);
                    key.setOnTouchListener(this);
                    textLayoutParams.width = snapToKeyPosition(Math.round(size.right * scaleRate));
                    textLayoutParams.height = Math.round(size.bottom * scaleRate);
                    
                    key.setLayoutParams(textLayoutParams);
                    if(useTalkBack) {
                    	key.setContentDescription("");
                    }
                    else {
                    	key.setContentDescription("");
                    }
                    currentLayout.addView(key);                                            	                       
                }
                else
                {
                    // Character slots beyond charKeyCount end the row instead of being placed.
                    if (charKeyCount <= keyIndex)
                        break;
                    newChar = (char) TransKeyCipher.DEC_WORD(newChar);

                    // Image numbers follow the decoded character or the key's position. Letters
                    // use their alphabet offset, so 'C' gives prefixUpper plus 2. Digits and other
                    // characters use keyIndex. Non-letters at keyIndex 10 to 20 use the digit
                    // prefix, and others use the symbol prefix, less 11 from index 21 on, so index
                    // 25 becomes symbol prefix plus 14.
                    if (Character.isLowerCase(newChar))
                        name = keyImagePrefixes[prefixLower] + (newChar - 'a');
                    else if (Character.isUpperCase(newChar))
                        name = keyImagePrefixes[prefixUpper] + (newChar - 'A');
                    else if (Character.isDigit(newChar))
                    {
                        if (keypadType == 4)
                            name = keyImagePrefixes[prefixNumpad] + keyIndex; //numpad
                        else
                            name = keyImagePrefixes[prefixDigit] + keyIndex;
                    }
                    else if (!Character.isSpace(newChar))
                    {
                        if (keyIndex >= 10 && keyIndex < 21)
                            name = keyImagePrefixes[prefixDigit] + keyIndex;
                        else
                            name = keyImagePrefixes[prefixSymbol] + (keyIndex >= 21 ? keyIndex - 11 : keyIndex);
                    }
                    
                    // The key code is the key's placement index among character keys, and this is
                    // the value the listener receives through the key.
                    KeypadKey key = new KeypadKey(context, keyIndex);
                    if(useTalkBack) {
                    	key.setContentDescription(mapKeyLabel(String.valueOf(newChar)));
                    }
                    else {
                    	key.setContentDescription(StringCrypt.decrypt(""));
                    }

                    // On type 9, a character in dictionaryChars is shown as a blank image with no
                    // listeners. It is still counted in rowKeyCounts and still recorded in keyMap,
                    // now with code KEY_BLANK, so the intercept path can recognise it.
                    if (!isInDictionary(newChar))
                    {
                    	key.setClickable(true);
                    	key.setOnTouchListener(this);
                    	key.setOnClickListener(this);
                    } else {
                    	// blocked character: shown as a blank key
                    	name = blankImageName;
                    	// The row is chosen from the placement index before it is overwritten.
                    	// Indices 0 to 8 count for row 0, 9 to 18 for row 1, 19 to 27 for row 2
                    	// and 28 to 31 for row 3, and higher indices are not counted.
                    	if (key.keyCode <= 8)
                    		rowKeyCounts[0] += 1;
                    	else if (key.keyCode <= 18)
                    		rowKeyCounts[1] += 1;
                    	else if (key.keyCode <= 27)
                    		rowKeyCounts[2] += 1;
                    	else if (key.keyCode <= 31)
                    		rowKeyCounts[3] += 1;
                    	key.keyCode = KEY_BLANK;
                    }

                    Rect size = setKeyImage(key, name,name + HmacSha256.unmask(""));                                            
                    // Character key widths are not snapped, unlike special and blank keys, so they
                    // keep the exact scaled image width.
                    textLayoutParams.width = Math.round(size.right * scaleRate);
                    textLayoutParams.height = Math.round (size.bottom * scaleRate);
                    
                    key.setLayoutParams(textLayoutParams);
                    key.setFocusable(false);

                    currentLayout.addView(key);
                    
                    keyIndex++; 
                    // Records the key's hit-test rectangle under its decoded character code, using
                    // row i and column j as placed.
                    KeyInfoAddList(key, newChar, name, i, j);
                    
                    // The system click sound is turned off when playButtonSound is set, and this
                    // is applied to every key type.
                    if(playButtonSound) 
                    	key.setSoundEffectsEnabled(false);
                }
            }
        }

        //Last 5th row        
        LinearLayout currentLayout = findViewById(resources.getIdentifier(
                  rowLayoutIds[rowsCount], StringCrypt.decrypt(""), packageName));
        // Counts keys placed in the fifth row so only the first one gets sideMargin on its left.
        int newJ = 0;
        // Starts past the entries row 3 already used. Qwerty therefore places codes -2, -1, -4 and
        // -5, symbols places -3, -4 and -5, and the numpad places both of its entries.
        for (int j = specialKeyCount;  j < keyLayoutRow5.length; j++)
        {
            if (keyLayoutRow5[j][1] == KEY_CANCEL) j++;
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = layoutParams.bottomMargin = keyMargin;
            if (newJ == 0)
            {
                newJ++;
                layoutParams.leftMargin = sideMargin;
                layoutParams.rightMargin = 0;
            }
            else
            {
            	if(keypadType == 4) {
            		layoutParams.leftMargin = keyGapNumpad;
                    layoutParams.rightMargin = 0;
            	} else {
            		layoutParams.leftMargin = keyGapAlt;
                    layoutParams.rightMargin = 0;
            	}
                newJ++;
            }
            String rowName;
            // Numpad function images use the special prefix, and all other types use the space
            // prefix with the table's image number.
            if (keypadType == 4)
                rowName = keyImagePrefixes[prefixSpecial] + keyLayoutRow5[j][0];
            else
                rowName = keyImagePrefixes[prefixSpace] + keyLayoutRow5[j][0];
            KeypadKey key = new KeypadKey(context, keyLayoutRow5[j][1]);
            
            // Only the listed names get a language-specific suffix, and only for language values 1
            // to 7.
            if(rowName.equals(HmacSha256.unmask(""))
            		|| rowName.equals(StringCrypt.decrypt(""))
            		|| rowName.equals(HmacSha256.unmask(""))
            		|| rowName.equals(StringCrypt.decrypt(""))
            		|| rowName.equals(HmacSha256.unmask(""))
            		|| rowName.equals(StringCrypt.decrypt(""))
            		|| rowName.equals(HmacSha256.unmask(""))
            		|| rowName.equals(StringCrypt.decrypt(""))
            		|| rowName.equals(HmacSha256.unmask(""))
            		|| rowName.equals(StringCrypt.decrypt(""))) {
            	switch(language) {
            	case 1:
            		rowName = rowName + HmacSha256.unmask("");
            		break;
            	case 2:
            		rowName = rowName + StringCrypt.decrypt("");
            		break;
            	case 3:
            		rowName = rowName + HmacSha256.unmask("");
            		break;
            	case 4:
            		rowName = rowName + HmacSha256.unmask("");
            		break;
            	case 5:
            		rowName = rowName + HmacSha256.unmask("");
            		break;
            	case 6:
            		rowName = rowName + StringCrypt.decrypt("");
            		break;
            	case 7:
            		rowName = rowName + StringCrypt.decrypt("");
            		break;
            	default:
            		break;
            	}                		
            }
            
            Rect size = setKeyImage(key, rowName, rowName + StringCrypt.decrypt(""));
            key.setOnClickListener(this);
            // The last key also gets sideMargin on its right so the row is framed evenly.
            if (j == keyLayoutRow5.length -1) {
                layoutParams.rightMargin = sideMargin;
            }
            layoutParams.width = snapToKeyPosition(Math.round(size.right * scaleRate));
            layoutParams.height = Math.round(size.bottom * scaleRate);
            key.setLayoutParams(layoutParams);
            key.setFocusable(false);

            // Function keys get a fixed spoken description, chosen by their code.
            if (key.keyCode == KEY_REARRANGE) {
				key.setContentDescription(HmacSha256.unmask(""));
			}
			else if (key.keyCode == KEY_SYMBOLS) {
				key.setContentDescription(StringCrypt.decrypt(""));
			}
			else if (key.keyCode == KEY_BACK) {
				key.setContentDescription(HmacSha256.unmask(""));
			}
			else if (key.keyCode == KEY_DONE) {
				key.setContentDescription(StringCrypt.decrypt(""));
			}
			else if (key.keyCode == KEY_CANCEL) {
				key.setContentDescription(HmacSha256.unmask(""));
			}
			else if (key.keyCode == KEY_BACKSPACE) {
				key.setContentDescription(StringCrypt.decrypt(""));
			}
            // With TalkBack on, the space key gets its own description. Otherwise every key not
            // covered above, such as space, gets one shared description.
            if(useTalkBack) {
            	if (key.keyCode == KEY_SPACE) {
        			key.setContentDescription(HmacSha256.unmask(""));
        		}
            } 
            else {
            	if (!(key.keyCode == KEY_REARRANGE || key.keyCode == KEY_SYMBOLS || key.keyCode == KEY_BACK
            			|| key.keyCode == KEY_DONE || key.keyCode == KEY_CANCEL
            			|| key.keyCode == KEY_BACKSPACE)) {
            		key.setContentDescription(HmacSha256.unmask(""));
            	}
            }
            
            currentLayout.addView(key);                
            // Long click is enabled so a held backspace can repeat.
            if (keyLayoutRow5[j][1] == KEY_BACKSPACE)
            {
                key.setLongClickable(true);  //for longpress repeat
            }
            if(playButtonSound) 
            	key.setSoundEffectsEnabled(false);
        }
    }

    /**
     * insert random blank keys into keypad key array
     *  
     */
    private void addRandomPadding()
    {
        // Inserts blanks into keyChars. Types 5 and 6 ignore blankKeyCount and put one blank in
        // each of rows 0, 1 and 3 and two in row 2. Types 7 and 8 put one in the first 11 slots
        // and the rest after them. Other types scatter blankKeyCount blanks anywhere before the
        // last key. Inserting shifts later characters, so every character keeps its relative
        // order.
        int keyCount = keyChars.length();
        int keyMaxLength = blankKeyCount + keyCount;

        try{
            // If the named SecureRandom algorithm is unavailable, the exception is only logged and
            // no blanks are inserted.
            SecureRandom r = SecureRandom.getInstance(StringCrypt.decrypt(""));

            if (keypadType != 5 && keypadType != 6)
            {
                if (keypadType != 7 && keypadType != 8)
                {
                    // posn is always below the current length, so a blank is never appended after
                    // the last key. For example, 10 keys with blankKeyCount 2 give 12 slots.
                    while (keyCount < keyMaxLength)
                    {
                        int posn = r.nextInt(keyCount);
                        keyChars.insert(posn, ' ');
                        if (keyCount < keyChars.length())    
                            keyCount = keyChars.length();
                    }                    
                }
                else
                {
                    // keyCount is not updated after this first blank, so the loop's first pass
                    // raises it by two. The total comes to blankKeyCount when that is at least 2.
                    // range stays fixed at the original count minus 11.
                    int posn0 = r.nextInt(11);
                    keyChars.insert(posn0 + 0, ' ');
                    int range = keyCount - 11;
                    while (keyCount < keyMaxLength)
                    {
                        int posn = r.nextInt(range);
                        keyChars.insert(posn + 11, ' ');
                        if (keyCount < keyChars.length())
                            keyCount = keyChars.length();
                    }                    
                }
            }
            else
            {
                // Each insert lands within the 11-slot row it targets, counting the shift from the
                // earlier inserts. The fourth row takes 8 slots, hence the range of 8.
                int posn1 = r.nextInt(11);
                keyChars.insert(posn1 + 0, ' ');
                int posn2 = r.nextInt(11);
                keyChars.insert(posn2 + 11, ' ');
                int posn3 = r.nextInt(10);
                keyChars.insert(posn3 + 22, ' ');
                int posn4 = r.nextInt(11);
                keyChars.insert(posn4 + 22, ' ');
                int posn5 = r.nextInt(8);
                keyChars.insert(posn5 + 33, ' ');
            }
        }
        catch(NoSuchAlgorithmException nsae)
        {
            DebugLog.debug(HmacSha256.unmask(""), nsae.getStackTrace().toString());
        }
        
        // Type 9 gets a trailing string appended after the blanks, so those characters are never
        // preceded by an inserted blank.
        if (keypadType == 9)
            keyChars.append(StringCrypt.decrypt(""));        	
    }
        
    private void copySpacePositions(StringBuffer newKeyPad,
            StringBuffer oldKeyPad)
    {
        // Scanning upward means each insert shifts the later characters to where the reference pad
        // has them. A reference "a b" with plain "ab" yields "a b". oldKeyPad must have at least i
        // chars at each insert.
        int length = newKeyPad.length();
        for (int i = 0; i < length; i++)
            if (newKeyPad.charAt(i) == ' ')
                oldKeyPad.insert(i, ' ');            
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of the input, with corners rounded by radius rx. It
     * draws an opaque rounded rectangle and then paints the source with SRC_IN, so only pixels
     * inside the shape survive. The input bitmap is left as it is.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap, float rx) 
    {
    	  final int width = bitmap.getWidth();
    	  final int height = bitmap.getHeight();
    	  final Bitmap roundedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

    	  final Canvas canvas = new Canvas(roundedBitmap);
    	  final Paint paint = new Paint();
    	  final Rect rect = new Rect(0, 0, width, height);
    	  final RectF rectF = new RectF(rect);

    	  paint.setAntiAlias(true);
    	  canvas.drawARGB(0, 0, 0, 0);
    	  paint.setColor(0xff424242);
    	  canvas.drawRoundRect(rectF, rx, rx, paint);

    	  paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    	  canvas.drawBitmap(bitmap, rect, rect, paint);

    	  return roundedBitmap;
    }
    
    /**
     * Sizes the keypad to the width available. The usable width is maxWidth less 10 density units
     * per side and twice sideMargin. scaleRate fits keyCount reference keys plus gaps into that
     * width. It then fills columnPositions and keypadWidth and returns the screen height.
     */
    protected int DetectResolution()
    {
    	displayInfo = new DisplayInfo();
		displayInfo.init(context);
		displayInfo.load();
		screenWidth = displayInfo.getScreenWidth();
		screenHeight = displayInfo.getScreenHeight();
		density = displayInfo.getDensity();
		densityScale = displayInfo.getDensityScale();

        int height = screenHeight;
        // Sets editCharScaleRate from the screen height against the base height for the current
        // orientation.
        if(displayInfo.isLandscape()) {
        	editCharScaleRate = height / landscapeBaseHeight;
        } else {
        	editCharScaleRate = height / portraitBaseHeight;
        }

        int nKeys = displayInfo.displayType;
        int keyCount = keysPerRow;
        if (keypadType == 4)
        	keyCount = 4;
        float gap = 4;
        keyGapDefault = (int) (densityScale * gap / 1.5F);
        sideMargin = 4;
        // A maxWidth of 0, or one wider than the screen, falls back to the full screen width.
        if(maxWidth == 0 || maxWidth > screenWidth) maxWidth = screenWidth;
        keyGapDefault = 4;

        // Measures a reference key image, numpad or digit depending on the type, so one width
        // scales all keys.
        int keyResId4 = keypadType == 4 ?
                resources.getIdentifier(keyImagePrefixes[prefixNumpad] + StringCrypt.decrypt(""),
                HmacSha256.unmask(""), packageName) :
                resources.getIdentifier(keyImagePrefixes[prefixDigit] + StringCrypt.decrypt(""),
                HmacSha256.unmask(""), packageName);    
        int keyWidth  = resources.getDrawable(keyResId4).getIntrinsicWidth();
        
        float screenTotalWidth = maxWidth - (densityScale * 10.0f) * 2.0f - sideMargin * 2;
		// Example: maxWidth 1080, densityScale 3 and sideMargin 4 leave 1080 - 60 - 8 = 1012.
		// Eleven 80 px keys with 4 px gaps need 880 + 40 = 920, so scaleRate is 1012 / 920 = 1.1.
		scaleRate = screenTotalWidth / (keyWidth * keyCount + keyGapDefault * (keyCount - 1));
        
        // Continuing the example, the gap becomes round(4 × 1.1) = 4 and the key width becomes 88.
        keyGapDefault = Math.round(gap * scaleRate);
        keyMargin = keyGapAlt = keyGapNumpad = keyGapDefault;
        keyWidth = Math.round(keyWidth * scaleRate);

        // right edge of each column, keyed by 1-based column number
        columnPositions = new HashMap<Integer, Integer>();
        for (int i = 0; i < keyCount; i++) {
        	// Column n's right edge is n key widths plus n - 1 gaps. With 88 and 4 this gives 88,
        	// 180, 272 and so on.
        	columnPositions.put(i + 1, Math.round(keyWidth * (i + 1) + keyGapDefault * i));
        }
        // With the same numbers this is 88 × 11 + 4 × 10 + 8 = 1016.
        keypadWidth = keyWidth * keyCount + keyGapDefault * (keyCount - 1) + sideMargin * 2;
        
		return screenHeight;
    }
    
    public static Drawable getRoundedDrawable(Resources res, int keyIndex) {
    	
    	// Decodes the resource, makes a rounded copy with a 12 px radius, and recycles the decoded
    	// source, which the copy no longer needs.
    	Bitmap ori = BitmapFactory.decodeResource(res, keyIndex);
    	Bitmap roundBitmap = KeypadViewDialog.toRoundedBitmap( ori, 12.0F );
    	BitmapDrawable answer = new BitmapDrawable(res, roundBitmap);
    	ori.recycle();
    	
    	return answer;
    }
    
    /**
     * set letter key's background
     * 
     * @param key  clicked keypad key
     * @param pressed      True: pressed state, False: normal state
     */
    private void setKeyBackground(KeypadKey key, boolean pressed)
    {
        // Ignores null and function or blank keys. For a normal state, non-symbol types give the
        // first ten character keys the function-key background, and the numpad uses its own pair
        // of backgrounds.
        if (key == null) return;
        if (key.keyCode >= 0)
        {
            if (pressed)
            {
                if (keypadType == 4)
                    key.setBackgroundResource(bgNumpadPressed);
                else
                    key.setBackgroundResource(bgPressedKey);  //pressed
            }         
            else
            {            
                if (keypadType == 4)
                    key.setBackgroundResource(bgNumpadNormal);
                else if (keypadType != 9 && key.keyCode < 10)
                    key.setBackgroundResource(bgFunctionKey);
                else
                    key.setBackgroundResource(bgNormalKey);  //normal
            }
        }
    }

    /**
     * Snaps a width to the nearest column boundary.
     */
    private int snapToKeyPosition(int val) {

        // Returns the column edge nearest val, searching columns 1 to size - 1. The first edge at
        // or past val is compared with the edge before it, and ties go to the earlier edge. With
        // edges 88, 180 and 272, a val of 200 gives 180. Values past the searched edges, or a null
        // map, come back unchanged.
        if (columnPositions == null) return val;
        for (int i = 1; i < columnPositions.size(); i++) {
        	if (columnPositions.get(i) != null && columnPositions.get(i) >= val) {
        		if (i == 1) {
        			return columnPositions.get(i);
        		} else {
        			if (columnPositions.get(i) - val < val - columnPositions.get(i-1)) {
            			return columnPositions.get(i);	
        			} else {
        				return columnPositions.get(i-1);
        			}
        		}
        	}
        }
        return val;
    }    
    
    private void loadKeyBackgrounds()
    {
        // Each id is 0 if its name does not resolve, in which case a later getDrawable or
        // setBackgroundResource on it will fail.
        bgFunctionKey = resources.getIdentifier(StringCrypt.decrypt(""),
                HmacSha256.unmask(""), packageName);
        bgNormalKey = resources.getIdentifier(StringCrypt.decrypt(""),
                HmacSha256.unmask(""), packageName);
        bgPressedKey = resources.getIdentifier(StringCrypt.decrypt(""),
                HmacSha256.unmask(""), packageName);
        bgNumpadNormal = resources.getIdentifier(StringCrypt.decrypt(""),
                HmacSha256.unmask(""), packageName);
        bgNumpadPressed = resources.getIdentifier(StringCrypt.decrypt(""),
                HmacSha256.unmask(""), packageName);
    }
    
    /*------------------------------------------------------*/
    public int getKeypadType()
    {
        return keypadType;        
    }       

    public KeypadKey GetCurrentKeyInfo(int x, int y)
    {     
        // Linear scan over recorded keys with inclusive bounds, so a point on a shared edge
        // matches whichever entry HashMap yields first. It returns null when no key contains the
        // point.
        for (Map.Entry<Integer, Object> mapEntry : keyMap.entrySet()) {
            KeypadKey keyInfo = (KeypadKey) mapEntry.getValue();
            
            if ((x >=  keyInfo.left && x <=  keyInfo.right) && 
             (y >=  keyInfo.top && y <= keyInfo.bottom)) {             
             return keyInfo;               
           } 
        }

        return null;
    }

    private Rect setKeyImage(KeypadKey key, String name, String pressedName)
    {
        // A blank key has no separate pressed image.
        if (name.equals(blankImageName))
        {
        	pressedName = name;
        }
        // getDrawable throws Resources.NotFoundException when the name does not resolve to an id.
        int drawableResId = resources.getIdentifier(name, HmacSha256.unmask(""), packageName);
        Drawable normalDrawable = resources.getDrawable(drawableResId);
        
        if (normalDrawable == null) 
        		return null;
        
        // A visible character key keeps its glyph as the image and gets pressed feedback from the
        // background, either a state list or the manually swapped one. Function and blank keys
        // instead use their own image as a background state list.
        if (key.keyCode >= 0 && !name.equals(blankImageName))
        {
        	if (buttonEventListenerType == 1) setPressedStateBackground(key);
        	else setKeyBackground(key, false);
            key.setImageDrawable(normalDrawable);        	
        }
        else
        {
        	StateListDrawable backGroundDrawable = new StateListDrawable();      	
        	int pressedDrawableResId = resources.getIdentifier(pressedName,
        			 StringCrypt.decrypt(""), packageName);
        	Drawable pressedDrawable = resources.getDrawable(pressedDrawableResId);

            if (normalDrawable != null) backGroundDrawable.addState
                                (new int[] {-android.R.attr.state_pressed}, normalDrawable);	      
            
            // The symbols key gets no pressed image when disableSymbol is set, so it looks inert.
            if((!disableSymbol || key.keyCode != KEY_SYMBOLS) && pressedDrawable != null) {
            	backGroundDrawable.addState
                			(new int[] {android.R.attr.state_pressed}, pressedDrawable);
            }
            key.setBackgroundDrawable(backGroundDrawable);
        }
        // Returns the unscaled intrinsic size, and callers multiply by scaleRate.
        return new Rect(0,0, normalDrawable.getIntrinsicWidth(), normalDrawable.getIntrinsicHeight());
        
    }
    
    private void setPressedStateBackground(KeypadKey key) {

        // Gives a character key a state-list background so the framework shows the pressed look.
        // Used when buttonEventListenerType is 1, where no manual highlighting happens. The choice
        // between function and normal backgrounds matches setKeyBackground.
        if (key == null) return;
        if (key.keyCode >= 0) {
            if (keypadType == 4) {
            	Drawable normalDrawable = resources.getDrawable(bgNumpadNormal);
            	Drawable pressedDrawable = resources.getDrawable(bgNumpadPressed);
            	StateListDrawable backGroundDrawable = new StateListDrawable();
            	backGroundDrawable.addState
                	(new int[]{-android.R.attr.state_pressed}, normalDrawable);
            	backGroundDrawable.addState
                	(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            	key.setBackgroundDrawable(backGroundDrawable);
            	return;
            } else {
            	int idx = keypadType != 9 && key.keyCode < 10 ? bgFunctionKey : bgNormalKey;
                Drawable normalDrawable = resources.getDrawable(idx);
                Drawable pressedDrawable = resources.getDrawable(bgPressedKey);
                StateListDrawable backGroundDrawable = new StateListDrawable();
                backGroundDrawable.addState
                	(new int[]{-android.R.attr.state_pressed}, normalDrawable);
                backGroundDrawable.addState
                	(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                key.setBackgroundDrawable(backGroundDrawable);
            }
        }
    
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
    	DebugLog.info("", StringCrypt.decrypt("") + event);

        // Type 1 relies on state lists and click listeners, so there is no manual hit-testing.
        if (buttonEventListenerType == 1) {
    		return super.onInterceptTouchEvent(event);
        }
    	
        touchX = (int) event.getX();
        touchY = (int) event.getY();
        KeypadKey keyInfo = GetCurrentKeyInfo(touchX, touchY);

        switch (event.getAction())
        {
          // ACTION_DOWN has no break, so it falls through into the MOVE handling and highlights
          // the touched key at once.
          case MotionEvent.ACTION_DOWN:
          {
        	  lastDownKey = keyInfo;
        	  hasMoved = false;
          }
          case MotionEvent.ACTION_MOVE:
        	  // Any moment over a different key, or over no key, marks the gesture as moved.
        	  if (lastDownKey != keyInfo) {
        		  hasMoved = true;
        	  }
            // A blocked blank key clears the previous highlight but leaves pressedKey set, and
            // ends interception handling early.
            if ((keyInfo != null) && (keyInfo.keyCode == KEY_BLANK))
            {
            	setKeyBackground(pressedKey, false);
                return false;
            }
    
             if (keyInfo != null)
             {   
                 keyIndex = keyInfo.index;
                                                  
                 // The highlight moves only when the finger reaches a key with a different index.
                 if (lastKeyIndex != keyIndex) 
                 {
                     lastKeyIndex = keyIndex;
                     
                     //Return from previous pressed key
                     setKeyBackground(pressedKey, false);
                     
                     //Set current pressed key
                     setKeyBackground(keyInfo, true);
                     pressedKey = keyInfo;
                 }
             }
             else
             {
                 lastKeyIndex = 0;
                 keyIndex = 0;
                 
                 setKeyBackground(pressedKey, false);
                 pressedKey = null;
             }
            
             break;
             
          case MotionEvent.ACTION_UP:
        	  // A tap that stayed on one key is left to that key, whose click listener reports it
        	  // through onClick. Reporting it here as well would deliver it twice.
        	  if (keyInfo == lastDownKey && !hasMoved) {
        		  return false;
        	  }
        	  
              touchX = (int) event.getX();              
              touchY = (int) event.getY();

              keyInfo = GetCurrentKeyInfo(touchX, touchY);
              if (keyInfo != null)
              {
                  // After sliding, the key under the release point is reported directly, even
                  // though the child never gets a click.
                  keyActionListener.onKey(keyInfo);
                  
                  setKeyBackground(keyInfo, false);
                  pressedKey = null;
              }
              else
              {
                  setKeyBackground(pressedKey, false);
                  pressedKey = null;
              }
              
              lastKeyIndex = 0;
              keyIndex = 0;

              break;
         
        }
        
        
        // Every other path defers to the default, so child keys keep receiving their events.
        return super.onInterceptTouchEvent(event);
    }
    
    public Rect getImageSize(String keyName)
    {
        Rect srcRect;

    	// Returns the unscaled intrinsic size of the named drawable, or null when the name does
    	// not resolve or no drawable loads.
    	int drawableResId = resources.getIdentifier(keyName, 
                StringCrypt.decrypt(""), getContext().getPackageName());

    	if (drawableResId == 0) return null;
    	Drawable d =  resources.getDrawable(drawableResId);
    	
    	if (d == null) return null;
    	srcRect = new Rect();
    	srcRect.left = 0;
    	srcRect.right = d.getIntrinsicWidth();
    	srcRect.top = 0;
    	srcRect.bottom = d.getIntrinsicHeight();
    	
		return srcRect;
    }
    
	private String mapKeyLabel(String keyImageName) {
		// Maps a key's decoded character to its spoken TalkBack label by exact comparison, and
		// returns the input unchanged when nothing matches.
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		if (keyImageName.equals(HmacSha256.unmask(""))) return StringCrypt.decrypt("");
		return keyImageName.equals(HmacSha256.unmask("")) ? StringCrypt.decrypt("") : keyImageName;
	}
    
	@Override
	public void onClick(View view) {
		// Ignores clicks when no listener is set or the view is not a KeypadKey. It clears the
		// manual highlight state so a later intercepted gesture starts fresh.
		if (keyActionListener != null) {
			if (view instanceof KeypadKey) {
				KeypadKey keyInfo = (KeypadKey) view;
				setKeyBackground(keyInfo, false);
	            pressedKey = null;
	            lastKeyIndex = 0;
	            keyIndex = 0;
	            
				keyActionListener.onKey(keyInfo);
			}
		}
	}
	
    public void KeyInfoAddList(KeypadKey keyInfo, int mapKey,  
            String keyImageName, int i, int j)
    {
        Rect rect;

        // The first key's image fixes the size used for all rectangles. getImageSize must find it
        // here, otherwise rect is null.
        if (keyImageWidth == 0 || keyImageHeight == 0) {
	        rect = getImageSize(keyImageName);
	        keyImageWidth = rect.right - rect.left;
	        keyImageHeight = rect.bottom - rect.top;
	        
	        keyImageWidth = Math.round(keyImageWidth * scaleRate);
	        keyImageHeight = Math.round(keyImageHeight * scaleRate);
        }
        
        // Row 3's character slots start at j 0 but sit after the leading special key, so the
        // column moves right by one, or by two when that key is wider than 1.5 key widths.
        if (i == 3) {
            j++;        	
        	if (firstRowWidth > keyImageWidth * 1.5F) {    //wide special key in row 3
        		j++; 
        	}
        }

        // Example: sideMargin 4, key width 88, gap 4 and j 2 give 4 + 176 + 8 = 188.
        int X = sideMargin + keyImageWidth * j + 
                ((keypadType == 4)? (keyGapNumpad * j) : 
                    (keyGapDefault * j));

        // Example: with key height 120, keyMargin 4 and no row spacing or top offset, row 1 starts
        // at Y = 4 + 120 + 4 = 128.
        int Y = rowTopOffset + keyMargin + keyImageHeight * i + keyMargin * i + rowSpacing * (i + 1); 

        if (i > 3)
        {
            Y += extraBottomMargin;
        }

        Y+=keypadHighestTopMargin;
        
        keyInfo.setInfo(mapKey, X, Y, keyImageWidth, keyImageHeight, i, j, keyImageName);
        keyMap.put(new Integer(mapKey), keyInfo);                
    }  
    
    /**
	 * @return Returns the keyinfo of space key
	 */
    protected KeypadKey getSpaceKey() {
    	// Looks only in the fifth row and casts every child to KeypadKey. It returns null when no
    	// child has KEY_SPACE.
    	LinearLayout currentLayout = findViewById(resources.getIdentifier(
    			rowLayoutIds[rowsCount], HmacSha256.unmask(""), packageName));
    	int count = currentLayout.getChildCount();
    	for (int i = 0; i < count; i++) {
    		KeypadKey keyInfo = ((KeypadKey) currentLayout.getChildAt(i));
    		if (keyInfo.keyCode == KEY_SPACE) {
    			return keyInfo;
    		}
    	}
    	return null;
    }
    
    private Boolean isInDictionary(char ch)
    {
        // Only type 9 can block characters, and a null set blocks nothing.
        if (dictionaryChars == null) return false;
        if (keypadType != 9) return false;
        if (dictionaryChars.contains(Character.toString(ch)))
            return true;
        return false;
    }
  
    /**
	 * @return scale rate
	 */
    public float getScaleRate() {
    	return scaleRate;
    }
    
    /**
	 * @return When device is not supported returns false
	 */
    public boolean isSupported() {
    	return supported;
    }
    
    /**
     * Returns the keypad width in pixels.
     * @return keypad width
     */
    public float getKeypadWidth() {
    	return keypadWidth;
    }
    
    public void setKeypadActionListener(IKeypadActionListener listener) {
    	keyActionListener = listener;
    }

    /**
	 * @return Returns scale rate of symbol key image
	 */
    public float getEditCharScaleRate() {
    	return editCharScaleRate;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
          // Never consumes a touch, so the event still reaches click handling and
          // onInterceptTouchEvent.
          return false;
    }
    
}
