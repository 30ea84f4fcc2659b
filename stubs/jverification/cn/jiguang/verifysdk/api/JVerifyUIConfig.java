// Stand-in for JVerification's cn.jiguang.verifysdk.api.JVerifyUIConfig (only the settings the app makes; no page is
// drawn from them).
package cn.jiguang.verifysdk.api;

public class JVerifyUIConfig {

    private final boolean privacyTextCenterGravity;
    private final int privacyCheckboxSize;

    JVerifyUIConfig(Builder builder) {
        privacyTextCenterGravity = builder.privacyTextCenterGravity;
        privacyCheckboxSize = builder.privacyCheckboxSize;
    }

    public static class Builder {
        private boolean privacyTextCenterGravity;
        private int privacyCheckboxSize;

        public Builder setPrivacyTextCenterGravity(boolean center) {
            privacyTextCenterGravity = center;
            return this;
        }

        public Builder setPrivacyCheckboxSize(int size) {
            privacyCheckboxSize = size;
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
