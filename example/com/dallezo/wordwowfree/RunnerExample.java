/*
 * Drives the game extensions outside the game engine. main points a system property at a calls
 * file and runs only the run test under Robolectric, and run reads that file line by line. Each
 * line either resumes the activity, gives it a new VIEW intent, or calls one public method of an
 * extension by reflection and prints the result. After every line the main looper is drained, and
 * the async events the extensions queued on RunnerJNILib since the previous line are printed in
 * order.
 */
package com.dallezo.wordwowfree;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.yoyogames.runner.RunnerJNILib;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Does the game runner's part: starts RunnerActivity, makes each extension, and calls the
 * extensions by name as the lines of a calls file say, printing each result and async event.
 */
@RunWith(RobolectricTestRunner.class)
public class RunnerExample {

    public static void main(String[] args) {
        // The path travels as a system property because JUnit constructs the test itself and run
        // takes no arguments; args[0] must be present.
        System.setProperty("runner.calls", args[0]);
        // Request.method limits the run to the single run method, and the Robolectric runner sets
        // up the Android environment before it starts.
        Result result = new JUnitCore().run(Request.method(RunnerExample.class, "run"));
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // The exit code is 0 only when run passed; each failure's stack trace is printed first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so it is resumed before any
        // extension is made.
        ActivityController<RunnerActivity> controller = Robolectric.buildActivity(RunnerActivity.class).setup();
        Map<String, Object> extensions = new LinkedHashMap<>();
        for (Object extension : new Object[] {new AmazonLogin(), new AppLovinMAX(), new AppsFlyer(),
                new DallezoUtility(), new FirebaseDynamicLinksExt()}) {
            // Keys are simple class names, which is the part before the dot in a call line;
            // LinkedHashMap keeps this order for the resume pass.
            extensions.put(extension.getClass().getSimpleName(), extension);
        }
        // This is the index in RunnerJNILib.events of the first event not yet printed; events are
        // never cleared here, so it only grows.
        int seen = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("runner.calls")))) {
            String text = line.trim();
            // Blank lines and lines that start with # are comments in the calls file.
            if (text.isEmpty() || text.startsWith("#")) {
                continue;
            }
            // The -1 limit keeps trailing empty fields, so "A.b|" passes one empty string argument
            // rather than none.
            String[] fields = text.split("\\|", -1);
            if (fields[0].equals("resume")) {
                // A pause and resume of the activity, followed by each extension's public
                // no-argument onResume, which is the same sequence the AmazonLogin tests use to
                // end a browser sign-in.
                controller.pause().resume();
                for (Object extension : extensions.values()) {
                    for (Method method : extension.getClass().getMethods()) {
                        if (method.getName().equals("onResume") && method.getParameterCount() == 0) {
                            method.invoke(extension);
                        }
                    }
                }
                System.out.println("resume");
            } else if (fields[0].equals("open")) {
                // This only replaces the activity's intent; an extension sees the link when a
                // later call reads the intent, such as FirebaseDynamicLink_Received.
                controller.get().setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(fields[1])));
                System.out.println("open " + fields[1]);
            } else {
                String[] name = fields[0].split("\\.");
                Object extension = extensions.get(name[0]);
                Method method = null;
                for (Method candidate : extension.getClass().getMethods()) {
                    // A call line reads Extension.method|arg|...; the method must match by name
                    // and by a parameter count equal to the number of fields after the first. When
                    // several public methods match, the last in getMethods order wins, and an
                    // unknown name or count stops the run with an exception that main prints as a
                    // failure.
                    if (candidate.getName().equals(name[1]) && candidate.getParameterCount() == fields.length - 1) {
                        method = candidate;
                    }
                }
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String field = fields[i + 1];
                    // Arguments arrive as text and are converted by parameter type: double and
                    // boolean are parsed and anything else gets the raw string. For example, a
                    // double parameter given "1" receives 1.0, while
                    // "AppsFlyer.AppsFlyerExtIOS_LogIAP|0.99|EUR" passes two strings.
                    values[i] = types[i] == double.class ? Double.parseDouble(field)
                            : types[i] == boolean.class ? Boolean.parseBoolean(field) : field;
                }
                Object result = method.invoke(extension, values);
                // A void method prints "void" instead of the null that invoke returns.
                System.out.println(fields[0] + " -> " + (method.getReturnType() == void.class ? "void" : result));
            }
            // This runs callbacks posted to the main thread, so the events they queue are printed
            // under the line that caused them.
            shadowOf(Looper.getMainLooper()).idle();
            for (; seen < RunnerJNILib.events.size(); seen++) {
                System.out.println(RunnerJNILib.events.get(seen));
            }
        }
    }
}
