/*
 * Runs an on-screen password keypad inside a FrameLayout that the caller supplies, and turns each
 * key press into encrypted data. init reads options and key material from an Intent, and must run
 * before any other call, because it creates options and cipher. showKeypad then builds a
 * KeypadView that reports key presses and popup requests back through onKey and onDrawPopup. Each
 * accepted key becomes one 16-byte block, encrypted with the secure key and appended to
 * options.cipherData, and one random printable character is appended to options.dummyData, so the
 * two lengths stay in step. Done and cancel go through finishWithMessage and cancelWithMessage,
 * which pack hex data, HMAC-prefixed forms, padded forms and the key into an Intent for the
 * registered ITransKeyActionListener.
 */
package com.quarira.transkey;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quarira.transkey.helpers.HmacSha1Support;
import com.quarira.transkey.keys.KeyDerivation;
import com.quarira.transkey.keys.StringDecoder;
import com.quarira.transkey.logging.DebugLog;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.Cipher;

/**
 *  TransKey webview controller 
 *
 */
@Deprecated
public class TransKeyWebCtrl implements IKeypadActionListener {

	// key image name prefixes
	static String[] keyImagePrefixes = {StringDecoder.decode(""), HmacSha1Support.unmask(""),
			StringDecoder.decode(""), HmacSha1Support.unmask(""), StringDecoder.decode("")};
	// TransKey password mask image
	static String inputPasswordImageName = "transkey_input_password";
	// TransKey cursor  
	static String cursorImageName = "transkey_cursor";
	/**
	 * Simple class name, used as the debug log tag in handleKeyInput and in the popup helpers.
	 */
	private final String className;
	private final String defaultText;
	/**
	 * Static, so one value is shared by every instance. When true, Done clears the input and keeps
	 * the keypad open, and onKey finishes on its own once dataLength reaches maxLength.
	 */
	protected static boolean sFinished = false;
	/**
	 * Type last requested through showKeypad or showKeypadOfType. showKeypad_changeOrientation
	 * shows this type again.
	 */
	int currentKeypadType;
	/**
	 * Receives input(0) for a handled character key, input(1) for backspace, and input(2) for Done
	 * when sFinished is set.
	 */
	ITransKeyActionListenerEx transKeyListenerEx;
	ITransKeyActionListener transKeyActionListener;
	/**
	 * Called in place of the built-in min and max length alerts when useCustomMinAlert or
	 * useCustomMaxAlert is set.
	 */
	ITransKeyCallbackListener transKeyCallbackListener;
	private static final String TAG = "TransKeyCtrl";
	private Context context;
	private KeypadListener options;
	private KeypadView keypadView;
	/**
	 * Created by loadOptionsFromIntent. Its secure key encrypts every block and keys every HMAC
	 * that putResultExtras writes.
	 */
	private TransKeyCipher cipher;
	private Handler handler;
	/**
	 * Host frame given to init. showKeypadOfType clears it and adds only the current KeypadView.
	 */
	private FrameLayout keypadContainer;
	private KeypadView[] keypadViews;
	/**
	 * Five flags; setFlags sets all of them to one value.
	 */
	private boolean[] flagArray;
	private SoundPool soundPool;
	/**
	 * Sound id returned by SoundPool.load. It stays 0 when no sound resource was found, and
	 * playKeySound then plays nothing.
	 */
	private int soundStreamId;
	/**
	 * Set by showKeypad(int, int). Raised on each handled key and on Done in finished mode, and
	 * lowered by BackSpace, but only while an ex listener is set.
	 */
	private int currentIdx;
	/**
	 * Top inset of the visible display frame. It is subtracted from popup tops so they line up
	 * inside keypadButtonLayout.
	 */
	int statusBarOffset;
	/**
	 * Makes measureStatusBar measure only once per controller.
	 */
	boolean statusBarChecked;
	Resources resources;
	String naviImagePrefix;
	/**
	 * Name of the last key pressed or drawn, from getKeyName or from the image name built in
	 * loadKeyImages.
	 */
	String currentLabel;
	int hideTimerDelay;
	/**
	 * Set by the rearrange key so that the next showKeypadOfType shuffles the existing view
	 * instead of building a new one. It is cleared after each showKeypadOfType.
	 */
	boolean reloadKeypad;
	int unused;
	boolean useDefaultKeypad;
	Window window;
	/**
	 * A single toast is reused for the max-length message, so repeated presses update one toast
	 * instead of stacking new ones.
	 */
	Toast toast;
	/**
	 * Holds at most a popup background button tagged 0 and a label button tagged 1, which
	 * drawKeyButtons finds again by tag.
	 */
	RelativeLayout keypadButtonLayout;
	/**
	 * Shift lock, used only with useShiftOption. While false, the keypad drops back from
	 * upper-case to lower-case after one character.
	 */
	boolean shiftState;
	/**
	 * Copied from the KeypadView after each build. It scales the popup and label drawable sizes in
	 * drawKeyButtons.
	 */
	float scaleRate;
	/**
	 * Copied from mTK_Prevent_Capture. init adds FLAG_SECURE to the window when it is set.
	 */
	boolean secureFlagEnabled;
	private LinearLayout.LayoutParams layoutParams;
	/**
	 * The slide animations run only when this is true and disableAnimation is false. The
	 * constructor sets both to false.
	 */
	boolean useAnimation;
	/**
	 * Passed to Utils.setReArrangeKeypad before each keypad build and by setReArrangeKeapad.
	 */
	boolean reArrangeKeypad;
	boolean disableAnimation;
	boolean useShiftOption;
	String disableSymbolTitle;
	boolean useCustomDummy;
	boolean useCustomMaxAlert;
	boolean useCustomMinAlert;
	/**
	 * The four popup backgrounds are loaded by loadButtonDrawables on every keypad build.
	 * drawKeyButtons picks one by keypad type and key column.
	 */
	private Drawable drawableSpaceKey;
	private Drawable drawableSpecial;
	private Drawable drawableNumber;
	private Drawable drawableQwerty;
	private boolean flagC;
	private boolean flagH;
	/**
	 * scaledDensity, used to turn the margin extras into pixels.
	 */
	private float density;
	private float keypadAlpha;
	/**
	 * Set by setHeightOnKeypress. When non-zero it is added to popup tops, and no popup is drawn
	 * for the type 4 keypad.
	 */
	private int keypadHeight;
	private int reserved;

