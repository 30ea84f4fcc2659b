/*
 * Copies the three known keys out of a raw result map into non-null strings. Other keys are
 * ignored, and a null map leaves all three empty.
 */
package com.dortanex.yzkj.bean;

import java.util.Map;

/**
 * Result map of Alipay's PayTask.payV2: resultStatus ("9000" paid, "6001" cancelled, ...), result
 * and memo. Missing keys read as "".
 */
public class PayResult {
    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            // Keys are matched exactly, and a null value becomes "", so the getters never return
            // null; a later duplicate key would overwrite an earlier one.
            String value = entry.getValue() == null ? "" : entry.getValue();
            if ("resultStatus".equals(entry.getKey())) {
                resultStatus = value;
            } else if ("result".equals(entry.getKey())) {
                result = value;
            } else if ("memo".equals(entry.getKey())) {
                memo = value;
            }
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

    @Override
    public String toString() {
        // Example: status "9000", memo "" and result "x" give
        // resultStatus={9000};memo={};result={x}.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
