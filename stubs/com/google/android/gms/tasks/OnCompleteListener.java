// Stand-in for Google Play services tasks (outside code): hears that a task completed.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
