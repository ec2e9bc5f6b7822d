package com.velreto.genwolian.cn.model;

import java.util.Map;

/**
 * The result map of an Alipay authorisation: resultStatus ("9000" done) and result, an
 * "&"-joined list of key=value pairs that holds result_code ("200" granted) and auth_code.
 */
public class AuthResult {

    private String resultStatus;

    private String resultCode;

    private String authCode;

    /**
     * removeBrackets: the values in result are quoted ("...") and the quotes are dropped.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // With no map, all three getters return null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // For example, result_code="200"&auth_code="ab=c" gives resultCode 200 and authCode ab=c.
        // A pair is split at its first '=', and pairs without one are skipped.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // The length check keeps a lone quote from becoming substring(1, 0), which would
            // throw.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, eq);
            // Other keys are ignored, and a repeated key keeps its last value.
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
