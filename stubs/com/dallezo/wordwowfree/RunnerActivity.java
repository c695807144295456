// Stand-in for the game runner's activity (the host program, not rebuilt): it only publishes
// itself, its context and a main-thread view handler, as the extensions expect.
package com.dallezo.wordwowfree;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.yoyogames.runner.RunnerJNILib;

public class RunnerActivity extends Activity {
    public static RunnerActivity CurrentActivity;
    public static Handler ViewHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CurrentActivity = this;
        RunnerJNILib.ms_context = this;
        ViewHandler = new Handler(Looper.getMainLooper());
    }
}
