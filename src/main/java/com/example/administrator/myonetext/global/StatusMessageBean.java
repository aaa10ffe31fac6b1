/*
 * Read-only holder for a reply's status and message strings, filled only through reflection.
 */
package com.example.administrator.myonetext.global;

public class StatusMessageBean {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
