/*
 * Extends PatternView so that each cell joining the drawn pattern is also encrypted into a 16-byte
 * block appended to the KeypadListener's cipherData, with random dummy blocks mixed in.
 * setTransKeyViewData and setTransKeyCipher must be called before drawing, since addEncryptedCell
 * uses both. dataLength counts real cells only, while the private cellCount counts every stored
 * block and sizes the next append. handleActionUp resets both at the end of a stroke.
 */
package com.quarira.transkey.pattern;

import android.content.Context;
import android.util.AttributeSet;

import com.me.zhanghai.android.patternlock.PatternView;
import com.me.zhanghai.android.patternlock.x;
import com.quarira.transkey.KeypadListener;
import com.quarira.transkey.RecycleUtils;
import com.quarira.transkey.TransKeyCipher;
import com.quarira.transkey.logging.DebugLog;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class TransKeyPatternView extends com.me.zhanghai.android.patternlock.PatternView {

    private final String logTag = getClass().getSimpleName();
    /**
     * Threshold out of 10 for adding a dummy block; 5 gives each cell a 5-in-10 chance.
     */
    private final int dummyCellCount;
    public KeypadListener viewData;
    public TransKeyCipher cipher;
    /**
     * Blocks appended during the current stroke, dummies included; at 0 the next block replaces
     * cipherData instead of extending it.
     */
    private int cellCount = 0;

    /**
     * Constructor
     * 
     * @param con
     */
    public TransKeyPatternView(Context con) {
        this(con, null);
    }

    public TransKeyPatternView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransKeyPatternView(Context context, AttributeSet attrs,
            int defaultStyle) {
        super(context, attrs, defaultStyle);

        dummyCellCount = 5;
    }

    /**
     * Sets the pattern view to Stealth Mode
     * 
     * @param inStealthMode
     */
    @Override
    public void setInStealthMode(boolean inStealthMode) {
        super.setInStealthMode(inStealthMode);
    }

    public void setTransKeyCipher(TransKeyCipher transKeyCipher) {
        cipher = transKeyCipher;
    }

    public void setTransKeyViewData(KeypadListener viewData) {
        this.viewData = viewData;
    }
    

    /**
     * Add cell to pattern (overriding)
     * 
     * @param cell
     */
    @Override
    public void addCellToPattern(x cell) {

        // Randomly add dummy cells
        if (new Random().nextInt(10) < dummyCellCount) {
            // The dummy block is stored just before the real cell's block, and addEncryptedCell
            // drops it unless secure random is on.
            addEncryptedCell(cell, true);
        }

        addEncryptedCell(cell, false);
        super.addCellToPattern(cell);
    }
    
    @Override
    public void handleActionUp() {
        // The reset runs after super.handleActionUp, so work done inside super still sees this
        // stroke's blocks; cellCount returns to 0 so the next block starts a fresh buffer.
        super.handleActionUp();

        // Reset pattern key pad
        viewData.reset();
        cellCount = 0;
    }
    
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }
    
    public void setPatternColor(int color, int secondaryColor) {
        this.cellColor = color;
        this.drawnCellColor = secondaryColor;
    }

    /**
     * Returns the cipher used to encrypt the pattern cells.
     * 
     * @return the cipher
     */
    public TransKeyCipher getTransKeyCipher() {
        return cipher;
    }
    
    public KeypadListener getTransKeyViewData() {
        return viewData;
    }

    /*
     * private methods
     */
    
    private void addEncryptedCell(x cell, Boolean isDummy) {       
        // If dummy and secure random is false, no randomness is needed.
        if (isDummy && !viewData.useSecureRandom) return;
        // Cell is negative, which is special condition
        if (cell.index < 0 && cell.index != -4) return;

        // The first two bytes mark the block type: 0x0B plus a cell number for real cells and 0xFF
        // 0xFF for dummies, while the manager's padding blocks use 0x00 0x00.
        byte[] cellData = new byte[16];
        // Index of the cell number; random bytes follow it
        int randomIndex = 1;
        if (isDummy) {
            cellData[0] = (byte) 0xff;
            cellData[1] = (byte) 0xff;
        } else {
            cellData[0] = (byte) 0x0B;
            // Cell numbers are stored one-based, e.g. index 0 becomes 1; the allowed index -4
            // becomes -3.
            cellData[1] = (byte) (cell.index + 1);
        }

        // Randomizes the 14 bytes at offsets 2 to 15; without secure random those bytes stay zero.
        if (viewData.useSecureRandom) {
            byte[] randomData = {};
            try {
                SecureRandom secureRandom = SecureRandom.getInstance(RecycleUtils.decode(""));
                randomData = new byte[16 - (randomIndex + 1)];
                secureRandom.nextBytes(randomData);
                System.arraycopy(randomData, 0, cellData, randomIndex + 1, randomData.length);
            } catch (NoSuchAlgorithmException e) {
                Random random = new Random();

                randomData = new byte[16 - (randomIndex + 1)];
                random.nextBytes(randomData);
                System.arraycopy(randomData, 0, cellData, randomIndex + 1, randomData.length);
                
                e.printStackTrace();
            }
        }

        try {
            byte[] result = cipher.encryptData(cellData, cellData.length);

            if (cellCount > 0) {
                // Sized from cellCount on the assumption that every earlier block was 16 bytes;
                // after real, dummy, real, cipherData is 48 bytes, cellCount is 3 and dataLength
                // is 2.
                byte[] temp = new byte[(cellCount + 1) * 16];

                System.arraycopy(viewData.cipherData, 0, temp, 0,
                        viewData.cipherData.length);
                System.arraycopy(result, 0, temp, viewData.cipherData.length,
                        result.length);

                viewData.cipherData = temp;
            } else {
                viewData.cipherData = result;
            }

            if (!isDummy) {
                viewData.dataLength++;
            }

            cellCount++;
        } catch (Exception e) {
            // A failed encryption is only logged, and cipherData, dataLength and cellCount stay as
            // they were.
            DebugLog.debug(logTag, e.getStackTrace().toString());
        }
    }
}
