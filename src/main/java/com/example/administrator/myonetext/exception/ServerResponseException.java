/*
 * Unchecked exception whose message joins a server error code with the reason text the server
 * gave.
 */
package com.example.administrator.myonetext.exception;

public class ServerResponseException extends RuntimeException{

    public ServerResponseException(int code, String message) {
        super("服务器响应失败，错误码：" + code+"，错误原因"+message, new Throwable("Server error"));
    }
}
