// Stand-in for the in-house SDK's WeChat user profile bean (com.yao.guang, not to be had).
package com.yao.guang.base.beans;

public class UserInfo {
    private String nickName;
    private String iconUrl;

    public String getNickName() {
        return nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
