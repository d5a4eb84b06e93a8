package unnamed;

import android.net.Uri;
import android.widget.Toast;

import com.selrora.bizzeropay.chuncheon.R;

import java.io.File;

public class SaveFileCallback implements FileSelectCallback {

    public final WebViewFragment owner;
    public final File file;
    public final String fileName;

    public SaveFileCallback(WebViewFragment owner, File file, String fileName) {
        this.owner = owner;
        this.file = file;
        this.fileName = fileName;
    }

    @Override
    public void onFileSelected(File folder, Uri uri) {
        Toast.makeText(owner.getContext(),
                String.format(owner.getContext().getString(R.string.default_msg_success_save_file), file.getAbsolutePath() + SessionInfo.decodeString("") + fileName),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(owner.getContext(),
                String.format(owner.getContext().getString(R.string.default_msg_fail_save_file), file.getAbsolutePath() + DialogUtil.decodeText("") + fileName),
                Toast.LENGTH_SHORT).show();
    }
}
