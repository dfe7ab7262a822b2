package obnobex.mactechinteractiv.obnobex;

import android.app.Activity;
import android.os.Bundle;

import obnobex.mactechinteractiv.obnobex.service.LogcatAsyncTask;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LogcatAsyncTask(this).execute();
    }
}
