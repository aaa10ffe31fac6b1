// Stand-in for iFlytek MSC's ErrorCode: the code of a call that worked.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
