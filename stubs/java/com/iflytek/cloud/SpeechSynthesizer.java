// Stand-in for iFlytek MSC's SpeechSynthesizer: no speech service is here, so startSpeaking ends at
// once through onCompleted with an error and returns its code.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer {

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer();
    }

    /** Parameters have no engine to go to. */
    public void setParameter(String key, String value) {
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        listener.onCompleted(new SpeechError(SpeechError.NO_SERVICE));
        return SpeechError.NO_SERVICE;
    }
}
