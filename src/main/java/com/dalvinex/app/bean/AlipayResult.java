/*
 * Splits the pay SDK's raw answer into resultStatus and result by finding each key followed by ={
 * and taking the text up to the next };.
 */
package com.dalvinex.app.bean;

/**
 * The pay SDK's answer: resultStatus={..};memo={..};result={..}
 */
public class AlipayResult {
    private String resultStatus;
    private String result;

    public AlipayResult(String rawResult) {
        resultStatus = value(rawResult, "resultStatus");
        result = value(rawResult, "result");
    }

    private static String value(String raw, String key) {
        int start = raw.indexOf(key + "={");
        if (start < 0) {
            return null;
        }
        // Skips the key plus the two characters ={.
        start += key.length() + 2;
        int end = raw.indexOf("};", start);
        // When no }; follows, as for the last field, the value runs up to the final }.
        return raw.substring(start, end < 0 ? raw.lastIndexOf('}') : end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
