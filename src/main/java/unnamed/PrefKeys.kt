/*
 * Holds compile-time string constants: keys, mostly prefixed ext_, for reward-video counts, block
 * and allow lists, user risk data and device checks such as emulator, VPN, USB debugging, SIM
 * state and accessibility, plus two base URLs.
 */
package unnamed

/**
 * Every member is a const val, so its value is inlined at each use site; code that reads a changed
 * value must be recompiled before it sees the new one.
 */
object PrefKeys {
    /**
     * 激励视频广告点击位置排序数据集合
     */
    const val KEY_REWARD_VIDEO_AD_POSITION = "ext_reward_video_ad_position_array"

    /**
     * 本地模拟器信息1
     */
    const val KEY_LOCAL_EMULATOR_STATUS1 = "local_emulator_status1"

    /**
     * 本地模拟器信息2
     */
    const val KEY_LOCAL_EMULATOR_STATUS2 = "local_emulator_status2"

    const val EMPTY_B = ""

    /**
     * 测试域名
     */
    const val COMMERCE_TEST_URL = "http://commerce-test.example/"

    /**
     * Like the test URL above, it ends in a slash, so relative paths can be appended directly.
     */
    const val INDICATOR_URL = "https://indicator.example/"


    const val EMPTY_E = ""

    const val EMPTY_F = ""

    const val EMPTY_G = ""

    const val EMPTY_H = ""

    const val EMPTY_I = ""

    /**
     * 是否检测到陀螺仪发生变化异常标识key
     */
    const val KEY_GYROSCOPE_CHANGED = "ext_gyroscope_changed"

    /**
     * Uses the same ext_ prefix as the neighbouring keys, so stored entries stay grouped together.
     */
    const val KEY_HAS_TWINS_APP = "ext_has_twins_app"

    /**
     * 数盟
     */
    const val KEY_SHUMENG_JSON = "ext_shumeng_json"

    const val EMPTY_M = ""

    /**
     * 是否开启无障碍
     */
    const val KEY_IS_ACCESSIBILITY_ENABLED = "ext_is_accessibility_enabled"

    /**
     * 开发者模式
     */
    const val KEY_IS_USB_DEBUG_SETTING = "ext_is_usb_debug_setting"

    /**
     * 是否插入sim卡
     */
    const val KEY_IS_SIM_CARD_READY = "ext_is_sim_card_ready"

    /**
     * 是否安装Mod软件
     */
    const val KEY_IS_XPOSED_EXIST = "ext_is_xposed_exist"

    const val EMPTY_R = ""

    /**
     * 是否是模拟器
     */
    const val KEY_IS_PHONE_EMULATOR = "ext_is_phone_emulator"

    /**
     * 是否开启VPN连接
     */
    const val KEY_IS_VPN_CONNECTED = "ext_is_vpn_connected"

    /**
     * 上次查询时间
     */
    const val KEY_LAST_QUERY_TIME = "ext_last_query_time"

    /**
     * 每日最多看几个视频
     */
    const val KEY_REWARD_VIDEO_LIMIT_COUNT = "ext_reward_video_limit_count"

    /**
     * 每日实际已看视频个数
     */
    const val KEY_CURRENT_REWARD_VIDEO_COUNT = "ext_current_reward_video_count"

    /**
     * 黑名单配置
     */
    const val KEY_BLACK = "ext_black"

    /**
     * 白名单配置
     */
    const val KEY_WHITE = "ext_white"

    /**
     * 用户风险评价
     */
    const val KEY_USER_RISK_INFO = "ext_user_risk_info"
}
