/*
 * Checks the DallezoUtility extension over a resumed RunnerActivity. It covers the log file that
 * Dallezo_Init keeps in the app's files folder and its size cap, memory, storage path and
 * manufacturer, and the magnification setting. It also covers alerts whose buttons answer through
 * async events and a dialog flow launched over the activity.
 */
package com.dallezo.wordwowfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.yoyogames.runner.RunnerJNILib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DallezoUtilityTest {
    private RunnerActivity activity;
    private DallezoUtility utility;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(RunnerActivity.class).setup().get();
        RunnerJNILib.events.clear();
        utility = new DallezoUtility();
    }

    private void sizeLog(File log, long bytes) throws Exception {
        // Grows or cuts the file to exactly the given length without writing any content.
        try (RandomAccessFile file = new RandomAccessFile(log, "rw")) {
            file.setLength(bytes);
        }
    }

    @Test
    public void initStartsTheLogFileAndDropsItWhenTooLarge() throws Exception {
        File log = new File(activity.getFilesDir(), "logcat.txt");
        utility.Dallezo_Init();
        // The file appears after Init returns, so the test polls up to 100 times at 50 ms, five
        // seconds in all.
        for (int i = 0; i < 100 && !log.exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue(log.exists());
        // 15001 KiB, one KiB over the cap, makes Init empty the file.
        sizeLog(log, 15001L * 1024);
        utility.Dallezo_Init();
        assertEquals(0, log.length());
        // Exactly 15000 KiB, which is 15,360,000 bytes, is left alone, so a file is emptied only
        // when it is larger than that.
        sizeLog(log, 15000L * 1024);
        utility.Dallezo_Init();
        assertEquals(15000L * 1024, log.length());
    }

    @Test
    public void givesDeviceFacts() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 2147483648L;
        memory.totalMem = 4294967296L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Memory is reported in MiB: 2147483648 / 1048576 = 2048 and 4294967296 / 1048576 = 4096.
        assertEquals(2048.0, utility.Dallezo_GetAvailableRAM(), 0);
        assertEquals(4096.0, utility.Dallezo_GetTotalRAM(), 0);
        assertEquals(Environment.getExternalStorageDirectory().toString(), utility.Dallezo_GetExternalPath());
        assertEquals(Build.MANUFACTURER, utility.Dallezo_BuildManufacturer());
    }

    @Test
    public void magnificationGesturesFollowTheSetting() {
        // An unset setting reads as 0, and setting it to 1 makes the call return 1.
        assertEquals(0, utility.Dallezo_MagnificationGesturesEnabled(), 0);
        Settings.Secure.putInt(activity.getContentResolver(), "accessibility_display_magnification_enabled", 1);
        assertEquals(1, utility.Dallezo_MagnificationGesturesEnabled(), 0);
    }

    private AlertDialog showAlert(String yes) {
        utility.Dallezo_ShowAlert("T", "M", yes, "No");
        // The dialog is built on the main thread, so the looper must run before ShadowAlertDialog
        // can find it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The title and message appear together in the dialog's message, separated by a blank
        // line.
        assertEquals("T\n\nM", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void alertButtonsAnswerTheGame() {
        // Each click sends an AlertResponse with the title, true for the positive button and false
        // for the negative one.
        showAlert("Yes").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        showAlert("Yes").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        List<Map<String, String>> events = RunnerEvents.take();
        assertEquals(Map.of("type", "AlertResponse", "title", "T", "result", "true"), events.get(0));
        assertEquals(Map.of("type", "AlertResponse", "title", "T", "result", "false"), events.get(1));
        // An empty positive label hides that button.
        assertEquals(View.GONE, showAlert("").getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
    }

    @Test
    public void reviewFlowIsLaunchedOverTheActivity() {
        // The call returns 0 at once; the flow is launched only after the looper runs, and its log
        // message ends with the activity it was shown over.
        assertEquals(0, utility.Dallezo_ShowReviewDialog(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("ReviewManager").stream().anyMatch(item -> item.msg.endsWith(activity.toString())));
    }
}
