// Stand-in for Google Play in-app review (the Play Store, not rebuilt): leave to show the review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
}
