/*
 * Runs a popup on-screen keypad that stores each key press only as an encrypted 16-byte block and
 * shows the entered text only as images or masked views. `init` must run before anything else: it
 * reads the Intent extras into the `KeypadListener` held in `options` and picks the
 * `TransKeyCipher` key. `showKeypad` then builds a `KeypadViewDialog`, which calls back into
 * `onKey`. Accepted keys grow `options.cipherData`, `options.dataLength` and `options.dummyData`
 * together and add a child to `inputLayout`. Done, cancel and `finishTransKey` dismiss the
 * `QuickAction` and send `ITransKeyActionListener` an Intent filled by `putResultExtras`.
 */
package com.quarira.transkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.me.zhanghai.android.patternlock.ResourceStrings;
import com.quarira.transkey.helpers.HmacSha1Support;
import com.quarira.transkey.logging.DebugLog;
import com.quarira.transkey.util.KeyDerivation;
import com.quarira.transkey.util.StringDecoder;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.Cipher;

/**
 * One instance owns one popup, one cipher and one input display; it listens both for clear-button
 * clicks and for key events from whichever `KeypadViewDialog` `buildKeypad` last created.
 */
public class TransKeyPopOver implements View.OnClickListener, IKeypadActionListener {
	
	private final static String TAG = "TransKeyCtrl";
	
	/**
	 * Drawable resource name shown in place of a hidden character; it is looked up with
	 * `getIdentifier` each time it is needed, so a missing resource shows up only when that lookup
	 * runs.
	 */
	static String passwordImageName = "transkey_input_password";
	
	/**
	 * Name prefixes for drawables used by `rebuildKeyViews`: index 0 for lowercase letters, 1 for
	 * uppercase, 2 for digits and codes 10 to 20, and 3 for the other symbols.
	 */
	static String[] charPrefixes = {StringDecoder.decode(""), ResourceStrings.get(""), StringDecoder.decode(""), ResourceStrings.get(""), StringDecoder.decode("")};
	
	/**
	 * Static, so every instance shares it; `applyIntent` overwrites it from an extra, possibly
	 * with null.
	 */
	protected static String dummyString = "";

	/**
	 * Created when the object is built, so `hideTask` runs on the looper of the constructing
	 * thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Posted after `mHideTimerDelay` seconds once a character view is added; removed on delete,
	 * done, cancel and clear so it never fires for a display that has since changed.
	 */
	private Runnable hideTask = new HideTimerTask(this);
	
	/**
	 * Null until `applyIntent`; it holds the settings and also the live input (`cipherData`,
	 * `dataLength`, `dummyData`), so almost every method needs `init` to have run.
	 */
	private KeypadListener options = null;
	
	private Context context;

	private HorizontalScrollView scrollView;
	private ImageButton clearButton;
	
	/**
	 * Keypad type from the last `showKeypad`; `changeOrientation` rebuilds with this value.
	 */
	private int keypadMode;
	private int animStyle;
	
	private EditText inputEdit;
	private LinearLayout inputLayout;
	private KeypadViewDialog keypadPopover;

	private float textSize;
	private int keypadExtra = 0;
	/**
	 * Latched shift used only with `useShiftOption`; while it is false, `handleKeyInput` drops a
	 * shifted keypad (6 or 8) back to 5 or 7 after one key.
	 */
	private boolean shiftState = false;			
	private QuickAction quickAction;

	ITransKeyActionListener actionListener;
	ITransKeyCallbackListener callbackListener;	
	private SoundPool soundPool;
	private int soundId;
	private Toast toast = null;
	
	private boolean mUseClearButton = true;
	private boolean mPreventCapture = false;
	
	/**
	 * Seconds, multiplied by 1000 when `hideTask` is posted; for example 2 gives a 2000 ms delay.
	 */
	private int mHideTimerDelay = 2;

	private boolean reArrangeKeypad = true;

	/**
	 * Set to true just before each intentional dismiss and reset after `show`; `cancelWithMessage`
	 * wipes the input only while it is true.
	 */
	boolean dismissing = false;
	/**
	 * Pixel width of the last built keypad, reused by the one-argument `buildKeypad` so that
	 * keypad switches keep the same width.
	 */
	private int keypadWidth = 0;
	/**
	 * When true, bytes 2 to 15 of each block are random, so pressing the same key twice yields
	 * different plaintext blocks; when false, those bytes stay zero.
	 */
	private boolean sameKeyEncrypt = true;

	private boolean hideLabel = false;

	/**
	 * When non-null under crypt type 1, the key comes from `generateKey(secureKeySeed)` instead of
	 * the Intent.
	 */
	private byte[] secureKeySeed = null;
	private String dialogTitle = "";
	
	private final String emptyValue = "";
	/**
	 * Base64 X.509 public key from the Intent; when present and not empty, `putResultExtras` adds
	 * the `rsaWrap` output.
	 */
	private String rsaPublicKey = "";
	
	/**
	 * Upper bounds used by the automatic width rule: 700 for normal keypads and 200 for mode 4, in
	 * the units returned by `Utils.convertPixelsToDp`.
	 */
	private final int defaultKeypadWidth = 700;
	private final int compactKeypadWidth = 200;
	
	/**
	 * <code>TransKeyPopOver</code> 생성자
	 * 
	 * @param context
	 * 가상키패드가 존재하는 Context
	 */
	public TransKeyPopOver(final Context context) {
		// Both `init` overloads and the capture flag cast this context to `Activity`, so a
		// non-Activity context fails there.
		this.context = context;
		
		final Resources resources = context.getResources();
		// Used to scale the margin extras and the 2-unit spacing around masked characters into
		// pixels.
		final float density = context.getResources().getDisplayMetrics().scaledDensity;
		this.resources = resources;
		this.scaledDensity = density;
  
      	// The popup is created once and reused; each build swaps only its single action item.
      	quickAction = new QuickAction(context);
        quickAction.setOnDismissListener(new PopupDismissListener(this));
	}
	
	/**
	 * Each character is a lowercase letter (97 is 'a', plus 0 to 25) or a digit, chosen with equal
	 * odds by `java.util.Random`; a length of 0 or less returns an empty string. It supplies the
	 * filler for `rsaWrap`.
	 */
	private String randomString(int len) {		
		Random rand = new Random();
		StringBuffer temp = new StringBuffer();
		for (int i = 0; i < len; i++) {			
			if (rand.nextBoolean())
				temp.append((char) (rand.nextInt(26) + 97));
			else
				temp.append(rand.nextInt(10));
		}		
		return temp.toString();
	}		
	
	private Resources resources;
	
	private float scaledDensity;

	/**
	 * <p/>
	 * 키패드 설정 초기화 함수
	 * 
	 * <p>
	 * 키패드와 연결해줄 컨트롤등을 매개변수로 받으며, Intent에 들어있는 추가적인 변수들을 받아서 공통으로 처리한다.
	 * 
	 * @param intent
	 *            호출한 Activity 전달받은 intent
	 * @param editText
	 *            연결할 EditText
	 * @param scrollView
	 *            연결할 HorizontalScrollView
	 * @param layout
	 *            입력 문자가 표시될 LinearLayout
	 * @param clearBtn
	 *            연결할 ClearButton
	 * */
	public void init(Intent intent, EditText editText,
			HorizontalScrollView scrollView, LinearLayout layout,	ImageButton clearBtn) {
			/* ViewElement */
		this.inputEdit = editText;
		// The views are stored before `applyIntent` because that method reads `inputEdit`'s text
		// size, clears `inputLayout` and may change `scrollView`'s margins.
		this.inputLayout = layout;
		this.scrollView = scrollView; 
		this.clearButton = clearBtn;
		
		applyIntent(intent);

		// `FLAG_SECURE` is applied only after `applyIntent` has read `mPreventCapture`, and only
		// on API 14 or later.
		if (mPreventCapture && (Build.VERSION.SDK_INT >= 14)) {
			Window w = ((Activity)context).getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}		
	}

	/**
	 * <p/>
	 * 키패드 설정 초기화 함수
	 * 
	 * <p>
	 * 키패드와 연결해줄 컨트롤등을 리소스 아이디로 받으며, Intent에 들어있는 추가적인 변수들을 받아서 공통으로 처리한다.
	 * 
	 * @param intent
	 *            호출한 Activity 전달받은 intent
	 * @param inputEditId
	 *            EditText 아이디
	 * @param hScrollId
	 *            HorizontalScrollView 아이디
	 * @param inputLayoutId
	 *            LinearLayout 아이디
	 * @param clearBtnId
	 *            ClearButton 아이디
	 * @param helpBtnId
	 *            사용하지 않음
	 * */
	public void init(Intent intent, int inputEditId, int hScrollId, int inputLayoutId, 
									int clearBtnId, int helpBtnId) {
		/* ViewElement */
		inputEdit = ((Activity)context).findViewById(inputEditId);
		// Views are resolved from the Activity's current content, so its layout must already be
		// set; `helpBtnId` is never read.
		inputLayout = ((Activity)context).findViewById(inputLayoutId);
		scrollView = ((Activity)context). findViewById(hScrollId);
		clearButton = ((Activity)context).findViewById(clearBtnId);
		
  		applyIntent(intent);


		// Same capture rule as the other `init`, applied after the extras are read.
		if (mPreventCapture && (Build.VERSION.SDK_INT >= 14)) {
			Window w = ((Activity)context).getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}	
	}
	
