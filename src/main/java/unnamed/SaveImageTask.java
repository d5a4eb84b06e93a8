/*
 * Saves either a Bitmap, compressed with the given format, or a raw byte array to a file in a
 * directory, doing the write off the main thread while a loading dialog shows. onPreExecute shows
 * the dialog, creates the directory if it is missing and fixes the target file. doInBackground
 * writes the file through AppUtil. onPostExecute hides the dialog. On success it scans the file
 * into the media store, builds a FileProvider content URI and hands both to the callback; on
 * failure it calls onCancel.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import com.brilalin.sws.log.DevLog;

import java.io.File;

public class SaveImageTask extends AsyncTask<Void, Void, Boolean> {

    private final String TAG = getClass().getSimpleName();

    private Activity activity;
    private File dir;
    private String fileName;
    private byte[] bytes;
    private File tempFile;
    /**
     * Set only by the first constructor; when present it is written instead of bytes.
     */
    private Bitmap bitmap;
    /**
     * Null when the task is built from bytes; it is read only together with bitmap.
     */
    private Bitmap.CompressFormat format;

    private FileSelectCallback callback;

    private LoadingDialog progress;

    public SaveImageTask(Activity activity, File dir, String fileName, Bitmap bitmap, Bitmap.CompressFormat format, FileSelectCallback callback) {
        this.activity = activity;
        this.dir = dir;
        this.fileName = fileName;
        this.bitmap = bitmap;
        this.format = format;
        this.callback = callback;
    }

    public SaveImageTask(Activity activity, File dir, String fileName, byte[] bytes, FileSelectCallback callback) {
        this.activity = activity;
        this.dir = dir;
        this.fileName = fileName;
        this.bytes = bytes;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.progress = new LoadingDialog(activity);
        this.progress.showLoading();
        // mkdir creates only the last directory level; a missing parent directory is not created.
        if (!dir.exists()) dir.mkdir();
        tempFile = new File(dir, fileName);
    }

    @Override
    public Boolean doInBackground(Void... params) {
        boolean isSaved = false;
        // The bitmap path wins when both are set; the bytes constructor leaves bitmap null, so its
        // bytes are written.
        if (bitmap != null)
            isSaved = AppUtil.saveBitmap(tempFile, bitmap, format);
        else
            isSaved = AppUtil.writeBytes(tempFile, bytes);
        DevLog.devLog(TAG, AppException.decodeString("") + isSaved);
        return isSaved;
    }

    @Override
    public void onPostExecute(Boolean isSaved) {
        super.onPostExecute(isSaved);
        DevLog.iLog(TAG, FcmUtils.decodeString("") + isSaved);
        // progress is set in onPreExecute, so this check matters only if that step did not run.
        if (progress != null)
            progress.hideLoading();
        Uri contentUri = null;
        String log = fileName;
        if (dir != null)
            log = dir.getAbsolutePath() + AppException.decodeString("") + fileName;
        DevLog.devLog(TAG, FcmUtils.decodeString("")+ log);

        // Without a callback nothing more happens, not even the media scan.
        if (callback == null) return;

        if (isSaved) {
            AppUtil.notifyMediaScanner(activity, tempFile);
            // The authority is the package name plus a suffix and must match a FileProvider
            // declared in the manifest, or getUriForFile throws IllegalArgumentException.
            contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + AppException.decodeString(""), tempFile);
            DevLog.devLog(TAG, contentUri.toString());
            callback.onFileSelected(tempFile, contentUri);
        } else
            callback.onCancel();
    }
}
