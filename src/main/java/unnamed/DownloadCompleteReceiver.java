/*
 * Waits for download-complete broadcasts and ignores all but its own download id. On the first
 * match it unregisters itself, so it acts at most once, and then offers the file's content URI and
 * MIME type to any app that can view it.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * AppUtil.downloadFile이 맡긴 내려받기 하나의 완료를 받아, 성공했으면 파일을 보기 앱으로 연다.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {
	private final long downloadId;
	private final DownloadManager manager;

	public DownloadCompleteReceiver(long downloadId, DownloadManager manager) {
		this.downloadId = downloadId;
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		// A broadcast for another download, or one with no id extra (read as -1), is ignored and
		// leaves the receiver registered.
		if (id != downloadId) {
			return;
		}
		// Unregistering comes before the URI check, so a download that did not succeed also
		// removes the receiver.
		context.unregisterReceiver(this);
		Uri uri = manager.getUriForDownloadedFile(id);
		// DownloadManager gives no URI for a download that did not succeed, so nothing is opened.
		if (uri == null) {
			return;
		}
		Intent view = new Intent(Intent.ACTION_VIEW);
		view.setDataAndType(uri, manager.getMimeTypeForDownloadedFile(id));
		// NEW_TASK lets the viewer start from a receiver's context, and the read grant lets the
		// viewer open the content URI.
		view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(view);
		} catch (ActivityNotFoundException e) {
			DialogUtil.printStackTraceIfDebug(e);
		}
	}
}
