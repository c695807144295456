// Stand-in for the game runner's social extension base (the host program, not rebuilt): the
// lifecycle hooks that the runner forwards, doing nothing here.
package com.dallezo.wordwowfree;

public class RunnerSocial {
    public void onStart() { }
    public void onResume() { }
    public void onPause() { }
    public void onStop() { }
}
