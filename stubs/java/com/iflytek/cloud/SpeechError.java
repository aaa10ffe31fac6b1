// Stand-in for iFlytek MSC's SpeechError: why speech failed; here always that no speech service is
// there.
package com.iflytek.cloud;

public class SpeechError {
    static final int NO_SERVICE = 1;
    private final int mCode;

    public SpeechError(int code) {
        mCode = code;
    }

    public int getErrorCode() {
        return mCode;
    }

    public String getPlainDescription(boolean withCode) {
        return "没有可用的语音服务" + (withCode ? "(错误码:" + mCode + ")" : "");
    }
}
