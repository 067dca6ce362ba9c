// Stand-in for the in-house SDK's WeChat sign-in result (com.yao.guang, not to be had); the app keeps
// it as JSON (Gson) and reads these fields.
package com.yao.guang.base.beans.wx;

import com.yao.guang.base.beans.UserInfo;

public class WxLoginResult {
    private boolean success;
    private String errMsg;
    private String openId;
    private String unionId;
    private UserInfo userInfo;

    public boolean isSuccess() {
        return success;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
