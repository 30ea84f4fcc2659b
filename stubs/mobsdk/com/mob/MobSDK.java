// Stand-in for MobSDK's com.mob.MobSDK: records the user's privacy-policy answer.
package com.mob;

public class MobSDK {

    private static volatile Boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    /** Stand-in only: the last answer given to submitPolicyGrantResult (null if none). */
    public static Boolean getPolicyGrantResult() {
        return policyGranted;
    }
}
