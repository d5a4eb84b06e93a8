package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveImageTaskTest {

    // The web page's saved image goes to Pictures, as WebViewFragment saves it, and comes back as a content URI of
    // the app's FileProvider (manifest authority and paths).
    @Test
    public void aSavedImageComesBackWithAUriOfTheAppsFileProvider() throws Exception {
        // An activity context is needed to resolve the app's FileProvider and package name.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the device's public Pictures folder (Robolectric puts getExternalStoragePublicDirectory elsewhere)
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        Uri[] saved = new Uri[1];
        // execute() saves in the background and reports through the main looper, so the loop below
        // idles it for up to 2 s (200 × 10 ms).
        new SaveImageTask(activity, pictures, "pay.png", new byte[]{1, 2, 3}, new FileSelectCallback() {
            @Override
            public void onFileSelected(File file, Uri uri) {
                saved[0] = uri;
            }

            @Override
            public void onCancel() {
            }
        }).execute();
        for (int i = 0; i < 200 && saved[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("content", saved[0].getScheme());
        // The FileProvider authority is the package name, as the manifest declares it.
        assertEquals(activity.getPackageName(), saved[0].getAuthority());
    }
}
