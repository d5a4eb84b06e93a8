/*
 * Static helpers for an Android app: writing a bitmap or a byte array to a file, reading an asset
 * as text, opening a file URI in a viewer chosen by its extension, looking up resource ids,
 * announcing a file to the media scanner, queueing downloads through DownloadManager, and a
 * character XOR decoder. The methods share no state; those that need an Android service take the
 * Context or Activity as an argument. The file writers and the asset reader log failures and
 * report them through the return value (false or null), while openFileWithViewer declares throws
 * Exception.
 */
package unnamed;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;

import com.brilalin.sws.log.DevLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Application Utility 모음.
 */
public class AppUtil {
	/**
     * image를 파일로 저장한다.
     *
     * @param aFile - 이미지 저장 파일
     * @param aBitmap
     * @param aFormat
     * @return 성공시 true, 실패시 false
     */
	
	public static boolean saveBitmap(File aFile, Bitmap aBitmap, Bitmap.CompressFormat aFormat) {
		// ret becomes true only after compress, flush and close all return without an IOException.
		boolean ret = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(aFile);
            // 100 asks for the highest quality; lossless formats ignore this value.
            aBitmap.compress(aFormat, 100, fos);
            fos.flush();
            fos.close();
            ret = true;
        } catch (IOException e) {
        	DevLog.e(e);
        } finally {
            // The finally block closes fos again so the file handle is released when an exception
            // is thrown before the close in the try block; closing a FileOutputStream that is
            // already closed has no effect.
            try {
            	if(fos != null) {
            		fos.close();
            	}
            } catch (IOException e) {
            	DevLog.e(e);
            }
        }
        return ret;
	}
	
	/**
	 * byte[]를 파일로 저장한다.
	 * @param aFile 저장할 파일
	 * @param aBytes 저장할 byte[]
	 * @return 성공시 true, 실패시 false
	 */
	public static boolean writeBytes(File aFile, byte[] aBytes) {
		boolean ret = false;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try {
			fos = new FileOutputStream(aFile);
			bos = new BufferedOutputStream(fos);
			bos.write(aBytes);
			bos.flush();
			// Closing bos flushes its buffer into fos and also closes fos, so the flush and close
			// of fos that follow act on a closed stream.
			bos.close();
			fos.flush();
			fos.close();
			ret = true;
		} catch (IOException e) {
			DevLog.e(e);
		} finally {
			// Each close has its own try so that a failure closing one stream still lets the other
			// be closed.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					DevLog.e(e1);
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					DevLog.e(e);
				}
			}
		}
		return ret;
	}
	
	/**
	 * aName의 텍스트 파일을 읽어서 String으로 리턴한다.
	 * @param aName 에셋 경로 + 파일명
	 * @return 성공시 텍스트, 실패시 null
	 */
	public static String readAssetText(Context aContext, String aName) {
		// The result stays null when the asset cannot be opened or read; the exception goes to
		// DialogUtil.printStackTraceIfDebug and is not rethrown.
		String str = null;
		try {
			InputStream is = aContext.getAssets().open(aName);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			// The charset name comes from StringDecoder.decodeString; an unsupported name throws
			// UnsupportedEncodingException, which is an IOException, so that case also returns
			// null.
			str = new String(buffer, StringDecoder.decodeString(""));
		} catch (IOException e) {
			DialogUtil.printStackTraceIfDebug(e);
		}
		
		return str;
	}
	
	/**
	 * 확장자에 맞는 type으로 파일을 열 수 있는 앱이 있으면 실행한다.
	 * @return 실행시 true, 실행할 앱이 없으면 false
	 */
	public static boolean openFileWithViewer(Activity aActv, Uri aUri, String aExt) throws Exception {
		// The method fills in the action, category and MIME type from decoder calls and starts the
		// intent only when the package manager reports at least one activity that can handle it.
		boolean ret = false;
		Intent viewIntent = new Intent(RefreshTimer.unscramble(""));
		viewIntent.setAction(StringDecoder.decodeString(""));
		viewIntent.addCategory(RefreshTimer.unscramble(""));
		// Lets the receiving app read aUri without holding its own permission for it.
		viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// Lowercasing makes the extension match case-insensitive; a null aExt throws
		// NullPointerException here.
		String extTmp = aExt.toLowerCase();
		String mimeType = "";
		// Each branch compares the lowercased extension with decoded constants; branches with two
		// or three comparisons map several extensions to one MIME type, and an extension that
		// matches none reaches the final else.
		if(StringDecoder.decodeString("").equals(extTmp)) {
			mimeType = RefreshTimer.unscramble("");
		} else if(StringDecoder.decodeString("").equals(extTmp)) {
			mimeType = RefreshTimer.unscramble("");
		} else if(StringDecoder.decodeString("").equals(extTmp) || RefreshTimer.unscramble("").equals(extTmp)) {
			mimeType = StringDecoder.decodeString("");
		} else if(RefreshTimer.unscramble("").equals(extTmp) || StringDecoder.decodeString("").equals(extTmp)) {
			mimeType = RefreshTimer.unscramble("");
		} else if(StringDecoder.decodeString("").equals(extTmp) || RefreshTimer.unscramble("").equals(extTmp)) {
			mimeType = StringDecoder.decodeString("");
		} else if(RefreshTimer.unscramble("").equals(extTmp) || StringDecoder.decodeString("").equals(extTmp)
				|| RefreshTimer.unscramble("").equals(extTmp)) {
			mimeType = StringDecoder.decodeString("");
		} else {
			mimeType = "";
		}
		// setDataAndType sets both fields together, because setData and setType each clear the
		// other.
		viewIntent.setDataAndType(aUri, mimeType);
		PackageManager pm = aActv.getPackageManager();
		List<ResolveInfo> lArray = pm.queryIntentActivities(viewIntent, PackageManager.GET_META_DATA);
		// Checking the resolved list first avoids starting an intent nobody handles; an empty list
		// returns false and launches nothing.
		if (lArray.size() == 0) {
			ret = false;
		} else {
			aActv.startActivity(viewIntent);
			ret = true;
		}
		return ret;
	}
	
	public static int getResourceId(Context aContext, String aResType, String aResName) {
		// Looks the resource up by type and name in this app's package at runtime; getIdentifier
		// returns 0 when nothing matches.
		return aContext.getResources().getIdentifier(aResName, aResType, aContext.getPackageName());
	}
	
	public static void notifyMediaScanner(Context aContext, File aFile) {
		Intent intent = new Intent(RefreshTimer.unscramble(""), Uri.fromFile(aFile));
		aContext.sendBroadcast(intent);
	}
	
	public static void downloadFile(Context aContext, String aURL, String aFileName) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(aURL));
		// The value of this header is the CookieManager cookie string for aURL, so the download
		// carries the same cookies the WebView holds for that URL.
		request.addRequestHeader(StringDecoder.decodeString(""),
				CookieManager.getInstance().getCookie(aURL));
		request.addRequestHeader(RefreshTimer.unscramble(""),
				StringDecoder.decodeString(""));
		request.addRequestHeader(RefreshTimer.unscramble(""),
				StringDecoder.decodeString(""));
		request.setDescription(RefreshTimer.unscramble(""));
		// The download may run over Wi-Fi or mobile data.
		request.setAllowedNetworkTypes(
				DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
		// The system notification stays visible while downloading and after completion.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// The file is saved under the public Downloads directory with the name aFileName.
		request.setDestinationInExternalPublicDir(
				Environment.DIRECTORY_DOWNLOADS, aFileName);
		DownloadManager manager = (DownloadManager) aContext.getSystemService(
				StringDecoder.decodeString(""));
		// When getSystemService returns null, nothing is enqueued and no receiver is registered.
		if (manager != null) {
			final long downloadId = manager.enqueue(request);
			IntentFilter filter = new IntentFilter(RefreshTimer.unscramble(""));
			// Every call registers a new DownloadCompleteReceiver on aContext, giving it the id
			// returned by enqueue and the manager.
			aContext.registerReceiver(new DownloadCompleteReceiver(downloadId, manager), filter);
		}
	}

	/**
	 * The loop walks backwards from the last character two at a time: counted from the end,
	 * characters 1, 3, 5 and so on are XORed with 0x25 and characters 2, 4 and so on with 0x46, so
	 * which key the first character gets depends on whether the length is odd or even. Example:
	 * for a 3-character input, indices 2 and 0 use 0x25 and index 1 uses 0x46; the one-character
	 * input "A" becomes "d" because 0x41 ^ 0x25 = 0x64. A non-String throws ClassCastException and
	 * null throws NullPointerException.
	 */
	public static String decodeString(final Object obj) {
		String in = (String) obj;
		final char[] arr = new char[in.length()];
		for (int dec = arr.length-1; dec >= 0; dec=dec-2) {
			arr[dec] = (char) (in.charAt(dec) ^ 0x25);
			if((dec-1) < 0) {
				break;
			}
			arr[dec-1] = (char) (in.charAt(dec-1) ^ 0x46);
		}
		return new String(arr);
	}
}
