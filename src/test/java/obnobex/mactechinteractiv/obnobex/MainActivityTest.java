package obnobex.mactechinteractiv.obnobex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private File attachment() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent chooser = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get())
                .getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, email.getAction());
        assertEquals(2, email.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        List<Uri> uris = email.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, uris.size());
        assertEquals("file", uris.get(0).getScheme());
        return new File(uris.get(0).getPath());
    }

    @Test
    public void startsEmailChooserWithLogcatFile() {
        assertTrue(attachment().getName().matches("logcat_\\d+\\.txt"));
    }

    @Test
    public void dumpsToExternalStorageOnlyWhenMounted() {
        File folder = attachment().getParentFile();
        assertTrue(folder.isDirectory());
        assertTrue(folder.getPath().startsWith(
                RuntimeEnvironment.getApplication().getFilesDir().getPath()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory(), attachment().getParentFile());
    }
}
