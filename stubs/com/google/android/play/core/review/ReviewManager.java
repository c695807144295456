// Stand-in for Google Play in-app review (the Play Store, not rebuilt): every request is granted, and the flow is logged as shown over the activity.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        return Task.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("ReviewManager", "Review flow shown over " + activity);
        return Task.forResult(null);
    }
}