	/**
	 * Constructor
	 * 
	 * @param context Context 
	 */
	@Deprecated 
	public TransKeyWebCtrl(Context context) {
		super();
		keypadContainer = null;
		statusBarOffset = 0;
		statusBarChecked = false;
		currentIdx = 0;
		defaultText = "";
		className = this.getClass().getSimpleName();
		handler = new Handler();
		naviImagePrefix = "";
		currentLabel = "";
		hideTimerDelay = 2;
		reloadKeypad = false;
		unused = 0;
		useDefaultKeypad = true;
		window = null;
		toast = null;
		keypadButtonLayout = null;
		shiftState = false;
		scaleRate = 0F;
		secureFlagEnabled = false;
		useAnimation = false;
		reArrangeKeypad = true;
		disableAnimation = false;
		useShiftOption = false;
		disableSymbolTitle = "";
		useCustomDummy = false;
		useCustomMaxAlert = false;
		useCustomMinAlert = false;
		// Five keypad slots, matching the five flags in flagArray.
		keypadViews = new KeypadView[5];
		flagArray = new boolean[5];
		flagC = false;
		flagH = true;
		keypadAlpha = 0F;
		keypadHeight = 0;
		reserved = 0;
		this.context = context;
		
		resources = context.getResources();
		// The context must be an Activity; this cast throws ClassCastException for any other
		// Context.
		window = ((Activity)this.context).getWindow();
		
		density = context.getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * Replaces options and cipher on each call, so any earlier input and key are dropped. A
	 * cryptType of 0 always generates a fresh key. Otherwise the key comes from derivation data
	 * when it is present, and from mTK_secureKey or a generated key when it is not.
	 */
	private void loadOptionsFromIntent(Intent intent) {
		options = new KeypadListener();
		int cryptType = intent.getIntExtra("mTK_cryptType", 0);

		String cryptAlgorithm = intent.getStringExtra("mTK_cryptAlgorithm");
		if (cryptAlgorithm == null) {
			// Falls back to the SEED algorithm name when the extra is absent.
			cryptAlgorithm = "SEED";
		}

		// Create Encryption Data
		cipher = new TransKeyCipher(cryptAlgorithm);

		// key derivation input
		byte[] subCryptData = intent.getByteArrayExtra("");
		byte[] subCryptSalt = intent.getByteArrayExtra("");
		int iterations = intent.getIntExtra("mTK_Pbkdf_initalVector", 0);

		
		// Example: cryptType 1, no derivation data and no mTK_secureKey gives a freshly generated
		// key.
		if (cryptType == 0) {
			cipher.generateSecureKey();
		} else {
			if (subCryptData == null) {
				byte[] secure = intent.getByteArrayExtra("mTK_secureKey");
				if (secure != null) {
					cipher.setSecureKey(secure);
				} else {
					cipher.generateSecureKey();
				}
				
			} else {
				byte[] secure  = null;
				try {
					// An empty or missing salt selects the one-argument generateKey, which uses
					// fixed settings, so the iterations extra is then ignored.
					if (subCryptSalt == null || subCryptSalt.length == 0) {
						secure = generateKey(subCryptData);
					} else {
						secure = generateKey(subCryptData, subCryptSalt, iterations);
					}
				} catch (NoSuchAlgorithmException e) {
					DebugLog.debug(HmacSha1Support.unmask(""), e.getStackTrace().toString());
				} catch (InvalidKeySpecException e) {
					DebugLog.debug(HmacSha1Support.unmask(""), e.getStackTrace().toString());
				} catch (Exception e) {
					DebugLog.debug(StringDecoder.decode(""), e.getStackTrace().toString());
				}
				
				
				// Derivation errors are only logged and leave secure null, so the key falls back
				// to the mTK_secureKey extra, passed as read.
				if (secure != null) {
					cipher.setSecureKey(secure);
				} else {
					byte[] orig = intent.getByteArrayExtra("mTK_secureKey");
					cipher.setSecureKey(orig);
				}
			}
		}
		
		//We have to do max, min, type checks
		options.keypadType = intent.getIntExtra("mTK_keypadType", 5);
		options.inputMode = intent.getIntExtra("mTK_inputType", 0);
		// Defaults to 16 characters when the extra is missing.
		options.maxLength = intent.getIntExtra("mTK_maxLength", 16);
		options.minLength = intent.getIntExtra("mTK_minLength", 0);
		options.label = intent.getStringExtra("mTK_label");
		options.disableSymbol = intent.getBooleanExtra("mTK_disableSymbol", false);
		options.disableSymbolMessage = intent.getStringExtra("mTK_disableSymbolMessage");
		options.disableSpace = intent.getBooleanExtra("mTK_disableSpace", false);
		options.sequentialKey = intent.getBooleanExtra("mTK_sequencialkey", false);
		options.showCursor = intent.getBooleanExtra("mTK_showCursor", false);
		options.useAutoFocusing = intent.getBooleanExtra("mTK_use_auto_focusing", false);
		options.useCustomCursor = intent.getBooleanExtra("mTK_use_custom_cursor", false);
		options.qwertyButtonMargin = intent.getFloatExtra("mTK_qwerty_button_margin", 1F);
		options.numberButtonMargin = intent.getFloatExtra("mTK_number_button_margin", 1F);
		options.randomNumpad = intent.getBooleanExtra("mTK_random_numpad", false);
		hideTimerDelay = intent.getIntExtra("mTK_Hide_Timer_Delay", 2);
		useCustomMaxAlert = intent.getBooleanExtra("mTK_use_custom_max_alert", false);
		useCustomMinAlert = intent.getBooleanExtra("mTK_use_custom_min_alert", false);
	
		setFlags(true);
		// Normalises the options: maxLength 0 or below becomes 16, a negative minLength becomes 0,
		// an inputMode outside 0 to 4 becomes 0, and a null label becomes "". For example,
		// maxLength -3 becomes 16.
		if (options.maxLength <= 0) {
			options.maxLength = 16; // default
		}
		if (options.minLength < 0) {
			options.minLength = 0;
		}
		if (options.inputMode != 0 && options.inputMode != 1 && options.inputMode != 2 && options.inputMode != 3 && options.inputMode != 4) {
			options.inputMode = 0;
		}
		if (options.label == null) {
			options.label = "";
		}
		////////////////////////////////////////////////////////////////////////////////////
		options.outputMode = intent.getIntExtra("" , 0);
		// Any value other than 1 collapses to 0. Mode 1 makes putResultExtras add the device hash
		// extras.
		if (options.outputMode != 1) {
			options.outputMode = 0;
		}
		////////////////////////////////////////////////////////////////////////////////////
		options.hint = intent.getStringExtra("mTK_setHint");
		options.hintTextSize = intent.getIntExtra("mTK_setHintTextSize", 0);
		////////////////////////////////////////////////////////////////////////////////////
		options.maxLengthMessage = intent.getStringExtra("mTK_maxLengthMessage");
		////////////////////////////////////////////////////////////////////////////////////
		options.minLengthMessage = intent.getStringExtra("mTK_minLengthMessage");
		////////////////////////////////////////////////////////////////////////////////////
		options.keypadMargin = intent.getIntExtra("mTK_SetKeypadMargin", 0);
		options.keypadTopMargin = intent.getIntExtra("mTK_SetKeypadTopMargin", 0);
		options.keypadHighestTopMargin = intent.getIntExtra("mTK_SetKeypadHighestTopMargin", 0);

		// Turns the margins into pixels with truncation. For example, 15 at density 1.5 gives 22.
		options.keypadMargin = (int) (options.keypadMargin * density); 
		options.keypadTopMargin = (int) (options.keypadTopMargin * density); 
		options.keypadHighestTopMargin = (int) (options.keypadHighestTopMargin * density); 
		
		////////////////////////////////////////////////////////////////////////////////////
		options.editCharReduceRate = intent.getIntExtra("mTK_SetEditCharReduceRate", 40);
		
		// Out-of-range values fall to 30, not to the default 40. For example, 120 becomes 30, and
		// a missing extra keeps 40.
		if (options.editCharReduceRate < 30 || options.editCharReduceRate > 100) {
			options.editCharReduceRate = 30;
		}
		////////////////////////////////////////////////////////////////////////////////////
		options.playButtonSound = intent.getBooleanExtra("mTK_PlayResButtonSound", false);
		////////////////////////////////////////////////////////////////////////////////////
		options.leftRightMargin = intent.getIntExtra("mTK_LeftRightMargin", 0);
		options.useTalkBack = intent.getBooleanExtra("mTK_UseTalkBack", false);
		options.buttonEventListenerType = intent.getIntExtra("mTK_ButtonEventListenerType", 0);
		options.speakPassword = intent.getBooleanExtra("mTK_SupportSpeakPassword", false);
		options.extraFlag = intent.getBooleanExtra("", false);
		options.language = intent.getIntExtra("mTK_Language", 0);
		////////////////////////////////////////////////////////////////////////////////////
		options.useClearButton = intent.getBooleanExtra("mTK_Use_ClearButton", true);
		options.preventCapture = intent.getBooleanExtra("mTK_Prevent_Capture", false);
		// init reads this copy right after loadOptionsFromIntent returns.
		secureFlagEnabled = options.preventCapture;
		////////////////////////////////////////////////////////////////////////////////////
		options.useKeypadAnimation = intent.getBooleanExtra("mTK_Use_Keypad_Animation", false);
		// Defaults to true. It fills bytes 2 to 15 of each block with random bytes, so pressing
		// the same key twice gives different ciphertext.
		options.sameKeyEncrypt = intent.getBooleanExtra("mTK_SameKeyEncrypt", true);
		////////////////////////////////////////////////////////////////////////////////////
		options.numpadUseCancelButton = intent.getBooleanExtra("mTK_NumpadUseCancelBtn", false);
		options.alertTitle = intent.getStringExtra("mTK_alertdialog_title");
		////////////////////////////////////////////////////////////////////////////////////
		options.disableButtonEffect = intent.getBooleanExtra("mTK_DisableButtonEffect", false);
		////////////////////////////////////////////////////////////////////////////////////
		options.publicKey = intent.getStringExtra("mTK_rsa_public_key");
		////////////////////////////////////////////////////////////////////////////////////
		options.qwertyHeight = intent.getFloatExtra("mTK_qwerty_height", 0F);
		options.numberHeight = intent.getFloatExtra("mTK_number_height", 0F);
		////////////////////////////////////////////////////////////////////////////////////
		options.useCustomDummy = intent.getBooleanExtra("mTK_use_custom_dummy", false);
		options.disableDragEffect = intent.getBooleanExtra("mTK_disable_drag_effect", false);
		
		////////////////////////////////////////////////////////////////////////////////////
		options.useShiftOption = intent.getBooleanExtra("mTK_UseShiftOption", false);
		options.dummyString = intent.getStringExtra("mTK_use_dummy_string");
		
		// hide previous keypad view
		if (keypadView != null) {
			// Hides views from an earlier session so they are not left showing after a new init.
			keypadView.setVisibility(View.INVISIBLE);
		}
		if (keypadContainer != null) {
			keypadContainer.setVisibility(View.INVISIBLE);
		}
		// The sound pool is loaded only when sound is enabled; playKeySound checks the same flag
		// before playing.
		if (options.playButtonSound) {
			loadSound(this.context);
		}
		
		
	}

	/**
	 * init KeypadCtrl
	 * 
	 * @param intent Intent with keypad options
	 * @param layoutTransKeyMain FrameLayout for keypad view
	 * @param layoutKeypadButton RelativeLayout for Keypad Button
	 */
	@Deprecated
	public void init(Intent intent, FrameLayout layoutTransKeyMain,
			RelativeLayout layoutKeypadButton) {
		// Both layouts are stored before loadOptionsFromIntent runs, because that method hides
		// keypadContainer when it is non-null.
		keypadContainer = layoutTransKeyMain;
		keypadButtonLayout = layoutKeypadButton;
		loadOptionsFromIntent(intent);

		if (secureFlagEnabled) {
			// FLAG_SECURE is applied only on API 14 and above. The early return skips the second
			// log call.
			if (Build.VERSION.SDK_INT >= 14) {
				((Activity) this.context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
			}
			DebugLog.info(TAG, StringDecoder.decode(""));
			return;
		}

		DebugLog.info(TAG, HmacSha1Support.unmask(""));

	}
	
	/**
	 * Dispatches on the key code. Blank, Done and Cancel keys, and a space key blocked by
	 * disableSpace, return early. Every other path ends with sound, a space-key update and, in
	 * finished mode, the automatic finish at maxLength.
	 */
	@Override
	public void onKey(KeypadKey key) {
		// ignored key
		if (key.keyCode == KeypadViewDialog.KEY_BLANK) {
			// Blank keys do nothing, not even play a sound.
			return;
		}
		
		// backspace key
		if (key.keyCode == KeypadViewDialog.KEY_BACKSPACE) {
			// Unlike the public BackSpace, this reports input(1) without changing currentIdx.
			deleteLastChar();
			if (transKeyListenerEx != null) {
				transKeyListenerEx.input(1);
			}
		// toggle shift key
		} else if (key.keyCode == KeypadViewDialog.KEY_SHIFT) {
			toggleShiftKeypad();
		// done key
		} else if (key.keyCode == KeypadViewDialog.KEY_DONE) {	
			// In finished mode, Done wipes the input and keeps the keypad open. Otherwise it
			// checks minLength first and then finishes.
			if (sFinished) {
				if (toast != null) {
					toast.cancel();
				}
				// reset label / characters
				ClearAllData(); 
				// update space key state
				updateSpaceKeyState(); 
				
				if (transKeyListenerEx != null) {
					currentIdx++;
					transKeyListenerEx.input(2);
				}
			} 
			// input shorter than minimum length
			else if (options.minLength > 0 && options.dataLength < options.minLength) { 
				// default app alert
				if (!useCustomMinAlert) {
					// A minLength of 0 turns the check off. For example, minLength 4 with 3 blocks
					// entered shows the alert and leaves the keypad open.
					showMinLengthAlert();
				} else {
					// callback minimum alert
					if (transKeyCallbackListener != null) {
						transKeyCallbackListener.minTextSizeCallback();
					}
				}
			} else {
				// hide keypad
				slideOutKeypad(keypadContainer); 
				// finishWithMessage reports the result only when a keypad view exists; it also
				// starts the slide-out again.
				finishWithMessage(null);
			}
			// Done returns before the common tail below, so it plays its own sound here.
			playKeySound(key);
			return;
		// quit 
		} else if (key.keyCode == KeypadViewDialog.KEY_CANCEL) {
			// Cancel returns at once, with no sound and no space-key update.
			cancelWithMessage(null);
			return;
		// reload or switch keypad layout
		} else if (key.keyCode == KeypadViewDialog.KEY_REARRANGE) {
			// Without sequentialKey, this reshuffles the same keypad in place, because
			// reloadKeypad makes showKeypadOfType call reArrangeKey. With sequentialKey, it
			// switches between types 5/6 and 7/8, and always lands on the lower one, 5 or 7.
			reloadKeypad = true;
			if (!options.sequentialKey) {
				showKeypadOfType(keypadView.keyPadType);
			} else if (keypadView.keyPadType == 5 || keypadView.keyPadType == 6) {
				showKeypadOfType(7);
			} else if (keypadView.keyPadType == 7 || keypadView.keyPadType == 8) {
				showKeypadOfType(5);
			}
		// show symbol keypad
		} else if (key.keyCode == KeypadViewDialog.KEY_SYMBOLS) {
			// Saves the current type so that KEY_BACK can return to it. Pressing the key while
			// already on type 9 changes nothing.
			if (!options.disableSymbol) {
				if (keypadView.keyPadType != 9) {
					options.savedKeypadIndex = keypadView.keyPadType;
					showKeypadOfType(9);
				}
			} else {
				// Uses the caller's disableSymbolMessage when it is non-empty. The button text is
				// chosen by language 0, language 2, or a default for any other value.
				String str1 = StringDecoder.decode("");

				if (this.options.disableSymbolMessage != null && this.options.disableSymbolMessage.length() > 0) {
					str1 = this.options.disableSymbolMessage;
				} 

				String str2 = HmacSha1Support.unmask("");

				if (this.options.language == 0) {
					str2 = HmacSha1Support.unmask("");
				} else if (this.options.language == 2) {
					str2 = StringDecoder.decode("");
				}
				// An empty or null title is replaced by a fixed title, which then stays in
				// disableSymbolTitle and is also used by showMinLengthAlert.
				if (this.disableSymbolTitle == null || this.disableSymbolTitle.equals("")) {
					this.disableSymbolTitle = "테스트타이틀";
				}
				if (this.disableSymbolTitle.length() > 0) {
					new AlertDialog.Builder(context).setTitle(disableSymbolTitle)
							.setMessage(str1)
							.setPositiveButton(str2, new AlertDismissListener()).show();
				} else {
					new AlertDialog.Builder(context).setTitle(str1)
							.setPositiveButton(str2, new AlertDismissListener()).show();
				}
			}
		} else if (key.keyCode == KeypadViewDialog.KEY_BACK) {
			// A savedKeypadIndex of 0, meaning no symbol switch has happened yet, returns to type
			// 5.
			if (this.options.savedKeypadIndex == 0) { 
				this.options.savedKeypadIndex = 5;
			}
			showKeypadOfType(this.options.savedKeypadIndex);
		} else {
			// With disableSpace set, space is dropped silently, before any sound or state update.
			if (this.options.disableSpace && key.keyCode == KeypadViewDialog.KEY_SPACE) {
				return;
			}
			// handleKeyInput also returns true for negative non-space codes that it does not
			// store, so those still raise currentIdx and report input(0).
			if (handleKeyInput(key)) {
				if (transKeyListenerEx != null) {
					currentIdx++;
					transKeyListenerEx.input(0);
				}
			}
		}
		playKeySound(key);
		updateSpaceKeyState();
		// Example: with maxLength 6, appending the sixth block in finished mode slides the keypad
		// out and reports done.
		if ((sFinished) && (this.options.maxLength == this.options.dataLength)) {
			slideOutKeypad(this.keypadContainer);
			finishWithMessage(null);
		}
	}
	
	// set all keypad flags
	private void setFlags(boolean toggle) {
		// Sets all five entries of flagArray to the given value.
		for (int i = 0; i < 5; i++) {
			flagArray[i] = toggle; 
		}
	}

	// show keypad of type keypadType
	private void showKeypadOfType(int keypadType) {
		
		// A negative license result shows a toast with the code and returns before any state
		// changes, so currentKeypadType keeps its old value.
		int c = Utils.checkLicense(options.licenseKey, context);
		if (c < 0) {
			Toast.makeText(this.context, 
					HmacSha1Support.unmask("") + c,
					Toast.LENGTH_LONG).show();
		 return;
		}
		// Stored in options too, because the KeypadView reads the type from the options object it
		// is given.
		this.currentKeypadType = keypadType;
		options.keypadType = keypadType;
		// Drawables are reloaded on each build, so they follow the current orientation and
		// numberHeight.
		loadButtonDrawables();

		if (keypadView != null) {
			keypadView.setVisibility(View.INVISIBLE);
		}

		Utils.setReArrangeKeypad(context, reArrangeKeypad);

		// A fresh build first recycles the old view's resources. A reload keeps the same view and
		// only reshuffles its keys.
		if (!reloadKeypad) {
			// create Keypad View
			recycleView(keypadView); 
			keypadView = new KeypadView(context, options, reloadKeypad, null);
			keypadView.setKeypadActionListener(this);
		} else {
			if (keypadView != null) {
				keypadView.reArrangeKey();
			}
		}
		
		// Read after construction, because the view computes its own scale rate.
		scaleRate = keypadView.getScaleRate();
		// The container keeps only the current keypad view, so any earlier child is removed first.
		keypadContainer.removeAllViews();
		keypadContainer.addView(keypadView);
		// Cleared after each use, so only the rearrange key causes an in-place reshuffle.
		reloadKeypad = false;
		keypadView.setVisibility(View.VISIBLE);
		
		DebugLog.debug(TAG, StringDecoder.decode("") + keypadType + HmacSha1Support.unmask("") + keypadView);
	}

	/**
	 * Show keypad
	 * 
	 * @param type Keypad Type
	 * @param inputIndex Current index of input
	 */
	public void showKeypad(int type, int inputIndex) {
		if (keypadView != null && keypadView.keyPadType == 4) {
			DebugLog.debug(TAG, HmacSha1Support.unmask("") + keypadView);
		} else {
			DebugLog.debug(TAG, StringDecoder.decode("") + keypadView);
			
		}
		// currentIdx takes the caller's index here, so later key events count from that index.
		this.currentKeypadType = type;
		currentIdx = inputIndex;
		// A key is generated only when none has been set, so a key from init or setSecureKey is
		// kept.
		byte[] arrayOfByte = this.cipher.getSecureKey();
		if ((arrayOfByte == null) || (arrayOfByte.length == 0)) {
			this.cipher.generateSecureKey();
		}

		slideInKeypad(keypadContainer);
		if (keypadContainer != null) {
			keypadContainer.setVisibility(View.VISIBLE);
		}
		if (this.keypadView != null) {
			this.keypadView.setVisibility(View.VISIBLE);	
		}
		// Every call to showKeypad discards the earlier input before the keypad is built.
		ClearAllData();
		showKeypadOfType(this.currentKeypadType);

		updateSpaceKeyState();

	}
	
	/**
	 * Change orientation and show current keypad 
	 */
	public void showKeypad_changeOrientation() {

		setFlags(true);
		// Acts only while the keypad is visible. Unlike showKeypad, it keeps the input already
		// entered and rebuilds the view for the new configuration.
		if (isShown()) {
			byte[] arrayOfByte = this.cipher.getSecureKey();
			if ((arrayOfByte == null) || (arrayOfByte.length == 0)) {
				this.cipher.generateSecureKey();
			}

			if (this.keypadContainer != null) {
				this.keypadContainer.setVisibility(View.VISIBLE);
			}
			showKeypadOfType(this.currentKeypadType);

			updateSpaceKeyState();
		}

	}

	/**
	 * Show keypad
	 * 
	 * @param type Keypad Type
	 */
	public void showKeypad(int type) {
		// Open Keypad
		this.currentKeypadType = type;
		// Create Secure key
		byte[] arrayOfByte = this.cipher.getSecureKey();
		// Same as showKeypad(int, int), except that currentIdx is left unchanged.
		if ((arrayOfByte == null) || (arrayOfByte.length == 0)) {
			this.cipher.generateSecureKey();
		}

		slideInKeypad(keypadContainer);
		if (keypadContainer != null) {
			keypadContainer.setVisibility(View.VISIBLE);
		}
		if (keypadView != null) {
			keypadView.setVisibility(View.VISIBLE);
		}
		ClearAllData();
		showKeypadOfType(this.currentKeypadType);
		updateSpaceKeyState();

	}

	// hide keypad animation
	private void slideOutKeypad(ViewGroup vg) {
		Animation translate;
		// The slide only moves the view down by its own height over 300 ms. Callers hide the
		// container themselves.
		if (this.useAnimation && !this.disableAnimation) {
			AnimationSet set = new AnimationSet(true);
			// A Y delta of 0 to 1.0 relative to itself slides the view down by its full height.
			translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
					0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 1.0F);
			translate.setDuration(300L);
			set.addAnimation(translate);
			vg.startAnimation(set);
		}
	}

	// show keypad animation
	private void slideInKeypad(ViewGroup vg) {
		Animation translate;
		if ((this.useAnimation) && (!this.disableAnimation)) {
			AnimationSet set = new AnimationSet(true);
			// Starts one full height below and slides up to the resting position in 300 ms.
			translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
					0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 1.0F,
					Animation.RELATIVE_TO_SELF, 0.0F);
			translate.setDuration(300L);
			set.addAnimation(translate);
			vg.startAnimation(set);
		}
	}

