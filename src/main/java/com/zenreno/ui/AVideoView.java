/*
 * Sizes the video view from the screen width instead of from the video: the screen width becomes
 * the height and four-thirds of it becomes the width.
 */
package com.zenreno.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.VideoView;

public class AVideoView extends VideoView {
    public AVideoView(Context context) {
        super(context);
    }

    public AVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // Default size is 4:3, derived from the screen width
        int videoWidth = (int) (width * 1.3333333f);
        int videoHeight = width;
        // getDefaultSize keeps these values only when the parent leaves a dimension unspecified;
        // under an exact or at-most constraint the parent's size wins. Example: a 720-pixel-wide
        // screen asks for 960x720.
        int finalWidth = getDefaultSize(videoWidth, widthMeasureSpec);
        int finalHeight = getDefaultSize(videoHeight, heightMeasureSpec);
        Log.i("AVideoView", "setting size: " + finalWidth + 'x' + finalHeight);
        setMeasuredDimension(finalWidth, finalHeight);
    }
}
