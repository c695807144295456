// Stand-in for the game runner's native bridge (the host program, not rebuilt): ds_maps live in
// memory and each async event is kept, in order, in events for the example and the tests to read.
package com.yoyogames.runner;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RunnerJNILib {

    /** One async event as the game would receive it. */
    public static class AsyncEvent {
        public final int type;
        public final Map<String, String> map;

        AsyncEvent(int type, Map<String, String> map) {
            this.type = type;
            this.map = map;
        }

        @Override
        public String toString() {
            return "async " + type + " " + map;
        }
    }

    public static Context ms_context;
    public static final List<AsyncEvent> events = new ArrayList<>();
    private static final List<Map<String, String>> dsMaps = new ArrayList<>();

    public static Context GetApplicationContext() {
        return ms_context;
    }

    /** The extensions pass nulls, so every map starts empty. */
    public static synchronized int jCreateDsMap(String[] keys, String[] values, double[] numbers) {
        dsMaps.add(new LinkedHashMap<>());
        return dsMaps.size() - 1;
    }

    public static synchronized void DsMapAddString(int map, String key, String value) {
        dsMaps.get(map).put(key, value);
    }

    public static synchronized void CreateAsynEventWithDSMap(int map, int type) {
        events.add(new AsyncEvent(type, dsMaps.get(map)));
    }
}
