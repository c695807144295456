/*
 * Gives the game runner a set of device helpers. They capture the app's yoyo log output to a file
 * and read memory figures in MiB, the external storage path, the manufacturer and the
 * magnification accessibility setting. They also show a yes/no alert and the Play in-app review
 * prompt. The alert reports the pressed button back to the runner as an asynchronous event with
 * code 70, while the other methods return their values directly. No state is kept between calls.
 */
package com.dallezo.wordwowfree;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.yoyogames.runner.RunnerJNILib;

import java.io.File;
import java.io.IOException;

public class DallezoUtility {
    private static final int EVENT_OTHER_SOCIAL = 70;

    public void Dallezo_Init() {
        try
        {
            // The log file sits in the app's private files directory, so writing it needs no
            // storage permission.
            File outputFile = new File(RunnerActivity.CurrentActivity.getApplicationContext().getFilesDir(), "logcat.txt");
            // The size is taken in whole KiB, so the file is deleted once it passes 15000 KiB,
            // about 14.6 MiB, before logcat opens it.
            if (outputFile.length()/1024 > 15000){
                outputFile.delete();
            }
            // Starts a separate logcat process that writes to the file with the yoyo tag at info
            // level. The process runs independently and is neither tracked nor stopped here, and
            // the IOException caught below only covers starting it.
            Runtime.getRuntime().exec("logcat yoyo:I -f " + outputFile);
            Log.i("yoyo", "logcat.txt created at : " + outputFile);

        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Double Dallezo_GetAvailableRAM() {
        ActivityManager actManager = (ActivityManager) RunnerActivity.CurrentActivity.getApplicationContext().getSystemService(RunnerActivity.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        // Bytes are divided by 1024*1024 to give MiB as a fraction. For example, 2147483648 bytes
        // gives 2048.0.
        Double available = (double) memInfo.availMem / (1024*1024);
        Log.i("yoyo", "*** Available RAM : " + available );
        return available;
    }

    public Double Dallezo_GetTotalRAM()  {
        ActivityManager actManager = (ActivityManager) RunnerActivity.CurrentActivity.getApplicationContext().getSystemService(RunnerActivity.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        // Uses the same conversion for the device's total memory: 3221225472 bytes gives 3072.0.
        Double totalMemory = (double) memInfo.totalMem / (1024*1024);
        Log.i("yoyo", "*** Total RAM : " + totalMemory );
        return totalMemory;
    }


    public String Dallezo_GetExternalPath() {
        // String.valueOf turns the File into its path text.
        return String.valueOf(Environment.getExternalStorageDirectory());
    }

    public void Dallezo_ShowAlert(final String title, final String message, final String yes, final String no){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A ds_map is created on every click, but only the positive and negative buttons
                // fill and send it. result is the text "true" or "false", and title echoes the
                // caller's title so the runner can match the response to its alert.
                int dsMapIndex = RunnerJNILib.jCreateDsMap( null, null, null );
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        RunnerJNILib.DsMapAddString( dsMapIndex, "type", "AlertResponse" );
                        RunnerJNILib.DsMapAddString( dsMapIndex, "title", title );
                        RunnerJNILib.DsMapAddString( dsMapIndex, "result", "true" );
                        RunnerJNILib.CreateAsynEventWithDSMap( dsMapIndex, EVENT_OTHER_SOCIAL );
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        RunnerJNILib.DsMapAddString( dsMapIndex, "type", "AlertResponse" );
                        RunnerJNILib.DsMapAddString( dsMapIndex, "title", title );
                        RunnerJNILib.DsMapAddString( dsMapIndex, "result", "false" );
                        RunnerJNILib.CreateAsynEventWithDSMap( dsMapIndex, EVENT_OTHER_SOCIAL );
                        break;
                }
            }
        };
        // The dialog is built and shown from a Runnable posted to ViewHandler, so this method
        // returns before the dialog appears or the user answers.
        RunnerActivity.ViewHandler.post(new Runnable() {
            @Override
            public void run() {
            AlertDialog.Builder builder = new AlertDialog.Builder(RunnerJNILib.GetApplicationContext());
            // An empty yes label gives a dialog with only the negative button. For example, yes ""
            // and no "OK" shows a single OK button that reports result "false".
            if (!"".equals(yes)) {
                builder.setMessage(title + "\n\n" + message).setPositiveButton(yes, dialogClickListener)
                        .setNegativeButton(no, dialogClickListener).show();
            } else {
                builder.setMessage(title + "\n\n" + message).setNegativeButton(no, dialogClickListener).show();
            }
            }
        });
    }

    public double Dallezo_MagnificationGesturesEnabled() {
        double result = 0;
        try {
            // Returns the secure setting's integer value as a double. If the setting does not
            // exist, the exception is printed and 0 is returned.
            result = Settings.Secure.getInt(RunnerJNILib.GetApplicationContext().getContentResolver(),
                    "accessibility_display_magnification_enabled");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }




    public double Dallezo_ShowReviewDialog() {
        ReviewManager manager = ReviewManagerFactory.create(RunnerJNILib.GetApplicationContext());
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // Requesting and launching the review both run asynchronously, so 0 is returned at once
        // with no outcome. If the request fails, nothing is shown and nothing is reported.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(RunnerActivity.CurrentActivity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // Nothing to do once the review flow has finished.
                });
            }
        });
        return 0;
    }


    public String Dallezo_BuildManufacturer() {
        // Returns the manufacturer string from android.os.Build unchanged.
        return Build.MANUFACTURER;
    }

}
