// Stand-in for iFlytek MSC's InitListener: told an engine's init result.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
