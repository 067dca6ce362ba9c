// Stand-in for the in-house ad SDK's ad kinds (com.yao.guang, not to be had), each with its number.
package com.yao.guang.adcore.global;

public enum AdSourceType {
    REWARD_VIDEO(1),
    INTERACTION(2),
    BANNER(3);

    private final int type;

    AdSourceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