	/**
	 * Turns the Intent extras into a fresh `options` object, chooses the cipher key, resets the
	 * input and prepares the bound views; every extra has a default, so an Intent with no extras
	 * still works.
	 */
	private void applyIntent(Intent intent) {
		
		// A new `KeypadListener` replaces any previous one, so a second `init` drops the earlier
		// input and settings.
		options = new KeypadListener(intent.getExtras());  
		
		// Crypt type 0 makes a new key on every `init`; type 1 reuses a key supplied by the
		// caller. Any other value is treated as 0, so for example 5 behaves like 0.
		int cryptType = intent.getIntExtra("mTK_cryptType",0);
		if (cryptType != 0 && cryptType != 1)
			cryptType = 0;

		String cryptAlgorithm = intent.getStringExtra("mTK_cryptAlgorithm");
		if(cryptAlgorithm == null){
			// With no algorithm extra, `"SEED"` is passed to `TransKeyCipher`.
			cryptAlgorithm = "SEED";
		}

		cipher = new TransKeyCipher(cryptAlgorithm);
		
		if (cryptType == 0) { // 일회성
 			cipher.generateSecureKey();
		} else { 
			// For type 1 the key comes from the seed when one is set, otherwise from the
			// `mTK_secureKey` extra, and otherwise it is generated.
			if (secureKeySeed == null) {
				byte[] secureKey = intent.getByteArrayExtra("mTK_secureKey");
				if (secureKey != null) {
					cipher.setSecureKey(secureKey);
				} else {
					cipher.generateSecureKey();
				}
			} else {		
				byte[] secureKey = null;
				try {
					secureKey = generateKey(secureKeySeed);
				} catch (Exception e) {
					DebugLog.debug(StringDecoder.decode(""), e.getStackTrace().toString());
				}
				// If derivation threw or returned null, the extra is used even when it is null;
				// `showKeypad` later generates a key when it finds a null or empty one.
				if(secureKey != null) {
					cipher.setSecureKey(secureKey);
				} else {
					secureKey = intent.getByteArrayExtra("mTK_secureKey");
					cipher.setSecureKey(secureKey);
				}
			} 
		}

		// Keypad type 5 is the default and is also stored as `savedKeypadType`.
		final int nKeypadType        = intent.getIntExtra("mTK_keypadType"
												  , 5);
		
		int inputMode        = intent.getIntExtra("mTK_inputType"
                                                         , 0);
		
		int maxLen           = intent.getIntExtra("mTK_maxLength"
                                                          , 16);
		
		int minLen           = intent.getIntExtra("mTK_minLength"
                                                          , 0);
		
		String label         = intent.getStringExtra("mTK_label");
		boolean disableSymbol = intent.getBooleanExtra("mTK_disableSymbol"
                                                                     , false);
		
		String disableSymbolMessage = intent.getStringExtra("mTK_disableSymbolMessage");
		
		boolean disableSpace = intent.getBooleanExtra("mTK_disableSpace"
                                                                     , false);
		
		boolean sequentialKey = intent.getBooleanExtra(
                                                          "mTK_sequencialkey", 
                                                         false);
		boolean showCursor = intent.getBooleanExtra(
				"mTK_showCursor",
				false);
		
		// parameter validation & default value setting
		maxLen = maxLen > 0 ? maxLen : 16;
		minLen = minLen >= 0 ? minLen : 0;
		// Modes 0, 2, 3 and 4 show key images and mode 1 shows masked text views; any value
		// outside 0 to 4 becomes 0.
		inputMode = (inputMode == 0 || inputMode == 1 || inputMode == 2 || inputMode == 3 || inputMode == 4)  ? inputMode : 0;
		label = label != null ? label : emptyValue;
		
		int outputMode      = intent.getIntExtra(emptyValue, 0);		
		// Only 1 is kept, and any other value becomes 0; mode 1 makes `putResultExtras` add
		// device-hash extras.
		outputMode = (outputMode == 1) ? 1 : 0;
		
		String hint = intent.getStringExtra("mTK_setHint");
		int hintTextSize = intent.getIntExtra("mTK_setHintTextSize", 0);
		
		String maxLengthMessage = intent.getStringExtra
				("mTK_maxLengthMessage");
		String minLengthMessage = intent.getStringExtra("mTK_minLengthMessage");
		
		// A hint is always set, so `refreshInputState` never passes null to `setHint` when the
		// input is empty.
		hint = hint != null ? hint : "보안입력필드입니다.";
			
		int keypadMargin 	= intent.getIntExtra(
				"mTK_SetKeypadMargin",
				0);
		int keypadTopMargin = intent.getIntExtra(
				"mTK_SetKeypadTopMargin",
				0);

		int keypadHighestTopMargin = intent.getIntExtra(
				"mTK_SetKeypadHighestTopMargin",
				0);
		
		// The margin extras are multiplied by the scaled density and truncated; for example 10 at
		// density 2.5 becomes 25 px.
		keypadMargin = (int) (keypadMargin * this.scaledDensity);
		keypadTopMargin = (int) (keypadTopMargin * this.scaledDensity);
		keypadHighestTopMargin = (int) (keypadHighestTopMargin * this.scaledDensity);
		
		int editCharReduceRate = intent.getIntExtra("mTK_SetEditCharReduceRate", 40);
		// Safe range
		editCharReduceRate = (editCharReduceRate >= 30 && editCharReduceRate <= 100) ? editCharReduceRate : 30;

		boolean buttonSoundOnPress = intent.getBooleanExtra("mTK_PlayResButtonSound", false);
		
		int ButtonEventListenerType = intent.getIntExtra("mTK_ButtonEventListenerType", 0);
		
		boolean UseTalkBack = intent.getBooleanExtra("mTK_UseTalkBack", false);

		boolean speakPassword = intent.getBooleanExtra("mTK_SupportSpeakPassword", false);
		
		boolean useShiftOption = intent.getBooleanExtra("mTK_UseShiftOption", false);
		
		int language = intent.getIntExtra("mTK_Language", 0);
		
		mUseClearButton = intent.getBooleanExtra("mTK_Use_ClearButton", true);
		hideLabel = intent.getBooleanExtra("mTK_popover_inputLabel_hide", false);
		mPreventCapture = intent.getBooleanExtra("mTK_Prevent_Capture", false);
		
		// Hide delay in seconds; the default is 2.
		mHideTimerDelay = intent.getIntExtra("mTK_Hide_Timer_Delay", 2);
		
		sameKeyEncrypt = intent.getBooleanExtra("mTK_SameKeyEncrypt", true);
		
		// May be null; `onKey` and `showLengthAlert` replace a null or empty title with a default
		// before showing an alert.
		dialogTitle = intent.getStringExtra("mTK_alertdialog_title");
		dummyString = intent.getStringExtra("mTK_use_dummy_string");       
		rsaPublicKey = intent.getStringExtra("mTK_rsa_public_key");

		options.keypadType = nKeypadType;
		options.inputMode = inputMode;
		options.label = label;
		
		options.savedKeypadType = nKeypadType;
		
		options.maxLength = maxLen;
		options.minLength = minLen;
		options.outputMode = outputMode;
		options.disableSymbol =disableSymbol;
		options.disableSpace = disableSpace;
		options.sequentialKey =  sequentialKey;
		options.hint = hint;
		options.hintTextSize = hintTextSize;
		
		options.maxLengthMessage = maxLengthMessage;
		options.minLengthMessage = minLengthMessage;
		options.keypadMargin = keypadMargin;
		options.keypadTopMargin = keypadTopMargin;
		options.keypadHighestTopMargin = keypadHighestTopMargin;
		options.editCharReduceRate = editCharReduceRate;
		options.showCursor = showCursor;
		options.disableSymbolMessage = disableSymbolMessage;
		
		options.playButtonSound = buttonSoundOnPress;
		
		options.buttonEventListenerType = ButtonEventListenerType;
		options.useTalkBack = UseTalkBack;
		options.speakPassword = speakPassword;
		
		options.useShiftOption = useShiftOption; 
		options.alertTitle = dialogTitle;
		options.language = language;
		options.useClearButton = mUseClearButton;
		
		final int kMargin = options.keypadMargin;
		
		// Starts each `init` with no stored blocks, no dummy characters and no input views, and
		// shows the hint.
		ClearAllData();

		// The EditText's text size in pixels, read before any hint size change; it is the base
		// size for masked character views.
		textSize = inputEdit.getTextSize();
		
		if (options.hintTextSize > 0) {			
			// A positive hint size changes the EditText's text size in sp; 0 keeps the layout's
			// size.
			inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)options.hintTextSize);	
		}
		
		if(options.dummyData.length() > 0) {
			if (options.inputMode == 0 || options.inputMode == 2 || options.inputMode == 3 || options.inputMode == 4) {				
				rebuildKeyViews();
			} else {
				rebuildMaskedViews();				
			}
		}
		
		// The clear button is wired only when enabled; when disabled it is hidden and the scroll
		// view gets 8 dp side margins. This assumes its layout params are `MarginLayoutParams`.
		if (clearButton != null && mUseClearButton)
			clearButton.setOnClickListener(this);
		
		if (!mUseClearButton) {
			if (clearButton != null) {
				clearButton.setVisibility(View.GONE);
			}
			
			// define margins
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();	
			int defaultMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
			lp.setMargins(defaultMargin, 0, defaultMargin, 0);
		}
		
		// Hides the keypad view left over from an earlier show until `showKeypad` makes it visible
		// again.
		if (keypadPopover != null) {
			keypadPopover.setVisibility(View.INVISIBLE);
		}
		
		// The sound is loaded only when enabled, so `soundPool` stays null otherwise and
		// `playClickSound` never reaches it because it checks the same option.
		if(options.playButtonSound) {
			loadSound(context);
		}		
	}
	
	/**
	 * Removes the cursor and stops the hide timer, then sends the cancel Intent. Error extras are
	 * added only for a non-empty message.
	 */
	private void cancelWithMessage(String error) {
		if(options.showCursor) {
			removeCursorView(inputLayout);
		}
		handler.removeCallbacks(hideTask);
		if(actionListener != null) {
			Intent i = new Intent();
			if(error != null && error.length() > 0) {
				i.putExtra("mTK_error", 0);
				i.putExtra("mTK_errorMessage", error);
			}
			// The extras are built before any `ClearAllData`, so even a cancel reports the current
			// cipher data.
			putResultExtras(i);
			actionListener.cancel(i);
		}
		if (clearButton != null && mUseClearButton) {
			clearButton.setVisibility(View.INVISIBLE);	
		}
		// The input is wiped only for an intentional dismiss; otherwise the entered characters
		// survive the cancel.
		if(dismissing) {
			ClearAllData();
		}
	}

	/**
	 * Masks the last visible character before notifying the listener, and never clears the input,
	 * so the keypad can be shown again with the same data.
	 */
	private void doneWithMessage(String error) {
		if(options.showCursor) {
			removeCursorView(inputLayout);
		}
		replaceLastWithPasswordImage();
		handler.removeCallbacks(hideTask);
		if (clearButton != null && mUseClearButton) {
			clearButton.setVisibility(View.INVISIBLE);
		}
		if(actionListener != null) {
			Intent i = new Intent();
			if(error != null && error.length() > 0) {
				i.putExtra("mTK_error", 0);
				i.putExtra("mTK_errorMessage", error);
			}
			putResultExtras(i);
			actionListener.done(i);
		}
	}
	
	@Override
	public void onKey(KeypadKey key) {
		// The extended listener receives 1 after a delete, 0 after an accepted character and 2
		// after a clear.
		if(key.keyCode == KeypadViewDialog.KEY_BACKSPACE) {
			deleteLastChar();
			if(actionListenerEx != null) {
				actionListenerEx.input(1);
			}

		} else if(key.keyCode == KeypadViewDialog.KEY_SHIFT) {
			handleShiftKey();
		} else if(key.keyCode == KeypadViewDialog.KEY_DONE) {
			// Done is refused while a positive minimum is not met; for example, with a minimum of
			// 4 and 3 entered, an alert shows and the popup stays open.
			if(options.minLength > 0 && options.dataLength < options.minLength) {
				showLengthAlert();
				return;
			}
			if(options.showCursor) {
				removeCursorView(inputLayout);
			}
			// Set before the dismiss so code reacting to it sees that the close was intended; done
			// returns before `refreshInputState`.
			dismissing = true;
			quickAction.dismiss();
			doneWithMessage(null);
			playClickSound(key);
			return;
			
		} else if(key.keyCode == KeypadViewDialog.KEY_CANCEL) {
			if(options.showCursor) {
				removeCursorView(inputLayout);
			}
			dismissing = true;
			quickAction.dismiss();
			// Unlike done, cancel plays no click sound.
			cancelWithMessage(null);
			return;
		} else if(key.keyCode == KeypadViewDialog.KEY_REARRANGE) {	
			// Without sequential keys the current type is rebuilt. With them, 5 or 6 switches to 7
			// and 7 or 8 switches to 5, and any other type is left unchanged.
			if (options.sequentialKey == false) {
				buildKeypad(keypadPopover.getKeypadType());
			} else {
				if(keypadPopover.getKeypadType() == 5 || keypadPopover.getKeypadType() == 6) {
					buildKeypad(7);
				} else if(keypadPopover.getKeypadType() == 7 || keypadPopover.getKeypadType() == 8) {	
					buildKeypad(5);
				}
			}
		} else if(key.keyCode == KeypadViewDialog.KEY_SYMBOLS) {

			if (!options.disableSymbol) {
				// remember the current keypad before switching to the guide keypad
				if (keypadPopover.getKeypadType() != 9) { 
					options.savedKeypadIndex = keypadPopover.getKeypadType(); 
					buildKeypad(9);
				} 
			} else {
				String strTitle = ResourceStrings.get("");
				// The button label starts with a default and is replaced for languages 0 and 2;
				// other language values keep the default.
				switch (options.language) {
				case 0:
					strTitle = ResourceStrings.get("");
					break;
				case 2:
					strTitle = StringDecoder.decode("");
					break;
				}
				
				String strMsg = StringDecoder.decode("");
				// A caller-supplied message replaces the default text only when it is not empty.
				if (options.disableSymbolMessage != null && options.disableSymbolMessage.length() > 0) {
					strMsg = options.disableSymbolMessage;
				}
				
				// If not set dialogTitle from intent,  set title as default "테스트타이틀".
				if (dialogTitle == null || dialogTitle.equals(emptyValue)) {
					dialogTitle = "테스트타이틀";
				}
				
				if (dialogTitle.length() > 0) {
					new AlertDialog.Builder(context)
					.setTitle(dialogTitle)
					.setMessage(strMsg)
			    	.setPositiveButton(strTitle, new AlertDismissListener())
			        .show();
			    } else {
			    	// title을 message로 사용
			    	new AlertDialog.Builder(context)
					.setTitle(strMsg) 
			    	.setPositiveButton(strTitle, new AlertDismissListener())
			        .show();
			    }
			}

		} else if(key.keyCode == KeypadViewDialog.KEY_BACK) {
			// Back rebuilds the keypad saved before switching to symbols; a saved value of 0,
			// meaning nothing was saved, becomes 5 and is stored.
			int keypadType = options.savedKeypadIndex;
			
			if (keypadType == 0)
				options.savedKeypadIndex = keypadType = 5; 
				
				// 저장된 키패드를 빌드한다.
				buildKeypad(keypadType);

		}
		else if (options.disableSpace && key.keyCode == KeypadViewDialog.KEY_SPACE) { // space key
			return;
		}
		else {  
			// The extended listener hears about a key only when `handleKeyInput` accepted it, not
			// when the input was full.
			if (handleKeyInput(key)) {
				if(actionListenerEx != null) {
					actionListenerEx.input(0);
				}
			}
		}
		
		playClickSound(key);
		
		refreshInputState();
	}

	/**
	 * Checks the license, makes sure a key exists, sizes and builds the keypad, then shows the
	 * popup anchored to `anchor`. `init` and `setTransKeyListener` must come first, because
	 * `options` and `actionListener` are used without null checks.
	 */
	public void showKeypad(int keypadMode, int keypadWidth, View anchor, int gravity, int animStyle, boolean clearData) {
		int licenseCheckResult = Utils.checkLicense(options.licenseKey, context);		
		// A negative license result cancels through the listener with the result appended to the
		// message, shows a toast and never shows the keypad.
		if (licenseCheckResult < 0) { 
			Intent i = new Intent();
			String errMessage = StringDecoder.decode("") + licenseCheckResult;
			i.putExtra("mTK_errorMessage", errMessage);	
			actionListener.cancel(i);
			String toastMsg = ResourceStrings.get("") + licenseCheckResult;
			Toast.makeText(context, toastMsg, Toast.LENGTH_LONG).show();			
			return;
		}			
		
		// Covers crypt type 1 with neither a seed nor a key extra, where `setSecureKey(null)` left
		// no key.
		byte[] secureKey = cipher.getSecureKey();
		if (secureKey == null || secureKey.length == 0) {
			cipher.generateSecureKey();
		}
						
		if (keypadPopover != null) {
			keypadPopover.setVisibility(View.VISIBLE);
		}
		if(clearData) {
			ClearAllData();
		}
		
		this.keypadMode = keypadMode;
		this.animStyle = animStyle;
		
		final Display display = ((WindowManager) context.getSystemService(StringDecoder.decode("")))
				.getDefaultDisplay();
				
		// Width 0 means automatic: 90% of the converted display width, capped at the maximum and
		// converted back. For example, 400 gives 360, which is kept, and 1000 gives 900, which is
		// capped to 700 (200 in mode 4).
		int maxWidth = (keypadMode == 4) ? 
								compactKeypadWidth : defaultKeypadWidth;
		
		/*
		 * 너비가 지정되지 않으면 화면 너비의 90%로 잡되,
		 * 최대 너비를 넘지 않도록 한다.
		 */
		if (keypadWidth == 0) { 
		
			keypadWidth = (int) (Utils.convertPixelsToDp(display.getWidth(), context) * 0.9f);
			keypadWidth = (int) Utils.convertDpToPixel((keypadWidth > maxWidth) ? maxWidth : keypadWidth, context);
		}
		
		this.keypadWidth = keypadWidth;
		// The keypad must be built before `refreshInputState`, whose space-key update reads the
		// new keypad.
		buildKeypad(keypadMode, keypadWidth);	

		resumeCursor();
		refreshInputState();
		
		if(animStyle >= 1 && animStyle <= 5) {
			quickAction.setAnimStyle(animStyle);
		}

		// An unsupported keypad clears the input and returns without showing anything.
		if(!keypadPopover.isSupported()) {
			ClearAllData();
			return;
		} 

		// The label view is found by resource name in the popup's root view. When `hideLabel` is
		// set, its text is still filled in but the view is hidden.
		int labelIndex = resources.getIdentifier(ResourceStrings.get(""), 
				StringDecoder.decode(""), context.getPackageName());
		TextView labelView = quickAction.getRootView().findViewById(labelIndex);
		if(hideLabel) {
			if (labelView != null) {
				labelView.setText(options.label);
				labelView.setVisibility(View.GONE);
			}
		}
		else {
			if (labelView != null) {
				labelView.setText(options.label);
			}
		}
		
		quickAction.show(anchor, gravity, keypadWidth);
		dismissing = false;
	}
	
	/**
	 * Removes the last displayed child and then one 16-byte block and one dummy character. The
	 * cursor is taken out first so that the last child is a character, and put back afterwards.
	 */
	private void deleteLastChar() {
		if (options.inputMode == 0 || options.inputMode == 2 || options.inputMode == 3 || options.inputMode == 4) {
			handler.removeCallbacks(hideTask);
			if(options.showCursor) {
				removeCursorView(inputLayout);
			}
			int childCount = inputLayout.getChildCount();
			if(childCount > 0) {
				inputLayout.removeViewAt(childCount - 1);
				
				if(options.showCursor) {
					addCursorView(inputLayout, context);
				}
				scrollToEnd();
			} else if(childCount == 0 && options.showCursor) {
				addCursorView(inputLayout, context);
			}
		} else {
			handler.removeCallbacks(hideTask);
			if(options.showCursor) {
				removeCursorView(inputLayout);
			}
			int childCount = inputLayout.getChildCount();
			if(childCount > 0) {
				inputLayout.removeViewAt(childCount - 1);
				
				if(options.showCursor) {
					addCursorView(inputLayout, context);
				}
				scrollToEnd();
			} else if(childCount == 0 && options.showCursor) {
				addCursorView(inputLayout, context);
			}
		}
		
		// Data is trimmed only when dummy data exists, because each accepted key adds one block
		// and one dummy character together. For example, 3 blocks (48 bytes) become 32 bytes and a
		// length of 2, and a single block becomes null and 0.
		if(options.dummyData.length() > 0) {
			try {			
				if(options.dataLength > 1) {
					byte[] newarr = new byte[(options.dataLength - 1) * 16];
					System.arraycopy(options.cipherData, 0, newarr, 0, (options.dataLength - 1) * 16);
					options.cipherData = newarr;
					options.dataLength--;
				} else {				
					options.cipherData= null;
					options.dataLength = 0;
				}
			} catch(Exception e) {
				// A failure reports done with the exception message and leaves `dummyData`
				// untrimmed.
				doneWithMessage(e.getMessage());				
				DebugLog.debug(ResourceStrings.get(""), e.getStackTrace().toString());
				return;
			}
			options.dummyData = options.dummyData.substring(0, options.dummyData.length() - 1);
		}

	}

	/**
	 * Replaces the keypad view with a new `KeypadViewDialog` of the given type and puts it into
	 * the popup as its only item. The old view is hidden first.
	 */
	private void buildKeypad(int keypadMode, int keypadWidth) {
		
		Utils.setReArrangeKeypad(context, reArrangeKeypad);
		
		if (keypadPopover != null) {
			keypadPopover.setVisibility(View.INVISIBLE);
		}
		
		if (keypadMode == 4) {
			// Mode 4 uses a smaller constructor and does not update `savedKeypadType`.
			keypadPopover = new KeypadViewDialog(context, 4, 2, options.dataLength, options.sequentialKey, keypadWidth, options.playButtonSound, options.buttonEventListenerType, options.keypadTopMargin, options.keypadHighestTopMargin, options.useTalkBack, options.speakPassword, options.language);
			keypadPopover.setKeypadActionListener(this);
			options.keypadRefs[0] = keypadPopover;
		} else {
			// Types 5 to 9 pass the shift state and symbol setting. Only types 4 and 5 are stored
			// in `keypadRefs[0]`.
			if(keypadMode == 5) {
				keypadPopover = new KeypadViewDialog(context, 5, 5, 
													  options.dataLength, options.sequentialKey, keypadExtra, options.keypadTopMargin, options.keypadHighestTopMargin, options.disableSymbol, 
													  keypadWidth, options.playButtonSound, options.buttonEventListenerType, 
													  options.useTalkBack, options.speakPassword, shiftState, options.language);
				keypadPopover.setKeypadActionListener(this);
				options.keypadRefs[0] = keypadPopover;
			} else if(keypadMode == 6) {
				keypadPopover = new KeypadViewDialog(context, 6, 5, 
													  options.dataLength, options.sequentialKey, keypadExtra, options.keypadTopMargin, options.keypadHighestTopMargin, options.disableSymbol,  
													  keypadWidth, options.playButtonSound, options.buttonEventListenerType, 
													  options.useTalkBack, options.speakPassword, shiftState, options.language);
				keypadPopover.setKeypadActionListener(this);
			} else if(keypadMode == 7) {
				keypadPopover = new KeypadViewDialog(context, 7, 5, 
													  options.dataLength, options.sequentialKey, keypadExtra, options.keypadTopMargin, options.keypadHighestTopMargin, options.disableSymbol,  
													  keypadWidth, options.playButtonSound, options.buttonEventListenerType, 
													  options.useTalkBack, options.speakPassword, shiftState, options.language);
				keypadPopover.setKeypadActionListener(this);
			} else if(keypadMode == 8) {
				
				keypadPopover = new KeypadViewDialog(context, 8, 5, 
													  options.dataLength, options.sequentialKey, keypadExtra, options.keypadTopMargin, options.keypadHighestTopMargin, options.disableSymbol, 
													  keypadWidth, options.playButtonSound, options.buttonEventListenerType, 
													  options.useTalkBack, options.speakPassword, shiftState, options.language);
				keypadPopover.setKeypadActionListener(this);			
			} else if(keypadMode == 9) {
				keypadPopover = new KeypadViewDialog(context, 9, 5,
						 							  options.dataLength, options.sequentialKey, keypadExtra, 
						 							  options.keypadTopMargin, options.keypadHighestTopMargin , options.disableSymbol, 
						 							  keypadWidth, options.playButtonSound, options.buttonEventListenerType, 
													  options.useTalkBack, options.speakPassword, shiftState, options.language);
				keypadPopover.setKeypadActionListener(this);
			}
			
			keypadPopover.setVisibility(View.VISIBLE);
			
			// Tracks the last full keypad type built.
			options.savedKeypadType = keypadPopover.getKeypadType();
		}
		
		// Add keypad to quickAction
		quickAction.removeAllActionItem();	
	  	quickAction.addActionItem(keypadPopover);
	}
	
	private void buildKeypad(int keypadMode) {
		// Keypad switches reuse the width from the last show or orientation change.
		buildKeypad(keypadMode, keypadWidth);
	}
	
	/**
	 * With no input, the gray hint is shown and the clear button hidden; with input, the hint is
	 * blanked and the clear button shown. The space key is updated only while the input is not
	 * full.
	 */
	private void refreshInputState() {
		if(options.dataLength == 0) {
			if(inputEdit != null) {
				inputEdit.setHint(options.hint);
				inputEdit.setVisibility(View.VISIBLE);
				inputEdit.setHintTextColor(Color.GRAY);
			}
			if (clearButton != null && mUseClearButton) {
				clearButton.setVisibility(View.INVISIBLE);	
			}
		} else {
			if(inputEdit != null) {
				inputEdit.setHint(emptyValue);	
			}
			if (clearButton != null && mUseClearButton) {
				clearButton.setVisibility(View.VISIBLE);	
			}
		}
		if (options.maxLength <= options.dataLength) {
			return;
		}
		
		updateSpaceKey();
	}

	public void setTransKeyListenerCallback(ITransKeyCallbackListener listener) {	
		callbackListener = listener;
	}

	/**
	 * 외부에서 호출시 커서 패턴을 중단하는 함수
	 * */
	public void pauseCursor() {
		if(options.showCursor) {
			removeCursorView(inputLayout);
		}
	}

	/**
	 * 키패드 문자 처리 루틴
	 * 
	 * @param key
	 * 사용자가 누른 키패드 키
	 * @return 글자 처리 성공여부
	 * */
	private boolean handleKeyInput(KeypadKey key) {
		// Only character codes (0 or more) and space are stored; other negative codes skip
		// straight to the one-shot shift check.
		if (key.keyCode >= 0 || key.keyCode == KeypadViewDialog.KEY_SPACE) {
			// When full, nothing is stored; a toast appears only for a non-empty message. The
			// toast is reused and raised by a tenth of the key image height, so 120 px gives an
			// offset of -12.
			if (options.maxLength <= options.dataLength) {
				if (options.maxLengthMessage == null) {
					return false;
				}
				if (options.maxLengthMessage.length() == 0) {
					return false;
				}
				if (toast != null) {
					toast.setText(options.maxLengthMessage);
				} else {
					toast = Toast.makeText(context,
							options.maxLengthMessage, Toast.LENGTH_LONG);
				}
				int gravity = 0 - keypadPopover.keyImageHeight / 10;
				toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, gravity);
				toast.show();
				return false;
			}

			byte[] block = new byte[16];

			// Byte 0 holds the keypad type plus 1 and byte 1 the key code plus 1; for example,
			// type 5 key 3 gives 6, 4. Padding blocks in `putResultExtras` use 0 there, which
			// keeps them distinct.
			block[0] = (byte) (keypadPopover.getKeypadType() + 1);
			block[1] = (byte) (key.keyCode + 1);

			if (sameKeyEncrypt) {
				try {
					
					// A named `SecureRandom` algorithm is tried first; if it is missing, the
					// default `SecureRandom` fills the same 14 bytes.
					final SecureRandom random = SecureRandom
							.getInstance(ResourceStrings.get(""));
					
					byte[] bytes = new byte[14];
					random.nextBytes(bytes);
					System.arraycopy(bytes, 0, block, 2, bytes.length);
				} catch (NoSuchAlgorithmException e) {
					  
					final SecureRandom rnd = new SecureRandom();
					byte[] randomBytes2 = new byte[14];
					rnd.nextBytes(randomBytes2);
					System.arraycopy(randomBytes2, 0, block, 2, randomBytes2.length);
				 
					e.printStackTrace();
				}
			}
			// Space is always stored as 6, 37, whatever keypad is showing, so it decodes as type
			// 5, code 36.
			if (key.keyCode == KeypadViewDialog.KEY_SPACE) { // space key
				block[0] = 6;
				block[1] = 37;
			}
			
			try {
				// The encrypted block is appended. Delete, rebuild and result code all treat
				// `cipherData` as 16 bytes per entry, so it stays at `dataLength` times 16.
				final byte[] encryptedBlock = cipher.encryptData(block, 16);
				
				if (options.dataLength > 0) {
					byte[] newarr = new byte[(options.dataLength + 1) * 16];
					System.arraycopy(options.cipherData, 0, newarr, 0, options.cipherData.length);
					System.arraycopy(encryptedBlock, 0, newarr, options.cipherData.length, encryptedBlock.length);
					options.cipherData = newarr;
				}
				else {
					options.cipherData = encryptedBlock;
				}
				options.dataLength++;
			} catch (Exception e) {
				// An encryption failure reports done with the error but leaves the popup open and
				// the data unchanged.
				doneWithMessage(e.getMessage());
				DebugLog.debug(StringDecoder.decode(""), e.getStackTrace().toString());
				return false;
			}
			
			onKeyPressed(key);

			// One random printable dummy character is added per stored block, keeping
			// `dummyData`'s length equal to `dataLength`.
			char temp = randomChar(key.keyCode);
			options.dummyData = options.dummyData + temp;
			
			if (options.inputMode == 0 || options.inputMode == 2 || options.inputMode == 3 || options.inputMode == 4) {
				addKeyCharImage(key);
			} else {
				addMaskedCharView(key); 
			}
		}
		
		// go back from a one-time shift to the non-shifted keypad
		if (options.useShiftOption && !shiftState) {
	
			if (keypadPopover.getKeypadType() == 6) {
				buildKeypad(5);
			} 
			else if (keypadPopover.getKeypadType() == 8) {
 				buildKeypad(7);
			}
		}			
		
		return true;
	}

	/**
	 * Lets the host close the keypad itself: it refreshes the display, dismisses it as intended,
	 * then reports done or cancel.
	 */
	public void finishTransKey(boolean success) {
		refreshInputState();
		dismissing = true;
		quickAction.dismiss();
		if(success) {
			doneWithMessage(null);
		} else {
			cancelWithMessage(null);
		}
	}
	
	/**
	 * 보안키 설정 함수
	 * 
	 *  @param secureKey
	 *            암호화에 필요한 키
	 * */
	public void setSecureKey(byte[] secureKey) {
		// Replaces the key used for later blocks; blocks already stored were encrypted with the
		// old key.
		cipher.setSecureKey(secureKey);
	}

	/**
	 * 외부에서 호출시 커서 패턴을 작동하는 함수
	 * */
	public void resumeCursor() {
		// Adds the cursor pair; callers remove any existing cursor first to avoid a second one.
		if(options.showCursor) {
			addCursorView(inputLayout, context);
		}		
	}

	final void scrollToEnd() {
		// Keeps the newest character in view after the display changes width.
		scrollView.fullScroll(View.FOCUS_RIGHT);
	}
	
	public void setTransKeyListener(ITransKeyActionListener actionListener) {
		this.actionListener = actionListener;
	}
	
	public void setTransKeyListenerEx(ITransKeyActionListenerEx actionListenerEx) {
		this.actionListenerEx = actionListenerEx;
	}
	

	/**
	 * 보안키 반환 함수 (암호화 키)
	 * 
	 * @return secureKey
	 *            암호화에 필요한 키
	 * */
	public byte[] getSecureKey() {
		return cipher.getSecureKey();
	}

	ITransKeyActionListenerEx actionListenerEx;
	private TransKeyCipher cipher;
	/**
	 * 키패드 출력 여부 반환 함수
	 * 
	 * @return 키패드 출력 여부
	 * */
	public boolean isShowKeypad() {
		return quickAction.isShowing();
	}

	/**
	 * Adds one masked text view for mode 1 input. Its size is the base size times (100 - rate)/100
	 * times the keypad scale; for example, 30 with rate 40 and scale 1.0 gives 18.
	 */
	private void addMaskedCharView(KeypadKey key) {
		if(options.showCursor) {
			removeCursorView(inputLayout);
		}
		
		TextView maskedChar = new MaskedCharView(this, context);
		maskedChar.setText("");
		maskedChar.setTextColor(Color.BLACK);
		
		float textSize = this.textSize;
		if(options.editCharReduceRate > 0) {
			textSize = textSize * (100 - options.editCharReduceRate)/100;			
			textSize = textSize * keypadPopover.getScaleRate();
			maskedChar.setTextSize(textSize);
		} else {
			maskedChar.setTextSize(textSize);
		}

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.rightMargin = (int)(2 * scaledDensity);
		lp.leftMargin = (int)(2 * scaledDensity);
		lp.gravity = Gravity.CENTER;		
		
		maskedChar.setLayoutParams(lp);		
		
		inputLayout.addView(maskedChar);
		
		if(options.showCursor) {
			addCursorView(inputLayout, context);
		}
		
		// The hide timer is restarted unless a key is being held; a new character therefore delays
		// the previous timer rather than adding a second one.
		if (!options.keyPressHold) {
			handler.removeCallbacks(hideTask);
			if(options.inputMode != 4) {
				handler.postDelayed(hideTask, mHideTimerDelay * 1000);
			}
		}
	}
	
	/**
	 * Returns a character from 0x21 to 0x7D, that is 0x21 plus 0 to 92. If the algorithm is
	 * missing it returns char 0, so `dummyData` still grows by one.
	 */
	private char randomChar(int code) {
		int i;
		try {
			i = SecureRandom.getInstance(
			StringDecoder.decode("")).nextInt(93);
		} catch (NoSuchAlgorithmException e) {
			DebugLog.debug(ResourceStrings.get(""), e.getStackTrace().toString());
			return (char)0;
		}
		return (char)(i + 0x21);
	}
	
	/**
	 * Rebuilds the character images from the stored blocks by decrypting each one, for example
	 * when input from an earlier session is shown again.
	 */
	private void rebuildKeyViews() {
		byte[] block = new byte[16];
		if(options.dataLength > 0) { // Remaining input value exists
			for(int x=0; x<options.dataLength; ++x) {
				ImageView child;
								
				Drawable drawable;
				// In modes 2 and 3 every character except the last is shown as the password image
				// without decrypting its block.
				if((options.inputMode == 2 || options.inputMode == 3) && x != options.dataLength - 1) { 
					int id = context.getResources().getIdentifier(passwordImageName, ResourceStrings.get(""), context.getPackageName());
					drawable = context.getResources().getDrawable(id);
				} else {
					System.arraycopy(options.cipherData, x * 16, block, 0, 16);
	
					byte[] mCipherBlock = cipher.decryptData(block, 16);
					
					// Decoding reverses the +1 offsets: space's 6, 37 becomes type 5, code 36. The
					// code indexes that type's table in `TransKeyActivity`.
					int keypadType = mCipherBlock[0] - 1;
					int code = ((int) mCipherBlock[1]) - 1;
					int keyCode = 0;
	
					switch (keypadType) {
					case 4:						
						keyCode = TransKeyActivity.keypadCodes4[code];								
						break;
					case 5:					
						keyCode = TransKeyActivity.keypadCodes5[code];
						break;
					case 6:
						keyCode = TransKeyActivity.keypadCodes6[code];
						break;
					case 7:
						keyCode = TransKeyActivity.keypadCodes7[code];
						break;
					case 8:
						keyCode = TransKeyActivity.keypadCodes8[code];
						break;
					case 9:
						keyCode = TransKeyActivity.keypadCodes9[code];
						break;
					}
					
					int c = (char) TransKeyCipher.DEC_WORD(keyCode);
					String fp = null;
					// Letters use their offset from 'a' or 'A', so 'c' or 'C' gives 2. Digits use
					// the key code instead.
					if (Character.isLowerCase((char) c)) {
						c -= 'a';
						fp = charPrefixes[0] + c;
					} else if (Character.isUpperCase((char) c)) {
						c -= 'A';
						fp = charPrefixes[1] + c;
					} else if (Character.isDigit((char) c)) {
						fp = charPrefixes[2] + code;
					} else if (Character.isSpace((char) c)) {
						fp = StringDecoder.decode("");
					}
					
					else {
						// Other symbols with codes 10 to 20 share the digit prefix. Codes of 21
						// and above are shifted down by 11, so 25 becomes prefix 3 plus 14.
						if(code >= 10 && code < 21) {
							fp = charPrefixes[2] + code ; 
						}
						else { 
							if (code >= 21) {
								code -= 11;
							}
							
							fp = charPrefixes[3] + code;
						}
					}
					int id = context.getResources().getIdentifier(fp, ResourceStrings.get(""), context.getPackageName());
					drawable = context.getResources().getDrawable(id);

				}
				child = new PasswordImageView(this, context);
				
				// Very old API levels get wrap-content params with a top margin of 7. Because
				// `applyIntent` keeps the rate at 30 or more, the sizing block below then replaces
				// them.
				if(android.os.Build.VERSION.SDK_INT <= 3) { // Set layout params for v1.5
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.topMargin = 7;
					
					child.setLayoutParams(lp);
				}
				
				if(options.editCharReduceRate > 0) {
					// Intrinsic size times (100 - rate)/100 times the keypad's edit scale; for
					// example, 100 by 120 with rate 40 and scale 1.0 gives 60 by 72.
					int w = (int)(drawable.getIntrinsicWidth() * (100 - options.editCharReduceRate) / 100.0F * keypadPopover.getEditCharScaleRate());
					int h = (int)(drawable.getIntrinsicHeight() * (100 - options.editCharReduceRate) / 100.0F * keypadPopover.getEditCharScaleRate());
					child.setLayoutParams(new LinearLayout.LayoutParams(w, h));
				}
				child.setImageDrawable(drawable);
				
				inputLayout.addView(child);
			}			
		}
	}
	
	/**
	 * In modes 2, 3 and 4, swaps the last character view for the password image, so that only the
	 * most recent key is ever shown plainly. The cursor is removed first and restored only if it
	 * was there.
	 */
	final void replaceLastWithPasswordImage() {
		if (options.inputMode == 2 || options.inputMode == 3 || options.inputMode == 4) {
			boolean cursorRemoved = false;
			
			if (options.showCursor) {
				cursorRemoved = removeCursorView(inputLayout);
			}
			
			int childCount = inputLayout.getChildCount();
			
			if (childCount > 0) {
				if (options.inputMode == 4) {
					// After the removal, index `childCount - 1` is the end of the list, so in mode
					// 4 the image is also appended last.
					if (childCount >= 1) 
						inputLayout.removeViewAt(childCount - 1);
				} else {
					inputLayout.removeViewAt(childCount - 1);
				}	
				
				int id = context.getResources().getIdentifier(passwordImageName, ResourceStrings.get(""), context.getPackageName());
				Drawable drawable = context.getResources().getDrawable(id);
	
				ImageView image = new PasswordImageView(this, context);
				
				if(options.editCharReduceRate > 0) {
					int w = (int)(drawable.getIntrinsicWidth() * (100 - options.editCharReduceRate) / 100.0F * keypadPopover.getEditCharScaleRate());
					int h = (int)(drawable.getIntrinsicHeight() * (100 - options.editCharReduceRate) / 100.0F * keypadPopover.getEditCharScaleRate());
					
					// keep the image within the EditText height, preserving the aspect ratio
					final float fH = (float)inputEdit.getHeight();
					// An image taller than the EditText is scaled to 75% of that height, keeping
					// its shape: a height of 80 with a field of 60 gives a factor of 0.5625, so
					// the height becomes 45.
					if(h > fH) {
						final float fC = (float)(fH * 0.75 / h);
						w = (int)(w * fC);
						h = (int)(h * fC);
					}
					
					image.setLayoutParams(new LinearLayout.LayoutParams(w, h));
				}
			
				if(android.os.Build.VERSION.SDK_INT <= 3) { // Set layout params for v1.5
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.topMargin = 7;
					
					image.setLayoutParams(lp);
				}
				
				image.setImageDrawable(drawable);
			
				if (options.inputMode == 4) {
					if (childCount >= 1) inputLayout.addView(image, childCount - 1);
				} else {
					inputLayout.addView(image);
				}				
			
				if (options.showCursor && cursorRemoved) {
					addCursorView(inputLayout, context);
				}
			}
		}
	}

	/**
	 * Recreates one masked view per dummy character, then appends the cursor.
	 */
	private void rebuildMaskedViews() {
		if (options.dummyData.length() > 0) {
			if (options.dummyData.length() > 0) {
				for (int i = 0, n = options.dummyData.length(); i < n; i++) {
					
					TextView maskedChar = new MaskedCharView(this, context);
					maskedChar.setText("");
					maskedChar.setTextColor(Color.BLACK);
											
					float textSize = this.textSize;
					if (options.editCharReduceRate > 0) {
						textSize = textSize * (100 - options.editCharReduceRate) / 100;
						textSize = textSize * keypadPopover.getScaleRate();

						maskedChar.setTextSize(textSize);
					} else {
						maskedChar.setTextSize(textSize);
					}

					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.rightMargin = (int)(2 * scaledDensity);
					lp.leftMargin = (int)(2 * scaledDensity);
					lp.gravity = Gravity.CENTER;
			
					maskedChar.setLayoutParams(lp);
			
					inputLayout.addView(maskedChar);
				}
				
				if (options.showCursor) {
					addCursorView(inputLayout, context);
				}
			}
		}
	}

	/**
	 * Appends a 2-px full-height cursor followed by an invisible password image sized like a
	 * character, so the row keeps its height when it has no characters. `removeCursorView` removes
	 * the two together.
	 */
	private void addCursorView(LinearLayout Layout, Context context) {
		CursorView cursorPattern = new CursorView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT);
		
		cursorPattern.setLayoutParams(lp);
		Layout.addView(cursorPattern);
		
		int id = context.getResources().getIdentifier(passwordImageName, ResourceStrings.get(""), context.getPackageName());
		Drawable drawable = context.getResources().getDrawable(id);
		
		ImageView image = new ImageView(context);
		image.setImageDrawable(drawable);
		
		if(options.editCharReduceRate > 0) {
			int w = (int)(drawable.getIntrinsicWidth() * (100 - options.editCharReduceRate) / 100.0F * keypadPopover.getEditCharScaleRate());
			int h = (int)(drawable.getIntrinsicHeight() * (100 - options.editCharReduceRate) / 100.0F * keypadPopover.getEditCharScaleRate());
			
			// keep the image within the EditText height, preserving the aspect ratio
			final float fH = (float)inputEdit.getHeight();
			if(h > fH) {
				final float fC = (float)(fH * 0.75 / h);
				w = (int)(w * fC);
				h = (int)(h * fC);
			}
			
			image.setLayoutParams(new LinearLayout.LayoutParams(w, h));
		}
		image.setVisibility(View.INVISIBLE);
		Layout.addView(image);
	}

	/**
	 * Shows the minimum-length alert: the minimum followed by a suffix, unless a custom message is
	 * set. The default title it stores stays in `dialogTitle` for later alerts.
	 */
	private void showLengthAlert() {
		String strTitle = ResourceStrings.get("");
		switch (options.language) {
		case 0:
			strTitle = ResourceStrings.get("");
			break;
		case 2:
			strTitle = StringDecoder.decode("");
			break;
		}
		
		String strMsg = options.minLength + StringDecoder.decode("");

		if (options.minLengthMessage != null && options.minLengthMessage.length() > 0) {
			strMsg = options.minLengthMessage;
		}
			
		// If not set dialogTitle from intent, set title as default "테스트타이틀"
		if (dialogTitle == null || dialogTitle.equals(emptyValue)) {
			dialogTitle = "테스트타이틀";
		}
			
		 
		if (dialogTitle.length() > 0) {
			new AlertDialog.Builder(context)
			.setTitle(dialogTitle)  
			.setMessage(strMsg)
	    	.setPositiveButton(strTitle, new AlertDismissListener())
	        .show();
	    } else {
	    	// title을 message로 사용 
	    	new AlertDialog.Builder(context)
			.setTitle(strMsg)
	    	.setPositiveButton(strTitle, new AlertDismissListener())
	        .show();
	    }
	}

	/**
	 * Resizes and reshows the keypad after rotation using the stored mode and animation. Unlike
	 * `showKeypad`, it skips the license check and the clearing step, and it needs the label view
	 * to exist because it has no null check.
	 */
	public void changeOrientation(View anchor, int gravity, int width) {
		WindowManager wM = (WindowManager) context
				.getSystemService(ResourceStrings.get(""));
		int deviceWidth = wM.getDefaultDisplay().getWidth();
		int deviceHeight = wM.getDefaultDisplay().getHeight();
		DebugLog.debug(StringDecoder.decode(""),  new StringBuilder().insert(0, ResourceStrings.get("")).append(deviceWidth).append(StringDecoder.decode("")).append(deviceHeight).toString());
		
		byte[] secureKey = cipher.getSecureKey();
		if (secureKey == null || secureKey.length == 0) {
			cipher.generateSecureKey();
		}
						
		if (keypadPopover != null) {
			keypadPopover.setVisibility(View.VISIBLE);
		}
		
		final Display display = ((WindowManager) context.getSystemService(ResourceStrings.get(""))).getDefaultDisplay();				
		int maxWidth = (keypadMode == 4) ? compactKeypadWidth : defaultKeypadWidth;
		
		/*
		 * 너비가 지정되지 않으면 화면 너비의 90%로 잡되,
		 * 최대 너비를 넘지 않도록 한다.
		 */
		if (width == 0) { 
		
			// Same automatic width rule as `showKeypad`: 90% of the converted display width,
			// capped per mode.
			width = (int) (Utils.convertPixelsToDp(display.getWidth(), context) * 0.9f);
			width = (int) Utils.convertDpToPixel((width > maxWidth) ? maxWidth : width, context);
		}

		// Built before `keypadWidth` is updated; later one-argument builds pick up the new width.
		buildKeypad(keypadMode, width);

		this.keypadWidth = width;
		resumeCursor();
		refreshInputState();

		if (animStyle >= 1 && animStyle <= 5) {
			quickAction.setAnimStyle(animStyle);
		}

		if (!keypadPopover.isSupported()) {
			ClearAllData();
			return;
		}

		int labelIndex = resources.getIdentifier(StringDecoder.decode(""), 
				ResourceStrings.get(""), context.getPackageName());
		TextView labelView = quickAction.getRootView().
				findViewById(labelIndex);
		labelView.setText(options.label);
		
		quickAction.show(anchor, gravity, width);
		dismissing = false;
	}

	/**
	 * Fills the result Intent. With input, it adds the hex blocks, HMAC-prefixed variants, padding
	 * to the maximum length, the key and the dummy text. Without input, the data fields are empty
	 * but the key is still sent.
	 */
	private void putResultExtras(Intent i) {
		if (options.dummyData.length() > 0) {
			String strCipherData = TransKeyCipher.asHexString(options.cipherData);
			
			i.putExtra("mTK_cipherData", strCipherData);

			i.putExtra("mTK_dummyData", options.dummyData);
			final byte[] secureKey = this.getSecureKey();
			// The HMAC is computed over the lowercase hex with the secure key and prepended to the
			// hex, giving `cipherDataEx`.
			final String strCipherDataHmac = TransKeyCipher.asHexString(HmacSha1Support.hmacSha1(strCipherData.toLowerCase(), secureKey, 16));
			final String strCipherDataEx = strCipherDataHmac + strCipherData;
			i.putExtra("mTK_cipherDataEx", strCipherDataEx);
			
			if (rsaPublicKey != null && !rsaPublicKey.equals(emptyValue)) {
				i.putExtra("mTK_rsa_data_format", rsaWrap(strCipherDataEx, secureKey));
			}
			// pad the cipher data with encrypted dummy blocks up to the max length
			int blockIndexCount = 0;
			String strCipher = strCipherData; // original.

			// Padding adds one encrypted dummy block per missing character; for example, a maximum
			// of 16 with 5 entered adds 11. No padding is added when the input is empty or already
			// full.
			if (options.dataLength > 0 && options.dataLength < options.maxLength) {

				blockIndexCount = options.maxLength - options.dataLength;

				for (int i1 = 0; i1 < blockIndexCount; i1++) {
					byte[] paddingBytes = new byte[16];
					// Zero in bytes 0 and 1 marks a padding block, since real blocks always store
					// the keypad type and code plus 1.
					paddingBytes[0] = 0; // keypad type 
					paddingBytes[1] = 0; // index
					try {						
						final SecureRandom random = SecureRandom
								.getInstance(ResourceStrings.get(""));

						byte[] bt = new byte[14];
						random.nextBytes(bt);
						System.arraycopy(bt, 0, paddingBytes, 2, bt.length);
					} catch (NoSuchAlgorithmException e) {
						final SecureRandom rnd = new SecureRandom();
						byte[] randomBytes2 = new byte[14];
						rnd.nextBytes(randomBytes2);
						System.arraycopy(randomBytes2, 0, paddingBytes, 2, randomBytes2.length);
						e.printStackTrace();
					}
					String strHexPadding = Utils.byteArrayToHex(cipher.encryptData(paddingBytes, 16));
					
					strCipher += strHexPadding;
				}
			}

			// A separate HMAC covers the padded hex, so the padded and unpadded forms each carry
			// their own tag.
			final String strCipherDataHmacPadding = TransKeyCipher.asHexString(HmacSha1Support.hmacSha1(strCipher.toLowerCase(), secureKey, 16));
			
			i.putExtra("mTK_cipherDataExPadding", strCipherDataHmacPadding + strCipher);
		
			i.putExtra("mTK_dataLength", options.dataLength);

			i.putExtra("mTK_secureKey", cipher.getSecureKey());
			i.putExtra("mTK_secureData"
					, StringDecoder.decode("")
					+ TransKeyCipher.asHexString(cipher.getSecureKey())
					+ TransKeyCipher.asHexString(options.cipherData));
	
			// In output mode 1 the device hash is added both bare and with its own HMAC prefix.
			if(options.outputMode == 1) {
				String mDeviceHash = "";
				mDeviceHash = deviceHash();
				String deviceHashEx = TransKeyCipher.asHexString(HmacSha1Support.hmacSha1(mDeviceHash.toLowerCase(), secureKey, 16)) + mDeviceHash;				
				i.putExtra("", mDeviceHash);
				i.putExtra("", deviceHashEx);
			}
		} else {
			
			i.putExtra("mTK_cipherData", emptyValue);
			i.putExtra("mTK_dummyData", emptyValue);
			i.putExtra("mTK_dataLength", 0);
			i.putExtra("mTK_secureKey", cipher.getSecureKey());
			i.putExtra("mTK_secureData", emptyValue);
			i.putExtra("mTK_cipherDataEx", emptyValue);
			
			if(options.outputMode == 1) {
				String mDeviceHash = "";
				mDeviceHash = deviceHash();
				final byte[] secureKey = this.getSecureKey();
				String deviceHashEx = TransKeyCipher.asHexString(HmacSha1Support.hmacSha1(mDeviceHash.toLowerCase(), secureKey, 16)) + mDeviceHash;				
				i.putExtra("", mDeviceHash);
				i.putExtra("", deviceHashEx);
			}
		}
	}
	
	/**
	 * Removes the first `CursorView` found together with the child right after it, which
	 * `addCursorView` placed there as the invisible spacer. It returns whether a cursor was
	 * present.
	 */
	private boolean removeCursorView(LinearLayout layout) {
		int childCount = layout.getChildCount();
		for(int i=0; i<childCount; ++i) {
			CursorView cursor = null;
			View cursorImage = null;
			View current = layout.getChildAt(i);
			if(i + 1 < childCount) {
				cursorImage = layout.getChildAt(i + 1);
			} else {
				cursorImage = null;
			}
			if(current instanceof CursorView) {
				cursor = (CursorView)current;
				layout.removeView(cursor);
				if(cursorImage != null) {
					layout.removeView(cursorImage);
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Masks the previous character and then appends an image of the pressed key for the current
	 * keypad type. In mode 3 the password image is used at once, so no key is shown even briefly.
	 */
	private void addKeyCharImage(KeypadKey key) {
		replaceLastWithPasswordImage();
		Drawable drawable;
		int code = key.keyCode;
		String drawableName = null;
		drawableName = ITranskeyCommon.getKeyName(keypadPopover.getKeypadType(), code);
		
		int id = context.getResources().getIdentifier(drawableName, ResourceStrings.get(""), context.getPackageName());
		drawable = context.getResources().getDrawable(id);	
		
		if (options.inputMode == 3) {
			id = context.getResources().getIdentifier(passwordImageName, StringDecoder.decode(""), context.getPackageName());
			drawable = context.getResources().getDrawable(id);
		}
		
		if (options.showCursor) {
			removeCursorView(inputLayout);
		}
		
		ImageView image = new PasswordImageView(this, context);
		
		if(android.os.Build.VERSION.SDK_INT <= 3) { // Set layout params for v1.5
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.topMargin = 7;
			
			image.setLayoutParams(lp);
		}
		
		if(options.editCharReduceRate > 0) {
			int w = (int)(drawable.getIntrinsicWidth() * (100 - options.editCharReduceRate) / 100.0F * keypadPopover.getEditCharScaleRate());
			int h = (int)(drawable.getIntrinsicHeight() * (100 - options.editCharReduceRate) / 100.0F * keypadPopover.getEditCharScaleRate());

			// keep the image within the EditText height, preserving the aspect ratio
			final float fH = (float)inputEdit.getHeight();
			if(h > fH) {
				final float fC = (float)(fH * 0.75 / h);
				w = (int)(w * fC);
				h = (int)(h * fC);
			}
			
			image.setLayoutParams(new LinearLayout.LayoutParams(w, h));
		}
		
		image.setImageDrawable(drawable);

		inputLayout.addView(image);		
		
		// While a key is held, the new image is masked straight away; otherwise the hide timer is
		// restarted, except in mode 4.
		if(options.keyPressHold) {
			replaceLastWithPasswordImage();
		} else {
			handler.removeCallbacks(hideTask);
			if(options.inputMode != 4) {
				handler.postDelayed(hideTask, mHideTimerDelay * 1000);
			}
		}
		
		if(options.showCursor) {
			addCursorView(inputLayout, context);
		}
	}


	/**
	 * Removes every view in the input row and resets the stored blocks, count and dummy text. It
	 * needs `init` to have run, because it uses `inputLayout` and `options`.
	 */
	public void ClearAllData() {
		if(inputLayout.getChildCount() > 0) {
			inputLayout.removeAllViews();
		}
		
		options.cipherData = null;
		options.dataLength = 0;
		options.dummyData = emptyValue;	
		
		refreshInputState();
	}
	/**
	 * Disables the space key while the input is full,
	 * except on the mini number keypad.
	 */
	private void updateSpaceKey() {
		
		if (keypadPopover == null || options == null)
			return;
		
		// The space key is made clickable again on type 4 or whenever the input is not exactly at
		// the maximum; it is disabled only when the count equals the maximum.
		if (keypadPopover.getKeypadType() == 4
				|| options.maxLength != options.dataLength) {
			KeypadKey spaceKey = keypadPopover.getSpaceKey();
			 
			if (spaceKey != null) {
				spaceKey.setClickable(true);
			}
			
			return;
		}

		KeypadKey spaceKey = keypadPopover.getSpaceKey();
		
		if (spaceKey != null) {
			spaceKey.setClickable(false);
		}
	}
	
	/**
	 * Toggles 5 and 6, and 7 and 8. With `useShiftOption`, a shift on the shifted keypad latches
	 * it (6 to 6 with `shiftState` set), and a further shift unlatches back to 5. Without it, 6
	 * simply returns to 5. Other types ignore shift.
	 */
	private void handleShiftKey() {
		final int kType = keypadPopover.getKeypadType();

		switch (kType) {
		
			case 6:
			{
				if (options.useShiftOption) {

					if (shiftState == false) {
						options.shiftActive = true;
						shiftState = true;
						buildKeypad(6);
					} else {
						options.shiftActive = false;
						shiftState = false;
						buildKeypad(5);
					}
					
				} else {
					buildKeypad(5);
				}
				break;
			}
			case 5: { 
				buildKeypad(6);						
				break;
			}
			
			case 8:  {
				
				if (options.useShiftOption) {
					if (shiftState == false) {
						options.shiftActive = true;
						shiftState = true;
						buildKeypad(8);
					} else {
						options.shiftActive = false;
						shiftState = false;
						buildKeypad(7);					
					}					
				} else {
					buildKeypad(7);
				}
				
				break;
			}
			case 7: {
				buildKeypad(8);						
				break;
			}
		}
	}

	@Override
	public void onClick(View part) { // Clearbutton
		
		// Acts only when a listener is set and the click came from the clear button's id. It
		// cancels any toast and the timer, clears the input, restores the cursor and reports code
		// 2.
		if (actionListener != null && clearButton != null
				&& part.getId() == clearButton.getId()
				) {
			
			if (toast != null) {
				toast.cancel();
			}
			
			handler.removeCallbacks(hideTask);
			
			ClearAllData();
			resumeCursor();
			refreshInputState();
			
			if(actionListenerEx != null) {
				actionListenerEx.input(2);
			}
		}
	}
	
	private void playClickSound(KeypadKey k) {
		
		AudioManager audioManager = (AudioManager) context.getSystemService(
				StringDecoder.decode(""));
		// Sound plays only in normal ringer mode, with the option on and a loaded sample.
		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL && options.playButtonSound) {
			if (soundId != 0) {
				soundPool.play(soundId, 
							1.0f,
							1.0f,
							0, 
						   0, 
						   1.0f);
			}
		}	
	}
	
	private void loadSound(Context context) {
		// Up to five streams; `load` returns the id immediately, so an early press may find the
		// sample not ready. A missing resource leaves `soundId` at 0 and no sound plays.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		int soundResId = context.getResources().getIdentifier(
				ResourceStrings.get(""),
				StringDecoder.decode(""), context.getPackageName());

		if (soundResId != 0) {
			soundId = soundPool.load(context, soundResId, 1);
		}
	}
	
	/**
	 * Encrypts the secure key with the RSA public key and builds: a 4-character wrapped length,
	 * the wrapped Base64, filler up to 256 characters, a 4-character data length, then
	 * `cipherDataEx`. For example, a wrapped string of 172 characters gets 84 filler characters.
	 */
	private String rsaWrap(String cipherDataEx, byte[] secureKey) {
		try {

			final KeyFactory keyFactory = KeyFactory
					.getInstance(ResourceStrings.get(""));

			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(rsaPublicKey, Base64.DEFAULT));
			PublicKey publicKey = (PublicKey) keyFactory.generatePublic(keySpec);

			Cipher c = Cipher.getInstance(StringDecoder.decode(""));

			// Initiate the Cipher, telling it that it is going to Encrypt, giving it the public key
			c.init(Cipher.ENCRYPT_MODE, publicKey);

			byte[] wrappedKey = c.doFinal(secureKey);
			String RsaWrapping = String.format(ResourceStrings.get(""), Base64.encodeToString(wrappedKey, Base64.DEFAULT));
			RsaWrapping = RsaWrapping.replace(StringDecoder.decode(""), "");
			// A wrapped string longer than 256 gives a negative filler length, so `randomString`
			// adds nothing.
			int RsaRandomStringLength = 256 - RsaWrapping.length();
			String RsaRandomString = randomString(RsaRandomStringLength);
			String strRsaWrappingSize = String.valueOf(RsaWrapping.length()); 
			String strCipherDataSize = String.valueOf(cipherDataEx.length());
			
			// left-pad both sizes to length 4
			int wrappedKeySizeDigits = strRsaWrappingSize.length();
			int cipherDataExSize = strCipherDataSize.length();
			
			for (int i = 0; i < 4 - wrappedKeySizeDigits; i++) {
				strRsaWrappingSize = ResourceStrings.get("") + strRsaWrappingSize;
			}
			
			for (int i = 0; i < 4 - cipherDataExSize; i++) {
				strCipherDataSize = StringDecoder.decode("") + strCipherDataSize;
			}
			
			return strRsaWrappingSize + RsaWrapping + RsaRandomString + strCipherDataSize + cipherDataEx;

		} catch (Exception e) {
			// Any failure returns the exception message, which `putResultExtras` then stores as
			// the RSA data.
			return e.getMessage();
		}
	}

	@Override
	public void onDrawPopup(KeypadKey k) {
		DebugLog.debug(TAG, StringDecoder.decode(""));
	}
	
	public int getInputLength() {
		// Counts accepted keys, one per stored 16-byte block.
		return options.dataLength;
	}
	
	public void setReArrangeKeapad(boolean value) {
		// The value is pushed to `Utils` now and again by every `buildKeypad`.
		reArrangeKeypad = value;
		Utils.setReArrangeKeypad(context, reArrangeKeypad);
	}

	public boolean isShown() {
		// False until a keypad has been built.
		if(keypadPopover != null){
			return keypadPopover.isShown();
		}
		
		return false;
	}

	private String deviceHash() {
		return ITranskeyCommon.getDeviceHash(context);
	}
	
	private void onKeyPressed(KeypadKey key) {
		boolean playSound = options.playButtonSound; 
	} 
	
	/**
	 * Derives the crypt-type-1 key from the seed through `KeyDerivation`, with an algorithm name
	 * from resources, an empty byte array, 1024 and 16.
	 */
	public byte[] generateKey(byte[] secureKey) throws GeneralSecurityException {
		String ALGORITHM = ResourceStrings.get("");
		
		return KeyDerivation.derive(ALGORITHM, secureKey, new byte[] {}, 1024, 16);
	}

	/**
	 * Parses hex two characters per byte, so "0aFF" gives 0x0A, 0xFF. An odd-length string throws
	 * when it reads past the last character.
	 */
	public byte[] toByteArray(String s) {
		int length = s.length();
		byte[] bytes = new byte[length / 2];

		for (int i = 0; i < length; i += 2) {
			bytes[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + (Character.digit(s.charAt(i + 1),16)));
		}

		return bytes;
	}
	
}
