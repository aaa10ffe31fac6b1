// Stand-in for iFlytek MSC's RecognizerResult: recognised text as JSON (never made here).
package com.iflytek.cloud;

public class RecognizerResult {
    private final String mJson;

    public RecognizerResult(String json) {
        mJson = json;
    }

    public String getResultString() {
        return mJson;
    }
}
