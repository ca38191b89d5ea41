/*
 * Plays an array of image resources on an ImageView by reposting itself on the view's message
 * queue every duration milliseconds. It calls the listener when it starts, loops and ends.
 */
package org.vv.business;

import android.widget.ImageView;

/**
 * Shows the frames one after another on an ImageView, starting at once.
 */
public class FrameAnimation {
    private final ImageView imageView;
    private final int[] frames;
    private final int duration;
    private final boolean repeat;
    private AnimationListener animationListener;
    private int index;

    public FrameAnimation(ImageView imageView, int[] frames, int duration, boolean repeat) {
        this.imageView = imageView;
        this.frames = frames;
        this.duration = duration;
        this.repeat = repeat;
        // Frame 0 shows at once, so an empty frames array throws here.
        imageView.setImageResource(frames[0]);
        // This is posted rather than called directly, so a listener set right after construction
        // still gets onAnimationStart.
        imageView.post(() -> {
            if (animationListener != null) {
                animationListener.onAnimationStart();
            }
            imageView.postDelayed(this::nextFrame, duration);
        });
    }

    private void nextFrame() {
        // Take three frames and no repeat: frames 0, 1 and 2 each show for duration, then index
        // reaches 3, onAnimationEnd fires and nothing more is posted; with repeat, index returns
        // to 0 after onAnimationRepeat.
        index++;
        if (index >= frames.length) {
            if (!repeat) {
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
                return;
            }
            index = 0;
            if (animationListener != null) {
                animationListener.onAnimationRepeat();
            }
        }
        imageView.setImageResource(frames[index]);
        imageView.postDelayed(this::nextFrame, duration);
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();
    }
}
