/*
 * Base Fragment that logs lifecycle and accessor calls through DevLog, keeps an int mode and a
 * Bundle of saved arguments, and fills the host activity's title bar from that Bundle. The Bundle
 * moves in a loop: onCreate adopts the restored state as savedArgs, setSavedArgs can replace it,
 * applyTitleBar reads the title type and text from it, and onSaveInstanceState copies it back into
 * the outgoing state. Activities started through the fragment get a slide transition, and onResume
 * tells a BaseActivity host that a fragment has resumed.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.BaseActivity;
import com.selrora.bizzeropay.chuncheon.ui.comm.CommTitleBar;
import com.brilalin.sws.log.DevLog;

/**
 * 프래그먼트 클래스에서 공통으로 사용되는 메소드를 추가하기 위한 상위 클래스
 */
public class BaseFragment extends Fragment implements View.OnClickListener{
	
	/**
	 * Taken from the runtime class, so logs from a subclass carry the subclass name.
	 */
	private final String logTag = this.getClass().getSimpleName();
    public int mode;
    public Bundle savedArgs;
    public View rootView = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        DevLog.iLog(logTag, getClass().getSimpleName() +
        	StringCipher.decodeString((Object) ""));
        super.onCreate(savedInstanceState);
        rootView = null;
        DevLog.eLog(logTag, AppUtil.decodeString("") + (savedInstanceState == null));
        // On a first create the state is null and a Bundle set earlier through setSavedArgs is
        // kept; after recreation the restored Bundle, which onSaveInstanceState filled from
        // savedArgs, replaces it.
        if(savedInstanceState != null) {
        	savedArgs = savedInstanceState;
        }
    }

    @Override
    public void onResume() {
        DevLog.iLog("", getClass().getSimpleName() +
    		AppUtil.decodeString(""));
        super.onResume();
        // Skipped when the host is not a BaseActivity or the fragment is detached, since
        // instanceof is false for null.
        if(getActivity() instanceof BaseActivity) {
        	((BaseActivity) getActivity()).onFragmentResumed();
        }
    }

    /**
     * Returns early when there is no title bar. The type and title are set only for keys present
     * in savedArgs, so missing keys leave the current values, and a null listener leaves the
     * existing click listener in place.
     */
    public void applyTitleBar(View.OnClickListener rightButtonListener) {
    	CommTitleBar titleBar = getTitleBar();
    	if(titleBar == null) {
    		return;
    	}
    	else {
    		Bundle savedArg = getSavedArgs();
    		if(savedArg != null) {
    			if(savedArg.containsKey("")) {
    				titleBar.setTitleBarType(savedArg.getString(""));
    			}
    			if(savedArg.containsKey("")) {
    				titleBar.setTitle(savedArg.getString(""));
    			}
    		}
    		if(rightButtonListener != null) {
    			// The listener is attached to the title bar view itself.
    			titleBar.setOnClickListener(rightButtonListener);
    		}
    	}
    }
    
    public void resetTitleBar() {
    	// Reapplies type and title from savedArgs without changing the click listener.
    	applyTitleBar(null);
    }
    
	@Override
	public void onClick(View button) {}
    
    public void setMode(int mode) {
    	DevLog.iLog(logTag, StringCipher.decodeString((Object) "") + mode);
    	this.mode = mode;
    }
    
    public int getMode() {
    	DevLog.iLog(logTag, StringCipher.decodeString((Object) ""));
    	return this.mode;
    }
    
    public Bundle getSavedArgs() {
    	DevLog.iLog(logTag, AppUtil.decodeString(""));
    	return this.savedArgs;
    }
    
    public void setSavedArgs(final Bundle aSavedArgs) {
    	DevLog.iLog(logTag, StringCipher.decodeString((Object) "") + (aSavedArgs == null));
    	this.savedArgs = aSavedArgs;
    }
    
    public void handleResultCode(int aCode) {
    	// Only logs the code, with a null intent.
    	logActivityResult(aCode, null);
    }
    
	public void logActivityResult(int resultCode, Intent intent) {
		DevLog.iLog(logTag, StringCipher.decodeString((Object) "") + resultCode);
		DevLog.iLog(logTag, AppUtil.decodeString("") + (intent == null) );
		DevLog.devLog(logTag, StringCipher.decodeString((Object) "") + (getActivity() == null));
		if(getActivity() == null) {
			return;
		}
	}
	
	public boolean isModeSet() {
		DevLog.iLog(logTag, AppUtil.decodeString("") + mode);
		// mode is 0 until setMode stores another value, so 0 counts as not set.
		return (mode != 0);
	}

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
    	// overridePendingTransition must come right after the start call to affect it; it is
    	// skipped when the fragment is detached.
    	super.startActivityForResult(intent, requestCode);
		if(getActivity() == null) {
			return;
		}
		getActivity().overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		if(getActivity() == null) {
			return;
		}
		getActivity().overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
    	DevLog.iLog(logTag, this.getClass().getSimpleName() + AppUtil.decodeString(""));
        super.onSaveInstanceState(outState);
        // putAll runs after super, so keys in savedArgs overwrite same-named keys already written,
        // and the next onCreate receives this merged Bundle as savedArgs.
        if(savedArgs != null) {
        	outState.putAll(savedArgs);
        }
        for(String key : outState.keySet()) {
        	DevLog.iLog(logTag, StringCipher.decodeString((Object) "") + key + AppUtil.decodeString("") + outState.get(key));
        }
    }
    
    public CommTitleBar getTitleBar() {
    	// Returns null when the fragment is detached or the host is not a BaseActivity.
    	if(getActivity() instanceof BaseActivity) {
    		return ((BaseActivity) getActivity()).getTitleBar();
    	}
    	return null;
    }
    
}
