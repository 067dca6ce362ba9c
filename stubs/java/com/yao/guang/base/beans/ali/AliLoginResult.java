// Stand-in for the in-house SDK's Alipay sign-in result (com.yao.guang, not to be had); the app keeps
// it as JSON (Gson) and reads the user id.
package com.yao.guang.base.beans.ali;

public class AliLoginResult {
    private String aliUserId;

    public String getAliUserId() {
        return aliUserId;
    }
}