	/**
	 * Set TransKeyEx Listener 
	 * 
	 * @param listener Implemented interface 
	 */
	public void setTransKeyListenerEx(ITransKeyActionListenerEx listener) {
		transKeyListenerEx = listener;
	}	
	
	/**
	 * Set keypad Hint
	 * 
	 * @param hint String for set hint
	 * @param maxLengthMessage String for max input length alert 
	 */
	public void setOption(String hint, String maxLengthMessage) {
		// Needs options from init. The hint and message apply to keypads built after this call.
		options.hint = hint;
		options.maxLengthMessage = maxLengthMessage;
		updateSpaceKeyState();
	}

	/**
	 * Set TransKey Listener 
	 * 
	 * @param listener Implemented interface 
	 */
	public void setTransKeyListener(ITransKeyActionListener listener) {
		transKeyActionListener = listener;
	}

	/**
	 * Finish TransKey
	 * 
	 * @param success Boolean for set Have issued Done or Cancel
	 */
	public void finishTransKey(boolean success) {
		// Both outcomes reset shift and turn rearranging back on for later keypads.
		this.shiftState = false;
		updateSpaceKeyState();
		if (success) {
			finishWithMessage(null);
			Utils.setReArrangeKeypad(this.context, true);
		} else {
			cancelWithMessage(null);
			Utils.setReArrangeKeypad(this.context, true);
		}
	}
	
