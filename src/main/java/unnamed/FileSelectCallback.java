/*
 * Callback for a file pick: it receives the chosen file and its URI, or a cancellation.
 */
package unnamed;

import android.net.Uri;

import java.io.File;

public interface FileSelectCallback {

	public void onFileSelected(File file, Uri uri);

	public void onCancel();

}
