// Stand-in for SafeDK's creative tracking (outside code): keeps each file path that an SDK opens
// under that SDK's package, and hands the stream back as it was given.
package com.safedk.android.analytics.brandsafety.creatives;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreativeInfoManager {
    public static final Map<String, List<String>> files = new HashMap<>();

    public static synchronized FileOutputStream a(String sdkPackage, String path, FileOutputStream stream) {
        files.computeIfAbsent(sdkPackage, key -> new ArrayList<>()).add(path);
        return stream;
    }
}