	/**
	 * Set TransKeyListenerCallback
	 * 
	 * @param listener Implemented interface
	 */
	public void setTransKeyListenerCallback(ITransKeyCallbackListener listener) {
		transKeyCallbackListener = listener;
	}
	/**
	 * Set Secure Key 
	 * 
	 * @param data Secure key data 
	 */
	public void setSecureKey(byte[] data) {
		// set secure skey
		cipher.setSecureKey(data); 
	}
	
	/**
	 * Get Secure Key 
	 * 
	 * @return Secure key data 
	 */
	public byte[] getSecureKey() {
		// get secure key
		return cipher.getSecureKey(); 
	}

	// quit with callback - Cancel button pressed
	private void cancelWithMessage(String message) {
		// Reports through the listener's cancel with the same result extras that Done produces.
		// With no listener set, nothing is reported.
		if (keypadView != null)
			DebugLog.debug(TAG, StringDecoder.decode("") + keypadView.keyPadType
					+ HmacSha1Support.unmask("") + keypadView);

		slideOutKeypad(this.keypadContainer);
		// The container is hidden with GONE only when animation is not disabled.
		if (!(this.disableAnimation)) {
			keypadContainer.setVisibility(View.GONE);
		}
		if (this.transKeyActionListener != null) {
			Intent intent = new Intent();
			// A non-empty message adds mTK_error set to 0, plus the message text.
			if ((message != null) && (message.length() > 0)) {
				intent.putExtra("mTK_error", 0);
				intent.putExtra("mTK_errorMessage", message);
			}
			putResultExtras(intent);
			this.transKeyActionListener.cancel(intent);
		}
	}

	// handle character values on keypress
	private boolean handleKeyInput(KeypadKey key)
			throws NullPointerException {
		// Returns true when the key was appended, or when it is a non-space control code that it
		// does not store. Returns false when input is at maxLength or encryption failed.
		byte[] bytes;
		DebugLog.debug(this.className, StringDecoder.decode("") + key.keyCode);
		DebugLog.debug(this.className, HmacSha1Support.unmask("") + this.options.maxLength
				+ StringDecoder.decode("") + this.options.dataLength);
		boolean entered = false;
		// only character keys and the space key are entered
		if (key.keyCode < 0 && key.keyCode != KeypadViewDialog.KEY_SPACE) {
			// Negative codes other than space are treated as handled, but nothing is stored for
			// them.
			return true;
		}
		// Hides any visible key popup before the key is processed.
		hideKeyPopups();
		// At the limit, the key is always rejected. An empty or missing maxLengthMessage rejects
		// it silently; otherwise the custom callback or a toast is used.
		if (this.options.maxLength <= this.options.dataLength) {
			if (this.options.maxLengthMessage == null) {
				entered = false;
			} else if (this.options.maxLengthMessage.length() == 0) {
				entered = false;
			} else {
				if (useCustomMaxAlert) {
					if (transKeyCallbackListener != null) {
						transKeyCallbackListener.maxTextSizeCallback();
					} 
				} else {
					if (toast != null) {
						toast.setText(this.options.maxLengthMessage);
					} else {
						toast = Toast.makeText(this.context,
								this.options.maxLengthMessage, Toast.LENGTH_LONG);
					}
					// max alert adjustment
					int i = 0 - this.keypadView.layoutInfo.keypadHeight / 10;
					toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, i);
					toast.show();
				}
				entered = false;
			}
		}
		else {
			// Block layout: byte 0 is keyPadType+1, byte 1 is keyCode+1, and bytes 2 to 15 are
			// random or zero. For example, type 5 and code 3 give 6 and 4.
			byte[] plainBlock = new byte[16];
			plainBlock[0] = (byte)(this.keypadView.keyPadType + 1);
			plainBlock[1] = (byte)(key.keyCode + 1);

			if (this.options.sameKeyEncrypt) {
				try {
					SecureRandom random = SecureRandom.getInstance(HmacSha1Support.unmask(""));
					bytes = new byte[14];
					random.nextBytes(bytes);
					System.arraycopy(bytes, 0, plainBlock, 2, bytes.length);
				} catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
					// If the named random algorithm is unavailable, a default SecureRandom fills
					// the same 14 bytes.
					Random random = new SecureRandom();
					byte[] randomBytes = new byte[14];
					random.nextBytes(randomBytes);
					System.arraycopy(randomBytes, 0, plainBlock, 2, randomBytes.length);
					localNoSuchAlgorithmException.printStackTrace();
				}
			}
			// Space always encodes as 6 and 37, the same bytes as type 5 with code 36, whichever
			// keypad is showing.
			if (key.keyCode == KeypadViewDialog.KEY_SPACE) {
				plainBlock[0] = 6;
				plainBlock[1] = 37;
			}

			try {
				bytes = this.cipher.encryptData(plainBlock, 16);
				if (this.options.dataLength > 0) {
					// Grows the buffer by one 16-byte slot. For example, dataLength 2 gives 48
					// bytes, with the new block copied in at offset 32.
					byte[] newCipherData = new byte[(this.options.dataLength + 1) * 16];
					System.arraycopy(this.options.cipherData, 0, newCipherData, 0, this.options.cipherData.length);
					System.arraycopy(bytes, 0, newCipherData, this.options.cipherData.length, bytes.length);
					this.options.cipherData = newCipherData;
				} else {
					this.options.cipherData = bytes;
				}
				this.options.dataLength += 1;
			}
			catch (Exception localException) {
				// Any encryption or copy error ends the session, with the exception message sent
				// as mTK_errorMessage.
				finishWithMessage(localException.getMessage());
				DebugLog.debug(StringDecoder.decode(""), localException.getStackTrace().toString());
				return false;
			}

			logKeyPress(key);

			// dummyData gets a random printable character rather than the real one, so its length
			// tracks the input without holding the key.
			char c = randomKeyChar(key.keyCode);

			options.dummyData += c;

			// Modes 0, 2, 3 and 4 record the key name; mode 1 only hides the popups.
			if ((this.options.inputMode == 0) || (this.options.inputMode == 2)
					|| (this.options.inputMode == 4) || (this.options.inputMode == 3)) {
				updateLabel(key);
			} else {
				hideKeyPopups(key);
			}

