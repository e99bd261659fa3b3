/*
 * Turns the map that an authorization call returns into fields. Three fields are copied straight
 * from the map. The other two are pulled out of the result string by splitting it into key=value
 * pairs. The getters and toString only read what the constructor set, and any field it never finds
 * stays null.
 */
package com.alralin.alipay;

import java.util.Map;

/**
 * What AuthTask.authV2 answers: its resultStatus ("9000" is done) and memo, and from its result
 * ("key=value&..." pairs) the result_code ("200" is authorised) and auth_code.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    /** removeBrackets: drop the quotes the values of the result string may carry. */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (result == null) return;
        // Example: the result a=1&result_code="200"&auth_code="x" with removeBrackets gives
        // resultCode 200 and authCode x. A pair without '=' is skipped, and a later duplicate key
        // overwrites an earlier one.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String key = pair.substring(0, eq);
            // Splitting at the first '=' keeps any later '=' inside the value.
            String value = pair.substring(eq + 1);
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if (key.equals("result_code")) resultCode = value;
            if (key.equals("auth_code")) authCode = value;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    @Override
    public String toString() {
        return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo + "}; result={" + result + "}";
    }
}
