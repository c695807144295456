package com.dallezo.wordwowfree;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yoyogames.runner.RunnerJNILib;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** What the game has been told: runs the main looper, then takes the async events delivered since the last take. */
final class RunnerEvents {
    private RunnerEvents() { }

    static List<Map<String, String>> take() {
        // Idling first lets posted callbacks deliver their events. Clearing after the copy means
        // each event is taken only once.
        shadowOf(Looper.getMainLooper()).idle();
        List<Map<String, String>> maps = RunnerJNILib.events.stream().map(event -> event.map).collect(Collectors.toList());
        RunnerJNILib.events.clear();
        return maps;
    }
}