			// One-shot shift: after one character, type 6 returns to 5 and type 8 returns to 7,
			// unless shift is locked.
			if ((this.options.useShiftOption) && (!this.shiftState)) {
				if (this.keypadView.keyPadType == 6) showKeypadOfType(5);
				else if (this.keypadView.keyPadType == 8) showKeypadOfType(7);
			}
			entered = true;
		}
		return entered;
	}

	// clear data and return with message 
	private void finishWithMessage(String message) {
		// Without a keypad view, this returns without hiding anything or calling the listener.
		if (keypadView == null) {
			return;
		}
		DebugLog.debug(TAG, StringDecoder.decode("") + this.keypadView.keyPadType
				+ HmacSha1Support.unmask("") + this.keypadView);

		slideOutKeypad(keypadContainer);
		if (!(disableAnimation)) {
			keypadContainer.setVisibility(View.GONE);
		}
		if (this.transKeyActionListener != null) {
			Intent intent;
			intent = new Intent();
			if ((message != null) && (message.length() > 0)) {
				intent.putExtra("mTK_error", 0);
				intent.putExtra("mTK_errorMessage", message);
			}
			putResultExtras(intent);
			this.transKeyActionListener.done(intent);
		}
	}

	// Delete last inputed char
	private void deleteLastChar() {
		// The length of dummyData decides whether there is anything to delete; cipherData is then
		// cut back by one 16-byte block.
		int dataLen = options.dummyData.length();
		// input string greater then 0
		if (dataLen > 0) {
			try {
				byte[] arrayOfByte;
				// For example, 3 blocks (48 bytes) are cut to the first 32 bytes, and dataLength
				// becomes 2.
				if (this.options.dataLength > 1) {
					arrayOfByte = new byte[(this.options.dataLength - 1) * 16];
					System.arraycopy(this.options.cipherData, 0, arrayOfByte, 0,(this.options.dataLength - 1) * 16);
					this.options.cipherData = arrayOfByte;
					this.options.dataLength -= 1;
				} else {
					// Backspace only one value, Data cleared
					this.options.cipherData = null;
					// Deleting the only block sets cipherData to null rather than to an empty
					// array.
					this.options.dataLength = 0;
				}
			} catch (Exception ex) {
				finishWithMessage(ex.getMessage());
				DebugLog.debug(HmacSha1Support.unmask(""), ex.getStackTrace().toString());
				return;
			}
			options.dummyData = options.dummyData.substring(0, dataLen - 1);
			
		}
		

	}

	// Activate Space Key 
	private void updateSpaceKeyState() {
		// At or past maxLength this returns at once, leaving the space key's clickable state as it
		// was.
		if (this.options.maxLength <= options.dataLength) {
			return;
		}
		updateSpaceKeyClickable();

	}

	// update space key label
	private void updateLabel(KeypadKey key) {
		// Takes the readable name of the pressed key from the keypad type and key code.
		currentLabel = ITranskeyCommon.getKeyName(this.keypadView.keyPadType,key.keyCode);
	}

	// decode the entered keys into key image names (unused)
	private void loadKeyImages() {
		// Decrypts stored blocks to build key image names. In input modes 1 to 4, only the last
		// block is decrypted; the earlier ones use the password mask image.
		String imageName;
		byte[] b = new byte[16];
		if (options.dataLength > 0) {
			for (int i = 0; i < options.dataLength; i++) {
				if (options.inputMode != 2 && options.inputMode != 3 && options.inputMode != 4 && options.inputMode != 1
						|| i == options.dataLength - 1) {
					System.arraycopy(options.cipherData, i * 16, b, 0, 16);
					byte[] decrypted = cipher.decryptData(b, 16); 
					// Undoes the +1 offsets that handleKeyInput wrote into bytes 0 and 1.
					int type = decrypted[0] - 1;
					int k = decrypted[1] - 1;
					int c;
					switch (type) 	{
					case 4:
						c = TransKeyActivity.numberKeys[k];
						break;
					case 5:
						c = TransKeyActivity.qwertyKeys[k];
						break;
					case 6:
						c = TransKeyActivity.qwertyUpperKeys[k];
						break;
					case 7:
						c = TransKeyActivity.altQwertyKeys[k];
						break;
					case 8:
						c = TransKeyActivity.altQwertyUpperKeys[k];
						break;
					case 9:
						c = TransKeyActivity.symbolKeys[k];
						break;
					default:
						c = 0;
						break;
					}
					
			        // transKey label 
					int c2 = (char) TransKeyCipher.DEC_WORD(c);
					// Letters map to their alphabet offset (for example, 'c' becomes 2 and 'C'
					// becomes 2). Digits and keys 10 to 20 use the key index itself.
					if (Character.isLowerCase((char) c2)) {
						c2 -= 97;
						imageName = keyImagePrefixes[0] + c2;
					} else if (Character.isUpperCase((char) c2)) {
						c2 -= 65;
						imageName = keyImagePrefixes[1] + c2;
					} else if (Character.isDigit((char) c2)) {
						imageName = keyImagePrefixes[2] + k;
					} else if (Character.isWhitespace((char) c2)) {
						imageName = StringDecoder.decode("");
					} else if (k >= 10 && k < 21) {
						imageName = keyImagePrefixes[2] + k;
					} else {
						// char
						if (k >= 21) {
							// Key indexes from 21 up are moved down by 11 before being used; for
							// example, 23 becomes 12.
							k -= 11;
						}
						imageName = keyImagePrefixes[3] + k;
					}
					currentLabel = imageName;
					
					int e2 = context
							.getResources()
							.getIdentifier(imageName, HmacSha1Support.unmask(""),
									context.getPackageName());
					// The drawable is looked up and then discarded; only currentLabel keeps a
					// result.
					context.getResources().getDrawable(e2);
				} else {
					int e = context
							.getResources()
							.getIdentifier(inputPasswordImageName,
									HmacSha1Support.unmask(""),
									context.getPackageName());
					context.getResources().getDrawable(e);
				}
			}
		}
	}

	/**
	 *  toggle keypad
	 */
	private void toggleShiftKeypad() {
		// 5 goes to 6 and 7 goes to 8. From 6 or 8, without the shift option, the keypad goes back
		// down. With the option, the first press locks shift and stays on 6 or 8, and the next
		// press unlocks it and goes back to 5 or 7.
		switch (this.keypadView.keyPadType) {
		case 5:
			showKeypadOfType(6);
			break;
		case 6:
			if (options.useShiftOption) {
				if (!this.shiftState) {
					this.shiftState = true;
					// shiftActive is updated only in the 6 branch; the 8 branch changes only
					// shiftState.
					options.shiftActive = true;
					showKeypadOfType(6);
				} else {
					this.shiftState = false;
					options.shiftActive = false;
					showKeypadOfType(5);
				}
			} else {
				showKeypadOfType(5);
			}
			break;
		case 7:
			showKeypadOfType(8);
			break;
		case 8:

			if (options.useShiftOption) {
				if (!this.shiftState) {
					this.shiftState = true;
					showKeypadOfType(8);
				} else {
					this.shiftState = false;
					showKeypadOfType(7);
				}
			} else {
				showKeypadOfType(7);
			}
			break;
		}
	}

	public void setCustumNaviImagePrefix(String prefix) {
		// Calls setCustomNaviImagePrefix with the same prefix.
		setCustomNaviImagePrefix(prefix);
	}

	/**
	 *  Set Custom Navigator Image Prefix
	 */
	public void setCustomNaviImagePrefix(String prefix) {
		// A null or empty prefix clears the setting; any other prefix gets a fixed suffix
		// appended.
		if ((prefix == null) || (prefix.length() == 0)) {
			naviImagePrefix = "";
			return;
		}
		naviImagePrefix = prefix + HmacSha1Support.unmask(""); 
	}

	// Label of entered char to random char  
	private char randomKeyChar(int key) {
		// nextInt(93) gives 0 to 92, and adding 33 maps that to characters 33 to 125. If the
		// algorithm is missing, char 0 is returned. The key argument does not affect the result.
		SecureRandom securerand = null;
		int caseLetter;
		try {
			securerand = SecureRandom.getInstance(StringDecoder.decode(""));
			caseLetter = securerand.nextInt(32 + 61);

		} catch (NoSuchAlgorithmException localNoSuchAlgorithmException){
			caseLetter = 0;
			DebugLog.debug(HmacSha1Support.unmask(""), localNoSuchAlgorithmException.getStackTrace().toString());
			return (char) caseLetter;
		}
		return (char) (caseLetter + 33);
	}
	
	
	
	// return result as String
	private void putResultExtras(Intent intent) {
		// The dummyData length, not dataLength, decides whether result data is written.
		if (options.dummyData.length() > 0) {
			// putResultExtras with data
			String cipherDataHex = TransKeyCipher.asHexString(options.cipherData);

			intent.putExtra("mTK_cipherData", cipherDataHex);
			byte[] secure = cipher.getSecureKey();
			// The HMAC is taken over the lowercase hex text, and its hex form goes in front of the
			// cipher hex.
			byte[] hmac = HmacSha1Support.hmacSha1(cipherDataHex.toLowerCase(), secure, 16);
			String hmacHex = TransKeyCipher.asHexString(hmac);

			String cipherDataEx = hmacHex + cipherDataHex;

			intent.putExtra("mTK_cipherDataEx", cipherDataEx);
			// The public-key form is added only when the caller gave a non-empty key.
			if (options.publicKey != null && !options.publicKey.equals("")) {
				intent.putExtra("mTK_rsa_data_format", encryptWithRsa(cipherDataEx, secure));
			}
			
			// Pads to maxLength with encrypted dummy blocks. For example, maxLength 16 with 4
			// entered gives 12 dummy blocks, 16 blocks in total.
			if (options.dataLength > 0 && options.dataLength < options.maxLength) {
				// pad to max length with encrypted dummy blocks
				String dummyBlockHex;
				byte[] bytes;

				for (int m = options.maxLength - options.dataLength, n = 0; n < m; n++) {
				
					byte[] dummyBlock = new byte[16];

					// Dummy blocks have zero type and code bytes, followed by random bytes only
					// when sameKeyEncrypt is set.
					dummyBlock[0] = 0;
					dummyBlock[1] = 0;
					if (options.sameKeyEncrypt) {
						try {
							SecureRandom securerand1 = SecureRandom.getInstance(StringDecoder.decode(""));
							bytes = new byte[14];
							securerand1.nextBytes(bytes);
							System.arraycopy(bytes, 0, dummyBlock,
									2, bytes.length);

						} catch (NoSuchAlgorithmException localNoSuchAlgorithmException1) {
							Random random = new SecureRandom();
							bytes = new byte[14];
							random.nextBytes(bytes);
							System.arraycopy(bytes, 0,
									dummyBlock, 2, bytes.length);
							localNoSuchAlgorithmException1.printStackTrace();

						}
					} else {
						// The zero-length copy changes nothing, so without sameKeyEncrypt every
						// dummy block's plaintext is all zeros.
						bytes = new byte[0];
						System.arraycopy(bytes, 0, dummyBlock, 2,bytes.length);
					}
					bytes = cipher.encryptData(dummyBlock,16);
					dummyBlockHex = Utils.byteArrayToHex(bytes);

					cipherDataHex = cipherDataHex + dummyBlockHex;
				}
			}			

			// A second HMAC is taken over the padded hex, so the padded and unpadded forms each
			// carry their own tag.
			String paddedHmacHex = TransKeyCipher.asHexString(HmacSha1Support.hmacSha1(cipherDataHex.toLowerCase(), secure, 16));

			intent.putExtra("mTK_cipherDataExPadding", paddedHmacHex + cipherDataHex);
			intent.putExtra("mTK_dummyData", options.dummyData);
			// The raw secure key and its hex form inside mTK_secureData go out together with the
			// data.
			intent.putExtra("mTK_secureKey", cipher.getSecureKey());
			intent.putExtra("mTK_dataLength", options.dataLength);
			intent.putExtra("mTK_secureData", HmacSha1Support.unmask("")
					+ TransKeyCipher.asHexString(cipher.getSecureKey())
					+ TransKeyCipher.asHexString(options.cipherData));
			
			// Output mode 1 adds the device hash and an HMAC-prefixed copy of it, keyed with the
			// same secure key.
			if (options.outputMode == 1) {	
				String deviceHash = deviceHash();
				String deviceHashHmacHex = TransKeyCipher.asHexString(HmacSha1Support.hmacSha1(deviceHash.toLowerCase(), secure, 16));
				String deviceHashEx = deviceHashHmacHex + deviceHash;
				intent.putExtra("", deviceHash);
				intent.putExtra("", deviceHashEx);
			}

		} else {
			// With no input, the data extras are empty strings and the length is 0, but the key is
			// still sent, and no padded extra is added.
			intent.putExtra("mTK_cipherData", "");
			intent.putExtra("mTK_secureKey", cipher.getSecureKey());
			intent.putExtra("mTK_dummyData", "");
			intent.putExtra("mTK_dataLength", 0);
			intent.putExtra("mTK_secureData", "");
			intent.putExtra("mTK_cipherDataEx", "");
			
			if (options.outputMode == 1) {
				byte[] secureKey = cipher.getSecureKey();
				String deviceHash = deviceHash();
				String deviceHashHmacHex = TransKeyCipher.asHexString(HmacSha1Support.hmacSha1(deviceHash.toLowerCase(), secureKey, 16));
				String deviceHashEx = deviceHashHmacHex + deviceHash;
				intent.putExtra("",deviceHash);
				intent.putExtra("",deviceHashEx);
				
			}

		}

	}
	
	// masked input types: log and clear key popups
	private void hideKeyPopups(KeypadKey key) {
		// Logs, then hides every child of the button layout.
		DebugLog.debug(this.className, HmacSha1Support.unmask(""));
		hideKeyPopups();
	}
	
	public int getCurrentKeypadHeight() {
		// measure(0, 0) passes UNSPECIFIED for both sizes, so this gives the layout's natural
		// height. It needs a keypad view to have been built.
		keypadView.measure(0, 0);
		return keypadView.keypadLayout.getMeasuredHeight();
	}
	
	private void showMinLengthAlert() {
		// The default text is minLength followed by a fixed suffix. A non-empty minLengthMessage
		// replaces it.
		String str1 = "" + options.minLength + StringDecoder.decode("");

		if (options.minLengthMessage != null && options.minLengthMessage.length() > 0) {
			str1 = options.minLengthMessage;
		}

		String str2 = HmacSha1Support.unmask("");
		if (options.language == 0) {
			str2 = HmacSha1Support.unmask("");
		} else if (options.language == 2) {
			str2 = StringDecoder.decode("");
		}
		
		// disableSymbolTitle is used as the title once it is set, which the symbol key handler
		// does the first time it shows its alert.
		if (this.disableSymbolTitle != null && disableSymbolTitle.length() > 0) {
			new AlertDialog.Builder(context).setTitle(disableSymbolTitle).setMessage(str1).setPositiveButton(str2, new AlertDismissListener()).show();
		} else {
			new AlertDialog.Builder(context).setTitle(str1).setPositiveButton(str2, new AlertDismissListener()).show();
		}

	}

	// draw key popup and key label
	private void drawKeyButtons(int addResId, KeypadKey key) {
		// Draws the pressed-key popup with two reusable buttons in keypadButtonLayout: a
		// background button tagged 0 and a label button tagged 1.
		Button popupButton = null;
		Button viewButton = null;
		int popupLeft = key.centerX;
		int keyTop = key.top;
		int column = key.column; 
		Drawable popupDrawable = null;
		
		// When an external keypad height is set, no popup is drawn for the type 4 keypad.
		if (getKeypadHeight() != 0 && keypadView.keyPadType == 4) {
			return;
		}
		
		// Picks the background: type 4 uses the space-key image, column 0 the qwerty image, column
		// 10 the special image, and any other column the number image.
		if (keypadView.keyPadType == 4) {
			popupDrawable = drawableSpaceKey;
		} else if (column == 0) {
			popupDrawable = drawableQwerty;
		} else if (column == 10) {
			popupDrawable = drawableSpecial;
		} else {
			popupDrawable = drawableNumber;
		}
		
		int childCount = this.keypadButtonLayout.getChildCount();
		// total child count != 0
		if (childCount > 0) {
			// child detection
			int m = 0;
			// Finds an existing background button by tag 0 and shows it again instead of creating
			// a new one.
			while (m < childCount) {
				View localView = this.keypadButtonLayout.getChildAt(m);
				Object localObject = localView.getTag();
				if (localObject != null) {
					if (((Integer) localObject).intValue() == 0) {
						popupButton = (Button) localView;
						popupButton.setVisibility(View.VISIBLE);
					}
				}
				m++;
			}
		}
		if (popupButton == null) {
			popupButton = new Button(this.context);
			popupButton.setTag(Integer.valueOf(0));
		}
		// error case
		if (popupDrawable == null) {
			// The return comes before the button is added to the layout, so a newly created button
			// is not attached.
			return;
		}
		popupButton.setBackgroundDrawable(popupDrawable);
		// height and width of key popup
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		int popupWidth = popupDrawable.getIntrinsicWidth();
		int popupHeight = popupDrawable.getIntrinsicHeight();
		// Example: intrinsic width 100 at scaleRate 1.5 gives 150. The popup top is then keyTop
		// minus 80% of the popup height, minus the status bar offset, plus keypadHeight: 500 - 160
		// - 50 + 0 = 290.
		popupWidth = (int) (popupWidth * scaleRate);
		popupHeight = (int) (popupHeight * scaleRate);
		
		// View top margin, Key - popup gap
		int popupTop = keyTop - (int) (popupHeight * 0.8D) - this.statusBarOffset + getKeypadHeight();
		
		// View left margin
		if (column == 0) {
			// Edge columns align to the key's outer edge; other keys are centred. For example,
			// centerX 300 and width 120 give a left of 240.
			popupLeft = key.left;
		} else if (column == 10) {
			popupLeft = key.right - popupWidth;
		} else {
			popupLeft -= popupWidth / 2;
		}
		////////////////////////////////////////////////////////////
		// number keypad
		if (keypadView.keyPadType == 4) {
			// The numpad popup covers the key at its own left and top, without the 80% lift, and
			// gets no label button.
			int numLeft = key.left;
			int numTop = keyTop - statusBarOffset;
			params1.width = popupWidth;
			params1.height = popupHeight;
			params1.setMargins(numLeft, numTop, 0, 0);
			
			// childCount was taken before this popup existed. Zero means the layout is empty, so
			// the button is added; otherwise only its layout params change.
			if (childCount == 0) {
				keypadButtonLayout.addView(popupButton, params1);
			} else {
				popupButton.setLayoutParams(params1);
			}
			// draw to keypad buttonlayout
			return;
		} else { // non-numpad type
			// Removes the visible frame's left inset from the popup's left position.
			popupLeft = popupLeft - getStatusBarLeft();
		}
		////////////////////////////////////////////////////////////
		
		params1.width = popupWidth;
		params1.height = popupHeight;
			
		params1.setMargins(popupLeft, popupTop, 0, 0);
			
		if (childCount == 0) {
			keypadButtonLayout.addView(popupButton, params1);
		} else {
			popupButton.setLayoutParams(params1);
		}
		
		// Check key label, RelativeLayout setting
		int childCountWithPopup = this.keypadButtonLayout.getChildCount();
		if (childCountWithPopup > 0 ) {
			int j = 0;
			while (j < childCountWithPopup) {
				View localView = keypadButtonLayout.getChildAt(j);
				Object localObject = localView.getTag();
				
				if (localObject != null) {
					if (((Integer) localObject).intValue() == 1) {
						viewButton = (Button) localView;
						viewButton.setVisibility(View.VISIBLE);
					}
				} 
				j++;
			}
		}
		if (viewButton == null) {
			viewButton = new Button(this.context);
			viewButton.setTag(Integer.valueOf(1));
		}
		////////////////////////////////////////////////////////////
		
		// key label mask
		// label size / position adjustment with option
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		// The label image comes from the resource id that onDrawPopup resolved from the key name.
		Drawable drawable_key = this.resources.getDrawable(addResId);
		viewButton.setBackgroundDrawable(drawable_key);
		double width_2 = drawable_key.getIntrinsicWidth();
		double height_2 = drawable_key.getIntrinsicHeight();
		// The label is 1.5 times its intrinsic size, then scaled; for example, 40 becomes 60 and
		// then 90 at scaleRate 1.5.
		int labelWidth = (int) ((int) (width_2 * 1.5D) * scaleRate);
		params2.width = labelWidth;
		params2.height = (int) ((int) (height_2 * 1.5D) * scaleRate);
		
		double widthRate = 0.65D;
		double leftRate = 0.38D;
		double topRate = 1.5D;
		
		// In landscape, the label is centred in a wider share of the popup, shifted left less, and
		// placed higher.
		if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			widthRate = 0.7D;
			leftRate = 0.3D;
			topRate = 1.1D;
		} 
		
		int labelLeft;
		if ((popupDrawable == drawableQwerty) || (popupDrawable == drawableSpecial)) {
			// Example: popupWidth 200 and labelWidth 60 on a qwerty popup give (130 - 60) / 2 =
			// 35. The special popup adds 38% of 200 (76), giving 111.
			labelLeft = (int) (popupWidth * widthRate - labelWidth) / 2;
		} else {
			labelLeft = (popupWidth - labelWidth) / 2;
		}
		
		// The vertical offset uses half the width difference. For example, (200 - 60) / 2 = 70,
		// times 1.5 gives 105 below popupTop.
		int labelInset = (popupWidth - labelWidth) / 2;
		if (popupDrawable == drawableSpecial) {
			labelLeft += (int) (popupWidth * leftRate);
		}
		
		labelLeft += popupLeft;
		params2.setMargins(labelLeft, popupTop + (int) (labelInset * topRate), 0, 0);	
		// The label is added only when the background button is the layout's only child; otherwise
		// the existing label button is moved.
		if (childCountWithPopup == 1) {
			// keypad active - key draw
			keypadButtonLayout.addView(viewButton, params2);
		} else {
			viewButton.setLayoutParams(params2);
		}
	}

	// random lowercase letters and digits
	private String randomString(int length) {
		// Each character is a lowercase letter or a digit, with equal chance. A length of 0 or
		// below returns "".
		StringBuffer buffer = null;
		Random random = new Random();
		buffer = new StringBuffer();
		for (int i = 0;; i++) {
			if (i >= length) {
				return buffer.toString();
			}
			if (random.nextBoolean()) {
				buffer.append((char) (97 + random.nextInt(26)));
			} else {
				buffer.append(random.nextInt(10));
			}
		}
	}

	// playsound on keypress
	private void playKeySound(KeypadKey key) {
		// Plays only in normal ringer mode, with sound enabled and a loaded sound. The key
		// argument is not used.
		AudioManager am = (AudioManager)this.context
				.getSystemService(StringDecoder.decode(""));
		int ringerMode = am.getRingerMode();
		if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
			if (options.playButtonSound) {
				DebugLog.debug(HmacSha1Support.unmask(""), StringDecoder.decode(""));
				if (soundStreamId != 0) {
					soundPool.play(soundStreamId, 1.0F, 1.0F, 0, 0, 1.0F);
				}
			}
		}
	}

	// uses encryptKey to get rsa cipher data
	private String encryptWithRsa(String cipherDataEx, byte[] encryptKey) {
		// Wraps the secure key with the caller's Base64 X.509 public key. Output: the wrapping
		// length (left-padded to four characters), the wrapping, random filler up to 256
		// characters, the cipherDataEx length (four characters), then cipherDataEx.
		try {
			KeyFactory keyFactory = KeyFactory
					.getInstance(StringDecoder.decode(""));
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(
					Base64.decode(this.options.publicKey, Base64.DEFAULT));
			PublicKey publicKey = keyFactory
					.generatePublic(keySpec);

			Cipher rsaCipher = Cipher.getInstance(HmacSha1Support.unmask(""));
			rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey);
			byte[] wrappedKey = rsaCipher.doFinal(encryptKey);

			String rsaWrapping = String.format(StringDecoder.decode(""), new Object[] { Base64.encodeToString(wrappedKey, Base64.DEFAULT) })
							.replace(HmacSha1Support.unmask(""), "");
			// For example, a 172-character wrapping gets 84 filler characters. A wrapping longer
			// than 256 gets no filler.
			String randomPadding = randomString(256 - rsaWrapping.length());

			String wrappedKeySize = String.valueOf(rsaWrapping.length());
			String cipherDataExSize = String.valueOf(cipherDataEx.length());
			int wrappedKeySizeDigits = wrappedKeySize.length();
			int cipherDataExSizeDigits = cipherDataExSize.length();
			int i = 0;
			// The prefix is added once per missing digit; for example, length 172 has three digits
			// and gets one prefix.
			while (i < 4 - wrappedKeySizeDigits) {
				wrappedKeySize = StringDecoder.decode("") + wrappedKeySize;
				i++;
			}
			int j = 0;
			while (j < 4 - cipherDataExSizeDigits) {
				cipherDataExSize = HmacSha1Support.unmask("") + cipherDataExSize;
				j++;
			}
			return wrappedKeySize + rsaWrapping + randomPadding + cipherDataExSize + cipherDataEx;
		} catch (Exception localException) {
			localException.printStackTrace();
			// On any failure, the exception message is returned in place of the formatted data.
			return localException.getMessage();
		}
	}

	// derives the secure key from the given data
	public byte[] generateKey(byte[] data) throws GeneralSecurityException {
		// Derives a 16-byte key with an empty salt and a fixed 1024 iterations.
		byte[] dataSalt = new byte[0];
		return KeyDerivation.deriveKey(StringDecoder.decode(""), data, dataSalt,
				1024, 16);
	}

	// loads keypad button drawables
	private void loadButtonDrawables() {
		// Resolves the four popup backgrounds by name. The number image falls back to a second
		// name when the first is not found (id 0).
		String str = context.getPackageName();
		int i = resources.getIdentifier(StringDecoder.decode(""),
				HmacSha1Support.unmask(""), str);
		drawableSpaceKey = resources.getDrawable(i);
		// In portrait, with a non-zero numberHeight, the space-key image is stretched vertically
		// through scaleDrawable.
		if ((resources.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
				&& (options.numberHeight != 0F)) {
			drawableSpaceKey = scaleDrawable(drawableSpaceKey);
		}
		i = resources.getIdentifier(StringDecoder.decode(""),
				HmacSha1Support.unmask(""), str);
		drawableQwerty = resources.getDrawable(i);
		i = resources.getIdentifier(StringDecoder.decode(""),
				HmacSha1Support.unmask(""), str);
		if (i == 0) {
			i = resources.getIdentifier(StringDecoder.decode(""),
					HmacSha1Support.unmask(""), str);
		}
		drawableNumber = resources.getDrawable(i);
		i = resources.getIdentifier(StringDecoder.decode(""),
				HmacSha1Support.unmask(""), str);
		drawableSpecial = resources.getDrawable(i);

	}

	// log keypress when button sound is off
	private void logKeyPress(KeypadKey key) {
		// Logs the key press only when button sound is off.
		if (!options.playButtonSound) {
			DebugLog.debug(HmacSha1Support.unmask(""), StringDecoder.decode(""));
		}
	}

	// get status bar left offset
	private int getStatusBarLeft() {
		// Left inset of the window's visible display frame, read on every call.
		Rect r = new Rect();
		window.getDecorView().getWindowVisibleDisplayFrame(r);
		return r.left;
		
	}

	/**
	 * Set keypad arrangement
	 * 
	 * @param arrange Boolean value for arrange or not
	 */
	public void setReArrangeKeapad(boolean arrange) {
		// Stores the flag and passes it straight to Utils.setReArrangeKeypad.
		reArrangeKeypad = arrange;
		Utils.setReArrangeKeypad(context, reArrangeKeypad);
	}

	// Set enable or disable - Space key
	private void updateSpaceKeyClickable() {
		// Needs both a built view and options. On non-numpad keypads, the space key is disabled
		// exactly at maxLength and enabled otherwise.
		if ((this.keypadView == null) || (this.options == null)) {
			return;
		}
		if ((this.keypadView.keyPadType != 4 
				&& this.options.maxLength == this.options.dataLength)) {
			KeypadKey localObject = this.keypadView.getSpaceKey();
			if (localObject != null) {
				localObject.setClickable(false);
			}
		} else {
			// enable space key
			KeypadKey localObject = this.keypadView.getSpaceKey();
			if (localObject != null) {
				localObject.setClickable(true);
			}
		}
	}

	/**
	 * done button using
	 */
	public void done() {
		// Same as the Done key without the finished-mode branch. A KeypadKey is built only so that
		// a sound can be played.
		if ((this.options.minLength > 0) && (this.options.dataLength < this.options.minLength)) {
			if (!useCustomMinAlert) {
				showMinLengthAlert();
			} else {
				if (transKeyCallbackListener != null) {
					transKeyCallbackListener.minTextSizeCallback();
				}
			}
		} else {
			slideOutKeypad(this.keypadContainer);
			finishWithMessage(null);
		}
		playKeySound(new KeypadKey(this.context, KeypadViewDialog.KEY_DONE));
	}

	// key popup layout clear
	private void hideKeyPopups() {
		// Sets every child to GONE without removing it, so drawKeyButtons can find the buttons
		// again by tag.
		int c = this.keypadButtonLayout.getChildCount();
		DebugLog.debug(this.className, HmacSha1Support.unmask("") + c);
		for (int b = 0; b < c; b++) {
			DebugLog.debug(this.className, StringDecoder.decode(""));
			View localView = this.keypadButtonLayout.getChildAt(b);
			localView.setVisibility(View.GONE);
		}
	}

	/**
	 * Measures the status bar on the first popup. It hides old popups, then draws nothing for a
	 * null key or when input is at maxLength.
	 */
	@Override
	public void onDrawPopup(KeypadKey key) {
		// Draw view
		measureStatusBar();
		hideKeyPopups();

		if (key == null) {
			return;
		}
		if (this.options.maxLength <= this.options.dataLength) {
			return;
		}
		String keyName = ITranskeyCommon.getKeyName(this.keypadView.keyPadType,key.keyCode);

		currentLabel = keyName;

		// The key's drawable is looked up by name in the app's own package.
		int resId = this.resources.getIdentifier(keyName, StringDecoder.decode(""),
				this.context.getPackageName());
		drawKeyButtons(resId, key);
	}

	// convert hex string to byte
	public byte[] toByteArray(String hex) {
		// Reads two hex characters per byte; for example, "1f" gives 31. An odd length makes the
		// last charAt(i + 1) throw StringIndexOutOfBoundsException.
		int length = hex.length();
		byte[] bytes = new byte[length / 2];

		int i = 0;
		while (i < length) {
			bytes[(i / 2)] = ((byte) ((Character.digit(
					hex.charAt(i), 16) << 4) + Character.digit(
					hex.charAt(i + 1), 16)));
			i += 2;
		}
		return bytes;

	}

	private Drawable scaleDrawable(Drawable giveDrawable) {
		// calculate keypad scale
		Bitmap localBitmap = ((BitmapDrawable) giveDrawable).getBitmap();
		localBitmap = Bitmap.createScaledBitmap(localBitmap,
				localBitmap.getWidth(),
				Math.round(localBitmap.getHeight() * options.numberHeight), false);

		return new BitmapDrawable(resources, localBitmap);

	}

	// get Top status bar Rect
	private void measureStatusBar() {
		// Measured only once, so a later change to the status bar is not seen.
		if (statusBarChecked) {
			return;
		}
		statusBarChecked = true;
		Rect localRect = new Rect();
		window.getDecorView().getWindowVisibleDisplayFrame(localRect);
		statusBarOffset = localRect.top;
	}

	// instantiate soundPool
	private void loadSound(Context paramContext) {
		// The pool allows up to 5 streams at once. soundStreamId is set only when the sound
		// resource exists.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		int i = context.getResources().
				getIdentifier(StringDecoder.decode(""), HmacSha1Support.unmask(""), paramContext.getPackageName());
		if (i != 0) {
			this.soundStreamId = this.soundPool.load(paramContext, i, 1);
		}
	}
	/**
	 * Clear all data 
	 */
	public void ClearAllData() {
		// Resets the encrypted blocks, the count and the dummy text together, so the three stay
		// consistent.
		options.cipherData = null;
		options.dataLength = 0;
		options.dummyData = "";
		updateSpaceKeyState();
	}
	
	/**
	 * Secure key generator
	 * 
	 * @param data byte array data
	 * @param dataSalt byte array data
	 * @param iterations int data
	 */
	public byte[] generateKey(byte[] data, byte[] dataSalt, int iterations) throws GeneralSecurityException {
		// Same as the one-argument generateKey, but with the caller's salt and iteration count,
		// and always a 16-byte output.
		return KeyDerivation.deriveKey(HmacSha1Support.unmask(""),data, dataSalt, iterations,16);
	}

	// recycles the view tree
	private void recycleView(View v) {
		// Recycles the view tree's resources and then asks for garbage collection.
		RecycleUtils.recursiveRecycle(v);
		System.gc();
	}

	/**
	 * Get current index of input
	 * @return int
	 */
	public int getCurrentIdx() {
		// Returns the index last set by showKeypad(int, int), adjusted by later key events.
		return currentIdx;
	}
	
	/**
	 * Check whether keypad is shown 
	 * @return boolean
	 */
	public boolean isShown() {
		// False until a keypad view has been built.
		if (keypadView != null) {
			return keypadView.isShown();
		}
		return false;
	}
	
	
	private String deviceHash() {
		// Returns the device hash that putResultExtras adds in output mode 1.
		return ITranskeyCommon.getDeviceHash(context);
	}
	
	/**
	 * Backspace key clicked
	 */
	public void BackSpace() {
		// currentIdx goes down only when an ex listener is set, even when the input was already
		// empty and nothing was deleted.
		deleteLastChar();
		if (transKeyListenerEx != null) {
			currentIdx--;
			transKeyListenerEx.input(1);
		}
	
	}
	
	/**
	 * Get input character length 
	 * @return int
	 */
	public int getInputLength() {
		// Number of encrypted blocks, which is the number of characters entered.
		return this.options.dataLength;
	}

	/**
	 * Cancel input
	 */
	public void cancel() {
		// Reports cancel with the current result extras and no error message.
		cancelWithMessage(null);
	}
	

	/**
	 * Clean View
	 * 
	 */
	public void clearKeypad() {
		// The keypadView reference is kept after its resources are recycled.
		recycleView(keypadView);
	}

	/**
	 * returns CipherDataEx
	 * 
	 * @return hex format String 
	 */
	public String getCipherDataEx() {
		// Returns null when there is no input; otherwise the same HMAC-hex-plus-cipher-hex text as
		// mTK_cipherDataEx.
		StringBuffer buffer = null;
		if (options.dummyData.length() > 0) {
			String cipherDataHex = TransKeyCipher.asHexString(options.cipherData);
			byte[] secure = cipher.getSecureKey();
			byte[] hmac = HmacSha1Support.hmacSha1(cipherDataHex.toLowerCase(), secure, 16);
			String hmacHex = TransKeyCipher.asHexString(hmac);

			buffer = new StringBuffer();
			buffer.append(hmacHex);
			buffer.append(cipherDataHex);

		}
		if (buffer != null) {
			return buffer.toString();
		}
		return null;
	}

	/**
	 * returns CipherDataEx with random padding
	 *  
	 * @return Stirng cipherDataEx
	 */
	public String getCipherDataExWithPadding() {
		// Returns "" rather than null when there is no input. Dummy blocks here always get random
		// bytes, whatever sameKeyEncrypt says, so each call returns different text.
		StringBuffer localStringBuffer = new StringBuffer();
		if (options.dummyData.length() > 0) {
			StringBuffer localStringBuffer2 = new StringBuffer();
			localStringBuffer2.append(TransKeyCipher.asHexString(options.cipherData));
			byte[] cryptData;
			SecureRandom random;
			byte[] buffer;
			byte[] secure = cipher.getSecureKey();

			if (options.dataLength > 0 && options.dataLength < options.maxLength) {
				
				int i = options.maxLength - options.dataLength;
				String blockHex = "";

				int k = 0;
				while (k < i) {
					byte[] buf2 = new byte[16];
					buf2[0] = 0;
					buf2[1] = 0;
					try {
						random = SecureRandom.getInstance(StringDecoder.decode(""));
						buffer = new byte[14];
						random.nextBytes(buffer);
						System.arraycopy(buffer, 0, buf2, 2, buffer.length);
					} catch (NoSuchAlgorithmException e) {
						random = new SecureRandom();
						buffer = new byte[14];
						random.nextBytes(buffer);
						System.arraycopy(buffer, 0, buf2, 2, buffer.length);
						e.printStackTrace();

					}
					cryptData = cipher.encryptData(buf2, 16);
					blockHex = Utils.byteArrayToHex(cryptData);

					localStringBuffer2.append(blockHex);
					k++;
				}
			}
			localStringBuffer.append(TransKeyCipher.asHexString(HmacSha1Support
					.hmacSha1(localStringBuffer2.toString().toLowerCase(),
							secure, 16)));
			localStringBuffer.append(localStringBuffer2);
		}

		return localStringBuffer.toString();

	}

	/**
	 * returns cipherData
	 * 
	 * @return String 
	 */
	public String getCipherData() {
		// Returns null when there is no input; otherwise the hex text of all stored blocks.
		String str = null;
		int i = options.dummyData.length();
		if (i <= 0) {
			return str;
		}
		str = TransKeyCipher.asHexString(options.cipherData);

		return str;
	}
	
	
	public void setHeightOnKeypress(int keypadHeight) {
		DebugLog.debug(StringDecoder.decode(""), HmacSha1Support.unmask("") + keypadHeight + StringDecoder.decode("") + this);
		// A non-zero height moves popups down by that amount and stops popups on the type 4
		// keypad.
		this.keypadHeight = keypadHeight;
	}
	
	public void setCompleteBtnHide(boolean use) {
		// Needs a built keypad view.
		keypadView.setCompleteBtnHide(use);
	}  
	  
	// get keypad height
	private int getKeypadHeight() {
		// Returns the height last given to setHeightOnKeypress, or 0 if it was never called.
		return keypadHeight;
	}


}
