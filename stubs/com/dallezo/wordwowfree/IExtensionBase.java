// Stand-in for the game runner's extension interface (the host program, not rebuilt): the
// lifecycle and input hooks that the runner forwards to an extension.
package com.dallezo.wordwowfree;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

public interface IExtensionBase {
    void onStart();
    void onRestart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onConfigurationChanged(Configuration newConfig);
    Dialog onCreateDialog(int id);
    void onNewIntent(Intent intent);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    boolean onKeyDown(int keyCode, KeyEvent event);
    boolean onKeyUp(int keyCode, KeyEvent event);
    boolean onKeyLongPress(int keyCode, KeyEvent event);
    boolean onTouchEvent(MotionEvent event);
    boolean onGenericMotionEvent(MotionEvent event);
    boolean dispatchGenericMotionEvent(MotionEvent event);
    boolean dispatchKeyEvent(KeyEvent event);
    void onWindowFocusChanged(boolean hasFocus);
    boolean onCreateOptionsMenu(Menu menu);
    boolean onOptionsItemSelected(MenuItem item);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    boolean performClick();
}
