/*
 * Starts speaking when the speak button is clicked. It disables the button, sets the speaking
 * status text and shows both wave images. It then tells the activity to start speaking, sets speak
 * state 2 and starts the wave animations.
 */
package com.teldeto.android.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldeto.android.R;

class PlayVideoActivity$13 implements android.view.View.OnClickListener {
    final PlayVideoActivity activity;
    final ImageView button;
    final TextView statusText;
    final ImageView leftWave;
    final ImageView rightWave;

    PlayVideoActivity$13(PlayVideoActivity activity, ImageView button, TextView statusText, ImageView leftWave, ImageView rightWave) {
        this.activity = activity;
        this.button = button;
        this.statusText = statusText;
        this.leftWave = leftWave;
        this.rightWave = rightWave;
    }

    public void onClick(View v) {
        // The button is disabled first, so further taps are no longer delivered to this listener.
        this.button.setEnabled(false);
        this.statusText.setText(R.string.speak_dialog_speaking);
        this.leftWave.setVisibility(View.VISIBLE);
        this.rightWave.setVisibility(View.VISIBLE);
        this.activity.startSpeaking();
        this.activity.setSpeakState(2);
        // Both wave images must hold AnimationDrawable drawables, or these casts throw
        // ClassCastException before either animation starts.
        AnimationDrawable animationLeft = (AnimationDrawable) this.leftWave.getDrawable();
        AnimationDrawable animationRight = (AnimationDrawable) this.rightWave.getDrawable();
        animationLeft.start();
        animationRight.start();
    }
}
