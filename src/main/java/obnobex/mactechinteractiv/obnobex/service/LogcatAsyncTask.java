package obnobex.mactechinteractiv.obnobex.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Dumps the current logcat buffer to a timestamped file, then opens an email chooser with that
 * file attached.
 */
public class LogcatAsyncTask extends AsyncTask<Object, Void, Void> {
    private static final String LOG_FILE_NAME = "logcat_%s.txt";

    /**
     * Held weakly so the running task does not keep the caller's context alive.
     */
    private final WeakReference<Context> mContext;

    private String mPath;

    public LogcatAsyncTask(Context context) {
        mContext = new WeakReference<>(context);
        // The output directory is chosen once, at construction, from the storage state at that
        // moment.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mPath = Environment.getExternalStorageDirectory().toString();
        } else {
            mPath = context.getApplicationContext().getFilesDir().toString() + "/com.inmystream.vidanetwork/";
        }
    }

    @Override
    protected Void doInBackground(Object... params) {
        // The name uses whole seconds, so 1700000000123 ms gives logcat_1700000000.txt.
        File outPutFile = new File(mPath, String.format(LOG_FILE_NAME,
                System.currentTimeMillis() / 1000));
        outPutFile.getParentFile().mkdirs();

        // Dump the current log buffer into the output file
        try {
            // If the process fails to start, the error is only printed and the email is still
            // prepared.
            Runtime.getRuntime().exec("logcat -v time -d -f " + outPutFile.getAbsolutePath()).waitFor();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }

        final Intent emailIntent = new Intent(
                android.content.Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("vnd.android.cursor.dir/email");
        String to[] = { "feedback.one@mail.example", "feedback.two@mail.example" };
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        ArrayList<Uri> Uris = new ArrayList<>();
        String fullPath = "file://" + outPutFile.getAbsolutePath();
        Uris.add(Uri.parse(fullPath));
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, Uris);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                "Feedback info");
        String message = "VERSION_CODE: 11";
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);

        // If the context has been collected, no chooser is shown.
        Context context = mContext.get();
        if (context != null) {
            context.startActivity(Intent.createChooser(emailIntent,
                    "Send Email"));
        }
        return null;
    }
}
