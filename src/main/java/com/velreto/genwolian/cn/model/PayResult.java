/*
 * Keeps the braced values of the resultStatus and result parts of the ';'-separated string; other
 * parts such as memo are ignored, and any part that is absent stays null.
 */
package com.velreto.genwolian.cn.model;

/**
 * The result string Alipay's PayTask.pay returns, e.g.
 * resultStatus={9000};memo={};result={...}: resultStatus "9000" means paid.
 */
public class PayResult {

    private String resultStatus;

    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus has to be tested first, because it also starts with "result" and would
            // otherwise fill result.
            if (part.startsWith("resultStatus")) {
                resultStatus = getValue(part);
            } else if (part.startsWith("result")) {
                result = getValue(part);
            }
        }
    }

    /**
     * The text between the braces of key={value}.
     */
    private static String getValue(String part) {
        int start = part.indexOf('{');
        int end = part.lastIndexOf('}');
        // Returns "" when there is no '{' or no '}' after it; e.g. in "resultStatus={9000}" start
        // is 13 and end is 18, which gives "9000".
        return start < 0 || end < start ? "" : part.substring(start + 1, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
