package com.zalterel.payplay.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ripple drawn around a speaker's avatar while the voice plays: a WaveView filling its own bounds.
 */
public class VoiceWaveView extends WaveView {

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
