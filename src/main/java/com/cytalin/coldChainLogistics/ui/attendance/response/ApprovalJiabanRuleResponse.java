package com.cytalin.coldChainLogistics.ui.attendance.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * The overtime rules to choose from.
 */
public class ApprovalJiabanRuleResponse extends BaseResponse implements Serializable {

    public List<JiaBanRuleList> list;

    public static class JiaBanRuleList implements Serializable {
        private String keyId;
        private String ruleName;
        private String ruleDesc;
        /** Whether this rule is the one chosen on the screen; never sent by the server. */
        public boolean setlect;

        public String getKeyId() {
            return keyId;
        }

        public void setKeyId(String keyId) {
            this.keyId = keyId;
        }

        public String getRuleName() {
            return ruleName;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }

        public String getRuleDesc() {
            return ruleDesc;
        }

        public void setRuleDesc(String ruleDesc) {
            this.ruleDesc = ruleDesc;
        }
    }
}
