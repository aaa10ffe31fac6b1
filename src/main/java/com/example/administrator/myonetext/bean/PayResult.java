/*
 * Pulls the resultStatus value out of Alipay's raw pay-result text and exposes it as a string.
 */
package com.example.administrator.myonetext.bean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Alipay's pay result, the text PayTask.pay returns: resultStatus={..};result={..};memo={..}.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        // Takes the text between the first "resultStatus={" and the next "}": for
        // "resultStatus={42};memo={}" that is 42. Null input is matched as empty, and without a
        // match resultStatus stays null.
        Matcher m = Pattern.compile("resultStatus=\\{([^}]*)\\}").matcher(rawResult == null ? "" : rawResult);
        if (m.find()) {
            resultStatus = m.group(1);
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
