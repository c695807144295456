// Stand-in for Firebase Performance Monitoring (outside code): a named timing; stopping it logs how long it ran.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {
    private final String name;
    private long startMillis;
    private long stopMillis;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startMillis = SystemClock.elapsedRealtime();
    }

    public void stop() {
        stopMillis = SystemClock.elapsedRealtime();
        // Logs the time instead of sending it to Firebase.
        Log.i("FirebasePerformance", "Trace " + name + " ran " + (stopMillis - startMillis) + " ms");
    }
}
