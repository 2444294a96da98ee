package com.teldeto.android.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * The {@link AnimatedGifDrawable} class represents a GIF file as a sequence of frames. This class is responsible for
 * parsing the GIF file and providing an interface to request individual frames.
 */
public class AnimatedGifDrawable extends AnimationDrawable
{

    // ===========================================================
    // Fields
    // ===========================================================
    private UpdateListener listener;

    private int frameIndex = 0;

    // ===========================================================
    // Constructors
    // ===========================================================

    /**
     * Create an animated drawable from a GIF file InputStream. Use the {@link UpdateListener} to get a callback when
     * the drawable frame has changed.
     */
    public AnimatedGifDrawable(InputStream is, UpdateListener listener)
    {
        this.listener = listener;

        // The whole stream is decoded up front, so all frame bitmaps are held in memory at once.
        GifDecoder gd = new GifDecoder();
        gd.read(is);

        for (int i = 0; i < gd.getFrameCount(); i++)
        {
            Bitmap bitmap = gd.getFrame(i);
            BitmapDrawable d = new BitmapDrawable(bitmap);
            d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Each frame keeps its own bounds; the delay is the frame's display time in
            // milliseconds.
            addFrame(d, gd.getDelay(i));

            if (i == 0)
            {
                // The drawable's own size comes from the first frame only.
                setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void nextFrame()
    {
        // Wraps back to 0 after the last frame; with zero frames the modulo throws.
        frameIndex = (frameIndex + 1) % getNumberOfFrames();

        if (listener != null)
        {
            // Tells the host to redraw so getCurrentFrame is picked up.
            listener.onFrameChanged();
        }
    }

    public int getCurrentDuration()
    {
        // Duration of the frame now showing, used to time the next step.
        return getDuration(frameIndex);
    }

    public Drawable getCurrentFrame()
    {
        return getFrame(frameIndex);
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================
    public interface UpdateListener
    {
        void onFrameChanged();
    }
}
