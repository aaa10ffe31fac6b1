// Stand-in for iFlytek MSC's SpeechRecognizer: no speech service is here, so startListening fails at
// once through onError and its returned code; it never listens and never produces text.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    /** Parameters have no engine to go to. */
    public void setParameter(String key, String value) {
    }

    public int startListening(RecognizerListener listener) {
        listener.onError(new SpeechError(SpeechError.NO_SERVICE));
        return SpeechError.NO_SERVICE;
    }

    public boolean isListening() {
        return false;
    }

    public void stopListening() {
    }

    public void cancel() {
    }

    public void destroy() {
    }
}
