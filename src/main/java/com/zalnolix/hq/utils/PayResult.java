/*
 * Parses a raw payment result by splitting it on semicolons and keeping the text between
 * "resultStatus={" and the closing brace.
 */
package com.zalnolix.hq.utils;

/**
 * 支付宝支付结果：从 PayTask.pay 返回的 resultStatus={..};memo={..};result={..} 中取出 resultStatus
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // For example, "resultStatus={123};memo={}" gives "123". Null input or no such part
            // leaves resultStatus null.
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
