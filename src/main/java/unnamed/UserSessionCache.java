/*
 * Keeps per-user app state in one named key-value store, opened through MmkvManager.getMmkv,
 * behind a single shared instance. Most methods read or write one key. Login results, widget beans
 * and the four recent-item lists are stored as Gson JSON strings, while the user profile is stored
 * as a kotlinx-serialized UserVipInfo. An in-memory LoginInfo (userProfile) mirrors the stored
 * profile: updateFromProfile sets both, and the later update and save methods change whichever
 * copies exist. The launch count is cached in memory, and daily checks compare today's formatted
 * date with stored date strings.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.daltatix.yhyyb.bean.GameWidgetBean;
import com.daltatix.yhyyb.bean.WelfareCenterNotificationBean;
import com.daltatix.yhyyb.bean.WelfareCenterWidgetBean;
import com.daltatix.yhyyb.utils.KotlinxSerializationUtils;
import com.yao.guang.base.beans.ali.AliLoginResult;
import com.yao.guang.base.beans.wx.WxLoginResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserSessionCache {
    /**
     * Name of the store that nearly every method opens; getStoredArray and saveStoredArray open a
     * store named by storedArrayKey instead.
     */
    private static final String storeName = StringDecoder.decode("");
    private static final String launchCount = StringDecoder.decode("");
    private static final String openCount = StringDecoder.decode("");
    private static final String firstOpenDate = StringDecoder.decode("");
    private static final String lastCheckDate = StringDecoder.decode("");
    private static final String wxLoginJson = StringDecoder.decode("");
    private static final String aliLoginJson = StringDecoder.decode("");
    private static final String reservedKeyK = StringDecoder.decode("");
    private static final String guideShown = StringDecoder.decode("");
    private static final String dialogDismissed = StringDecoder.decode("");
    private static final String firstRunDone = StringDecoder.decode("");
    private static final String tipDismissed = StringDecoder.decode("");
    private static final String extraJson = StringDecoder.decode("");
    private static final String userToken = StringDecoder.decode("");
    private static final String profileJson = StringDecoder.decode("");
    private static final String storedArrayKey = StringDecoder.decode("");
    private static final String reservedKeyT = StringDecoder.decode("");
    private static final String notificationEnabled = StringDecoder.decode("");
    private static final String adsDisabled = StringDecoder.decode("");
    private static final String newUserFlag = StringDecoder.decode("");
    private static final String balance = StringDecoder.decode("");
    private static final String gameWidgetsJson = StringDecoder.decode("");
    private static final String welfareWidgetJson = StringDecoder.decode("");
    private static final String welfareNotificationJson = StringDecoder.decode("");
    private static final String searchHistory = StringDecoder.decode("");
    private static final String viewHistory = StringDecoder.decode("");
    private static final String clickHistory = StringDecoder.decode("");
    private static final String visitHistory = StringDecoder.decode("");
    private static final String dailyCounter = StringDecoder.decode("");
    private static final String tutorialDone = StringDecoder.decode("");
    private static final String permissionGranted = StringDecoder.decode("");
    private static final String permissionAsked = StringDecoder.decode("");
    private static final String firstLaunchDone = StringDecoder.decode("");
    private static final String tipRecord = StringDecoder.decode("");
    private static final String promptRecord = StringDecoder.decode("");
    private static final String adEnabled = StringDecoder.decode("");
    private static final String lastUpdateDate = StringDecoder.decode("");
    private static final String scaleFactor = StringDecoder.decode("");
    private static final String pendingMessage = StringDecoder.decode("");
    /**
     * A value of -1 means not read yet. getLaunchCount fills it from the store, and resetSession
     * and onAppBackground put it back to -1. incrementLaunchCount writes only the store, so a
     * value already cached here is kept until one of those methods or loadLaunchCount runs.
     */
    private int cachedLaunchCount = -1;
    /**
     * Only setForceFlag can turn this on and only resetSession turns it off; isGateOpen reads it
     * during a first launch.
     */
    private boolean forceFlag = false;
    /**
     * In-memory profile, null until updateFromProfile, updateProfileName or updateProfileFields
     * sets it, and cleared by resetSession. Methods that read it fall back to the stored profile
     * or to defaults when it is null.
     */
    private LoginInfo userProfile;


    /**
     * Holds the same object that SingletonHolder creates, so the field and getInstance() always
     * agree.
     */
    public static final UserSessionCache instance = getInstance();

    public static UserSessionCache getInstance() {
        return SingletonHolder.getInstance();
    }

    /** Drops what this process holds in memory; the stored state is read again. */
    public void resetSession() {
        userProfile = null;
        cachedLaunchCount = -1;
        forceFlag = false;
    }

    /**
     * Only the launch-count cache is dropped; userProfile and forceFlag survive, and the next
     * getLaunchCount reads the stored count again.
     */
    public void onAppBackground() {
        cachedLaunchCount = -1;
    }

    /** The date last marked by markCheckedToday, "" when none. */
    public String getLastDate() {
        return MmkvManager.getMmkv(storeName).decodeString(lastCheckDate, "");
    }

    /**
     * Returns null both when nothing is stored and when the stored JSON cannot be parsed into the
     * bean; the exception is printed, not thrown.
     */
    @Nullable
    public WelfareCenterWidgetBean getWelfareWidget() {
        try {
            String jsonStr = MmkvManager.getMmkv(storeName).decodeString(welfareWidgetJson, "");
            if (StringUtils.isEmpty(jsonStr)) return null;
            return GsonUtils.fromJson(jsonStr, WelfareCenterWidgetBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Once the stored flag is true the method returns at once, so through this method the flag can
     * only go from false to true, never back.
     */
    public void setAdsDisabled(boolean disabled) {
        if (isAdsDisabled()) return;
        MmkvManager.getMmkv(storeName).encode(adsDisabled, disabled);
    }

    /**
     * Example: with the cache at -1 and 3 stored, the first call reads 3 and caches it. After
     * incrementLaunchCount stores 4, this still returns 3 until the cache is reset or reloaded.
     */
    public int getLaunchCount() {
        if (cachedLaunchCount != -1) return cachedLaunchCount;
        cachedLaunchCount = MmkvManager.getMmkv(storeName).decodeInt(launchCount, 0);
        return cachedLaunchCount;
    }

    /**
     * Copies every key of info.extra into a string map, with optString turning a missing value
     * into "". It then builds a UserVipInfo stamped with the current time and writes it as JSON
     * under profileJson. info.extra and info.rewardState must be non-null or this throws. Unlike
     * saveProfileJson, it does not notify ConfigManager.
     */
    public void saveProfile(LoginInfo info) {
        Map<String, String> tempMap = new HashMap<>();
        Iterator<String> it = info.extra.keys();
        while (it.hasNext()) {
            String key = it.next();
            tempMap.put(key, info.extra.optString(key, ""));
        }
        // The arguments are positional, so their order must match the UserVipInfo constructor; the
        // reward state is passed unpacked as four separate values.
        UserVipInfo vipInfo = new UserVipInfo(info.token, tempMap, info.balance, info.avatar, info.nickname, info.wechatOpenId, info.wechatUnionId, info.name, info.remark, info.tag,
                info.rewardState.isActive(), info.rewardState.getBalanceTime(), info.rewardState.getTotalTime(), info.rewardState.getType(), System.currentTimeMillis(), info.member, info.signedIn);
        String json = KotlinxSerializationUtils.INSTANCE.getJson().encodeToString(UserVipInfo.Companion.serializer(), vipInfo);
        MmkvManager.getMmkv(storeName).encode(profileJson, json);
    }

    public LoginInfo getUserProfile() {
        return userProfile;
    }

    /**
     * A null result is ignored and any previously stored WeChat login is kept.
     */
    public void setWxLogin(WxLoginResult result) {
        if (result == null) return;
        String json = GsonUtils.toJson(result);
        MmkvManager.getMmkv(storeName).encode(wxLoginJson, json);
    }

    public String getUserToken() {
        return MmkvManager.getMmkv(storeName).decodeString(userToken, "");
    }

    public void markFirstRunDone() {
        MmkvManager.getMmkv(storeName).encode(firstRunDone, true);
    }

    public boolean isAdsDisabled() {
        return MmkvManager.getMmkv(storeName).decodeBool(adsDisabled, false);
    }

    public void markDialogDismissed() {
        MmkvManager.getMmkv(storeName).encode(dialogDismissed, true);
    }

    /**
     * Returns null when no profile is stored or the stored JSON fails to decode. Every update
     * method below reads through this, so an unreadable stored profile makes them change only the
     * in-memory copy.
     */
    @Nullable
    public UserVipInfo getProfile() {
        try {
            String json = MmkvManager.getMmkv(storeName).decodeString(profileJson, StringDecoder.decode(""));
            if (StringUtils.isEmpty(json)) return null;
            return KotlinxSerializationUtils.INSTANCE.getJson().decodeFromString(UserVipInfo.Companion.serializer(), json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Passing false does nothing; clearing the flag is left to resetSession.
     */
    public void setForceFlag(boolean flag) {
        if (flag) forceFlag = true;
    }

    /**
     * Built from the in-memory profile only: it gives "" when userProfile is null, even if a
     * profile is stored.
     */
    public String getUserIdString() {
        return userProfile != null ? userProfile.userId + "" : "";
    }

    public void setTrackingFlag(boolean flag) {
        MmkvManager.getMmkv(storeName).encode(StringDecoder.decode(""), flag);
    }

    public double getBalance() {
        return MmkvManager.getMmkv(storeName).decodeDouble(balance, 0.0D);
    }

    public void setNotificationEnabled(boolean enabled) {
        MmkvManager.getMmkv(storeName).encode(notificationEnabled, enabled);
    }

    /**
     * Returns null when the key is absent or the JSON no longer matches WxLoginResult.
     */
    public WxLoginResult getWxLogin() {
        String json = MmkvManager.getMmkv(storeName).decodeString(wxLoginJson, null);
        if (json == null) return null;
        try {
            return GsonUtils.fromJson(json, WxLoginResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void markTipDismissed() {
        MmkvManager.getMmkv(storeName).encode(tipDismissed, true);
    }

    public boolean isPermissionGranted() {
        return MmkvManager.getMmkv(storeName).decodeBool(permissionGranted, false);
    }

    public void markGuideShown() {
        MmkvManager.getMmkv(storeName).encode(guideShown, true);
    }

    public boolean isPermissionAsked() {
        return MmkvManager.getMmkv(storeName).decodeBool(permissionAsked, false);
    }

    /**
     * Defaults to true, so a user counts as new until clearNewUser stores false.
     */
    public boolean isNewUser() {
        return MmkvManager.getMmkv(storeName).decodeBool(newUserFlag, true);
    }

    public boolean isFirstLaunchDone() {
        return MmkvManager.getMmkv(storeName).decodeBool(firstLaunchDone, false);
    }

    /**
     * Reads a record of the last date and a count that recordPromptDay maintains. It returns true
     * when the record is missing, has fewer than two parts or holds a count that does not parse,
     * and false once the count reaches 2. Otherwise it returns true only on a day other than the
     * stored one. Example: stored yesterday with count 1 gives true; stored today with count 1
     * gives false.
     */
    public boolean isPromptDue() {
        try {
            String record = MmkvManager.getMmkv(storeName).decodeString(promptRecord, "");
            if (StringUtils.isEmpty(record)) return true;
            String[] parts = record.split(StringDecoder.decode(""));
            if (parts.length < 2) return true;
            String lastDate = parts[0];
            int count = Integer.parseInt(parts[1]);
            if (count >= 2) return false;
            String today = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
            return !today.equals(lastDate);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * True once incrementDailyCounter has run at least once; no method here sets the counter back
     * to zero.
     */
    public boolean hasDailyCounter() {
        return MmkvManager.getMmkv(storeName).decodeInt(dailyCounter, 0) != 0;
    }

    /**
     * Follows the same rules as isPromptDue, but on the tip record that recordTipDay maintains.
     */
    public boolean isTipDue() {
        try {
            String record = MmkvManager.getMmkv(storeName).decodeString(tipRecord, "");
            if (StringUtils.isEmpty(record)) return true;
            String[] parts = record.split(StringDecoder.decode(""));
            if (parts.length < 2) return true;
            String lastDate = parts[0];
            int count = Integer.parseInt(parts[1]);
            if (count >= 2) return false;
            String today = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
            return !today.equals(lastDate);
        } catch (Exception e) {
            return true;
        }
    }

    public boolean isTutorialDone() {
        return MmkvManager.getMmkv(storeName).decodeBool(tutorialDone, false);
    }

    /**
     * Replaces the whole stored list; a serialization failure is printed and leaves the old value
     * in place.
     */
    public void saveGameWidgets(List<GameWidgetBean> widgets) {
        try {
            String json = GsonUtils.toJson(widgets);
            MmkvManager.getMmkv(storeName).encode(gameWidgetsJson, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps at most 10 keywords, newest first, with no duplicates. Example: [a,b,c] plus b gives
     * [b,a,c]. A full list of 10 plus a new x drops index 9, then inserts x at 0, so the size
     * stays 10.
     */
    public void addSearchHistory(String keyword) {
        try {
            List<String> history = getSearchHistory();
            int idx = history.indexOf(keyword);
            if (idx >= 0) {
                history.remove(idx);
                history.add(0, keyword);
            } else {
                if (history.size() >= 10) history.remove(9);
                history.add(0, keyword);
            }
            MmkvManager.getMmkv(storeName).encode(searchHistory, GsonUtils.toJson(history));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveWelfareNotification(WelfareCenterNotificationBean bean) {
        try {
            String json = GsonUtils.toJson(bean);
            MmkvManager.getMmkv(storeName).encode(welfareNotificationJson, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same newest-first, deduplicated, ten-entry rule as addSearchHistory, applied to the visit
     * list.
     */
    public void addVisitHistory(String item) {
        try {
            List<String> list = getVisitHistory();
            int idx = list.indexOf(item);
            if (idx >= 0) {
                list.remove(idx);
                list.add(0, item);
            } else {
                if (list.size() >= 10) list.remove(9);
                list.add(0, item);
            }
            MmkvManager.getMmkv(storeName).encode(visitHistory, GsonUtils.toJson(list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveWelfareWidget(WelfareCenterWidgetBean bean) {
        try {
            String json = GsonUtils.toJson(bean);
            MmkvManager.getMmkv(storeName).encode(welfareWidgetJson, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same newest-first, deduplicated, ten-entry rule as addSearchHistory, applied to the click
     * list.
     */
    public void addClickHistory(String item) {
        try {
            List<String> list = getClickHistory();
            int idx = list.indexOf(item);
            if (idx >= 0) {
                list.remove(idx);
                list.add(0, item);
            } else {
                if (list.size() >= 10) list.remove(9);
                list.add(0, item);
            }
            MmkvManager.getMmkv(storeName).encode(clickHistory, GsonUtils.toJson(list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null name becomes "". If no profile is in memory, info itself is adopted as userProfile.
     * The stored profile, when present, gets the name through setAliUserId and is rewritten with
     * saveProfileJson, which also notifies ConfigManager.
     */
    public void updateProfileName(@NonNull LoginInfo info) {
        String name = StringUtils.null2Length0(info.name);
        if (userProfile != null) {
            userProfile.name = name;
        } else {
            userProfile = info;
        }
        UserVipInfo vipInfo = getProfile();
        if (vipInfo != null) {
            vipInfo.setAliUserId(name);
            saveProfileJson(vipInfo);
        }
    }

    /**
     * Same newest-first, deduplicated, ten-entry rule as addSearchHistory, applied to the view
     * list.
     */
    public void addViewHistory(String item) {
        try {
            List<String> list = getViewHistory();
            int idx = list.indexOf(item);
            if (idx >= 0) {
                list.remove(idx);
                list.add(0, item);
            } else {
                if (list.size() >= 10) list.remove(9);
                list.add(0, item);
            }
            MmkvManager.getMmkv(storeName).encode(viewHistory, GsonUtils.toJson(list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the in-memory total time and the stored remainFreeAdTime to the same value; each copy
     * is skipped when it is absent.
     */
    public void updateRewardTime(long time) {
        if (userProfile != null) {
            RewardState state = userProfile.rewardState;
            if (state != null) state.setTotalTime(time);
        }
        UserVipInfo vipInfo = getProfile();
        if (vipInfo != null) {
            vipInfo.setRemainFreeAdTime(time);
            saveProfileJson(vipInfo);
        }
    }

    /**
     * The in-memory signedIn flag takes precedence; without an in-memory profile the stored
     * profile's appStoreAuditSwitch is used, and false when nothing is stored.
     */
    public boolean isSignedIn() {
        if (userProfile == null) {
            UserVipInfo vipInfo = getProfile();
            return vipInfo != null && vipInfo.getAppStoreAuditSwitch();
        }
        return userProfile.signedIn;
    }

    /**
     * Maps active to vip, balanceTime to leftTime, totalTime to remainFreeAdTime and type to
     * vipType, and stamps lastUpdateVipTime with the current time. The in-memory reward state is
     * replaced only when a profile is already in memory.
     */
    public void saveRewardState(boolean active, long balanceTime, long totalTime, int type) {
        if (userProfile != null) {
            userProfile.rewardState = new RewardState(active, balanceTime, totalTime, type);
        }
        UserVipInfo vipInfo = getProfile();
        if (vipInfo != null) {
            vipInfo.setVip(active);
            vipInfo.setLeftTime(balanceTime);
            vipInfo.setRemainFreeAdTime(totalTime);
            vipInfo.setVipType(type);
            vipInfo.setLastUpdateVipTime(System.currentTimeMillis());
            saveProfileJson(vipInfo);
        }
    }

    /**
     * Looks only at the stored profile: true when either of its two audit switches is set, false
     * when none is stored.
     */
    public boolean isProfileActive() {
        UserVipInfo vipInfo = getProfile();
        return vipInfo != null && (vipInfo.getAuditSwitch() || vipInfo.getAppStoreAuditSwitch());
    }

    /**
     * In the in-memory copy, null strings become "". As in updateProfileName, info is adopted
     * whole when nothing is in memory, and the stored profile is rewritten only when one exists.
     */
    public void updateProfileFields(@NonNull LoginInfo info) {
        String nickname = StringUtils.null2Length0(info.nickname);
        String avatar = StringUtils.null2Length0(info.avatar);
        String wechatOpenId = StringUtils.null2Length0(info.wechatOpenId);
        String wechatUnionId = StringUtils.null2Length0(info.wechatUnionId);
        if (userProfile != null) {
            userProfile.nickname = nickname;
            userProfile.avatar = avatar;
            userProfile.wechatOpenId = wechatOpenId;
            userProfile.wechatUnionId = wechatUnionId;
        } else {
            userProfile = info;
        }
        UserVipInfo vipInfo = getProfile();
        if (vipInfo != null) {
            vipInfo.setNickname(info.nickname);
            vipInfo.setHeadPortrait(info.avatar);
            vipInfo.setWeixinOpenId(info.wechatOpenId);
            vipInfo.setWeixinUnionId(info.wechatUnionId);
            saveProfileJson(vipInfo);
        }
    }

    /**
     * After the first launch this is always true; during a first launch (cached count below 1) it
     * is true only after setForceFlag(true).
     */
    public boolean isGateOpen() {
        if (isFirstLaunch()) return forceFlag;
        return true;
    }

    /**
     * Writes the profile, then calls ConfigManager.onProfileUpdated, so listeners see the new JSON
     * already stored.
     */
    public void saveProfileJson(@NonNull UserVipInfo info) {
        String json = KotlinxSerializationUtils.INSTANCE.getJson().encodeToString(UserVipInfo.Companion.serializer(), info);
        MmkvManager.getMmkv(storeName).encode(profileJson, json);
        ConfigManager.getInstance().onProfileUpdated();
    }

    /**
     * Uses the cached count, so it stays true for the whole session in which the cache first read
     * 0, even after incrementLaunchCount. The second getLaunchCount call returns the value cached
     * by the first.
     */
    public boolean isFirstLaunch() {
        int count = getLaunchCount();
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + count);
        return getLaunchCount() < 1;
    }

    public void setBalance(double value) {
        MmkvManager.getMmkv(storeName).encode(balance, value);
    }

    public boolean isNotificationEnabled() {
        return MmkvManager.getMmkv(storeName).decodeBool(notificationEnabled, true);
    }

    public boolean getTrackingFlag(boolean defVal) {
        return MmkvManager.getMmkv(storeName).decodeBool(StringDecoder.decode(""), defVal);
    }

    /**
     * A missing date decodes as null and yields false; otherwise the stored date must match
     * today's formatted date exactly.
     */
    public boolean isCheckedToday() {
        String today = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
        String lastCheck = MmkvManager.getMmkv(storeName).decodeString(lastCheckDate);
        return lastCheck != null && lastCheck.equals(today);
    }

    public boolean isGuideShown() {
        return MmkvManager.getMmkv(storeName).decodeBool(guideShown, false);
    }

    /**
     * Reads the stored count rather than the cache and does not refresh the cache, so
     * getLaunchCount keeps its earlier value.
     */
    public void incrementLaunchCount() {
        int count = MmkvManager.getMmkv(storeName).decodeInt(launchCount, 0) + 1;
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + count);
        MmkvManager.getMmkv(storeName).encode(launchCount, count);
    }

    /**
     * Java keeps the sign of the dividend in %, so 7 gives true while -7 gives -1 and therefore
     * false; with no profile in memory it is false.
     */
    public boolean isOddUserId() {
        return userProfile != null && (userProfile.userId % 2 == 1);
    }

    public boolean isAdEnabled() {
        return MmkvManager.getMmkv(storeName).decodeBool(adEnabled, true);
    }

    /**
     * Writes only when the stored date differs from today, so repeated calls on one day leave the
     * store untouched.
     */
    public void markCheckedToday() {
        String today = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
        String lastCheck = MmkvManager.getMmkv(storeName).decodeString(lastCheckDate);
        if (lastCheck == null || !lastCheck.equals(today)) {
            MmkvManager.getMmkv(storeName).encode(lastCheckDate, today);
        }
    }

    /**
     * True until markUpdateDate has run on the current day, including when no date was ever
     * stored.
     */
    public boolean isUpdateDue() {
        String last = MmkvManager.getMmkv(storeName).decodeString(lastUpdateDate, "");
        String today = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
        return !today.equals(last);
    }

    public void clearNewUser() {
        MmkvManager.getMmkv(storeName).encode(newUserFlag, false);
    }

    public void clearSearchHistory() {
        try {
            MmkvManager.getMmkv(storeName).removeValueForKey(searchHistory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void markPermissionGranted() {
        MmkvManager.getMmkv(storeName).encode(permissionGranted, true);
    }

    public void clearVisitHistory() {
        try {
            MmkvManager.getMmkv(storeName).removeValueForKey(visitHistory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void markPermissionAsked() {
        MmkvManager.getMmkv(storeName).encode(permissionAsked, true);
    }

    public void clearClickHistory() {
        try {
            MmkvManager.getMmkv(storeName).removeValueForKey(clickHistory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void markFirstLaunchDone() {
        MmkvManager.getMmkv(storeName).encode(firstLaunchDone, true);
    }

    public void clearViewHistory() {
        try {
            MmkvManager.getMmkv(storeName).removeValueForKey(viewHistory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disableAds() {
        MmkvManager.getMmkv(storeName).encode(adEnabled, false);
    }

    /**
     * Writes back only when the keyword was found, so removing an absent keyword changes nothing.
     */
    public void removeSearchHistory(String keyword) {
        try {
            List<String> history = getSearchHistory();
            int idx = history.indexOf(keyword);
            if (idx >= 0) {
                history.remove(idx);
                MmkvManager.getMmkv(storeName).encode(searchHistory, GsonUtils.toJson(history));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a missing or malformed record it starts a fresh record for today. On the same day it
     * changes nothing, and on a new day it adds one to the count. Example: yesterday with count 1
     * becomes today with count 2, after which isPromptDue returns false.
     */
    public void recordPromptDay() {
        try {
            // The record holds the last date and the number of days it was counted, split by a separator
            String record = MmkvManager.getMmkv(storeName).decodeString(promptRecord, "");
            String today = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
            if (StringUtils.isEmpty(record)) {
                MmkvManager.getMmkv(storeName).encode(promptRecord, today + StringDecoder.decode(""));
                return;
            }
            String[] parts = record.split(StringDecoder.decode(""));
            if (parts.length < 2) {
                MmkvManager.getMmkv(storeName).encode(promptRecord, today + StringDecoder.decode(""));
                return;
            }
            // Leaving the same day untouched makes the count a number of distinct days, not of
            // calls.
            if (today.equals(parts[0])) return;
            // A count that does not parse throws here, is caught below, and leaves the record as
            // it was.
            int count = Integer.parseInt(parts[1]);
            MmkvManager.getMmkv(storeName).encode(promptRecord, today + StringDecoder.decode("") + (count + 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeVisitHistory(String item) {
        try {
            List<String> list = getVisitHistory();
            int idx = list.indexOf(item);
            if (idx >= 0) {
                list.remove(idx);
                MmkvManager.getMmkv(storeName).encode(visitHistory, GsonUtils.toJson(list));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same day-counting rules as recordPromptDay, applied to the tip record that isTipDue reads.
     */
    public void recordTipDay() {
        try {
            String record = MmkvManager.getMmkv(storeName).decodeString(tipRecord, "");
            String today = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
            if (StringUtils.isEmpty(record)) {
                MmkvManager.getMmkv(storeName).encode(tipRecord, today + StringDecoder.decode(""));
                return;
            }
            String[] parts = record.split(StringDecoder.decode(""));
            if (parts.length < 2) {
                MmkvManager.getMmkv(storeName).encode(tipRecord, today + StringDecoder.decode(""));
                return;
            }
            if (today.equals(parts[0])) return;
            int count = Integer.parseInt(parts[1]);
            MmkvManager.getMmkv(storeName).encode(tipRecord, today + StringDecoder.decode("") + (count + 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeClickHistory(String item) {
        try {
            List<String> list = getClickHistory();
            int idx = list.indexOf(item);
            if (idx >= 0) {
                list.remove(idx);
                MmkvManager.getMmkv(storeName).encode(clickHistory, GsonUtils.toJson(list));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void markUpdateDate() {
        String today = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
        MmkvManager.getMmkv(storeName).encode(lastUpdateDate, today);
    }

    public void removeViewHistory(String item) {
        try {
            List<String> list = getViewHistory();
            int idx = list.indexOf(item);
            if (idx >= 0) {
                list.remove(idx);
                MmkvManager.getMmkv(storeName).encode(viewHistory, GsonUtils.toJson(list));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read and write are two separate store calls with no date check, so the counter grows on
     * every call and never resets here.
     */
    public void incrementDailyCounter() {
        int count = MmkvManager.getMmkv(storeName).decodeInt(dailyCounter, 0);
        MmkvManager.getMmkv(storeName).encode(dailyCounter, count + 1);
    }

    /**
     * Overwrites the whole prompt record with today's date and a fixed suffix, so the count that
     * recordPromptDay built up is not carried over.
     */
    public void recordPromptDate() {
        String today = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
        MmkvManager.getMmkv(storeName).encode(promptRecord, today + StringDecoder.decode(""));
    }

    public void markTutorialDone() {
        MmkvManager.getMmkv(storeName).encode(tutorialDone, true);
    }

    /**
     * Never returns null: an empty, missing or invalid stored string yields a new empty
     * JSONObject.
     */
    public JSONObject getExtraJson() {
        String jsonStr = MmkvManager.getMmkv(storeName).decodeString(extraJson, StringDecoder.decode(""));
        try {
            return new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    public boolean isFirstRun() {
        return !MmkvManager.getMmkv(storeName).decodeBool(firstRunDone, false);
    }

    /**
     * Uses storedArrayKey both as the store name and as the key, so this array lives apart from
     * every other value here. It returns an empty array on a missing value or a parse failure.
     */
    public String[] getStoredArray() {
        try {
            String raw = MmkvManager.getMmkv(storedArrayKey).decodeString(storedArrayKey, "");
            if (StringUtils.isEmpty(raw)) return new String[0];
            return GsonUtils.fromJson(raw, GsonUtils.getArrayType(String.class));
        } catch (Exception e) {
            e.printStackTrace();
            return new String[0];
        }
    }

    public boolean shouldShowDialog() {
        return !MmkvManager.getMmkv(storeName).decodeBool(dialogDismissed, false);
    }

    public AliLoginResult getAliLogin() {
        String json = MmkvManager.getMmkv(storeName).decodeString(aliLoginJson, null);
        if (json == null) return null;
        try {
            return GsonUtils.fromJson(json, AliLoginResult.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows the tip only when ActivityHelper reports one particular state and the tip has not been
     * dismissed; any other state gives false.
     */
    public boolean shouldShowTip() {
        String state = ActivityHelper.getState();
        if (state.equals(StringDecoder.decode(""))) {
            return !MmkvManager.getMmkv(storeName).decodeBool(tipDismissed, false);
        }
        return false;
    }

    public String getFirstOpenDate() {
        return MmkvManager.getMmkv(storeName).decodeString(firstOpenDate, "");
    }

    /**
     * The first-open date is written only while the stored count is still 0. Example: from 0 this
     * stores today's date and then count 1, and later calls only raise the count.
     */
    public void recordAppOpen() {
        int count = MmkvManager.getMmkv(storeName).decodeInt(openCount, 0);
        if (count == 0) {
            String today = TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode(""));
            MmkvManager.getMmkv(storeName).encode(firstOpenDate, today);
        }
        count++;
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + count);
        MmkvManager.getMmkv(storeName).encode(openCount, count);
    }

    /**
     * Each call returns a freshly parsed list; changing it affects the store only if it is encoded
     * back, as the add and remove methods do.
     */
    public List<String> getSearchHistory() {
        try {
            String raw = MmkvManager.getMmkv(storeName).decodeString(searchHistory, "");
            if (StringUtils.isEmpty(raw)) return new ArrayList<>();
            return GsonUtils.fromJson(raw, GsonUtils.getListType(String.class));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Unlike getLaunchCount, this overwrites the cache unconditionally, so it can refresh a stale
     * value after incrementLaunchCount.
     */
    public void loadLaunchCount() {
        cachedLaunchCount = MmkvManager.getMmkv(storeName).getInt(launchCount, 0);
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + cachedLaunchCount);
    }

    public double getScaleFactor() {
        return MmkvManager.getMmkv(storeName).decodeDouble(scaleFactor, 1.0D);
    }

    public void clearAliLogin() {
        MmkvManager.getMmkv(storeName).removeValueForKey(aliLoginJson);
    }

    public void clearWxLogin() {
        MmkvManager.getMmkv(storeName).removeValueForKey(wxLoginJson);
    }

    public List<String> getVisitHistory() {
        try {
            String raw = MmkvManager.getMmkv(storeName).decodeString(visitHistory, "");
            if (StringUtils.isEmpty(raw)) return new ArrayList<>();
            return GsonUtils.fromJson(raw, GsonUtils.getListType(String.class));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * A null object, or a toString that fails, stores the default string instead; the store write
     * happens in every case.
     */
    public void saveExtraJson(JSONObject obj) {
        String value = StringDecoder.decode("");
        try {
            if (obj != null) {
                value = obj.toString();
                if (value == null) value = StringDecoder.decode("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MmkvManager.getMmkv(storeName).encode(extraJson, value);
    }

    public int getOpenCount() {
        return MmkvManager.getMmkv(storeName).decodeInt(openCount, 0);
    }

    /**
     * Writes to the separate store that getStoredArray reads, replacing any earlier array.
     */
    public void saveStoredArray(String[] arr) {
        String json = GsonUtils.toJson(arr);
        MmkvManager.getMmkv(storedArrayKey).encode(storedArrayKey, json);
    }

    public List<String> getClickHistory() {
        try {
            String raw = MmkvManager.getMmkv(storeName).decodeString(clickHistory, "");
            if (StringUtils.isEmpty(raw)) return new ArrayList<>();
            return GsonUtils.fromJson(raw, GsonUtils.getListType(String.class));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void saveAliLogin(AliLoginResult result) {
        if (result == null) return;
        String json = GsonUtils.toJson(result);
        MmkvManager.getMmkv(storeName).encode(aliLoginJson, json);
    }

    public List<String> getViewHistory() {
        try {
            String raw = MmkvManager.getMmkv(storeName).decodeString(viewHistory, "");
            if (StringUtils.isEmpty(raw)) return new ArrayList<>();
            return GsonUtils.fromJson(raw, GsonUtils.getListType(String.class));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void setScaleFactor(double factor) {
        MmkvManager.getMmkv(storeName).encode(scaleFactor, factor);
    }

    public String getPendingMessage() {
        return MmkvManager.getMmkv(storeName).decodeString(pendingMessage, "");
    }

    public void setPendingMessage(String msg) {
        MmkvManager.getMmkv(storeName).encode(pendingMessage, msg);
    }

    public List<GameWidgetBean> getGameWidgets() {
        try {
            String raw = MmkvManager.getMmkv(storeName).decodeString(gameWidgetsJson, "");
            if (StringUtils.isEmpty(raw)) return new ArrayList<>();
            return GsonUtils.fromJson(raw, GsonUtils.getListType(GameWidgetBean.class));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * A null info is ignored. userProfile is set before anything is stored, and saveProfile runs
     * first, so if it throws (for example on a null extra) the token, balance and scale factor are
     * not written.
     */
    public void updateFromProfile(LoginInfo info) {
        if (info != null) {
            userProfile = info;
            saveProfile(info);
            saveExtraJson(info.extra);
            setUserToken(info.token);
            setBalance(info.balance);
            setScaleFactor(info.scaleFactor);
        }
    }

    @Nullable
    public WelfareCenterNotificationBean getWelfareNotification() {
        try {
            String raw = MmkvManager.getMmkv(storeName).decodeString(welfareNotificationJson, "");
            if (StringUtils.isEmpty(raw)) return null;
            return GsonUtils.fromJson(raw, WelfareCenterNotificationBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setUserToken(String token) {
        MmkvManager.getMmkv(storeName).encode(userToken, token);
    }

    private UserSessionCache() {
    }

    /**
     * The holder's static field is created when the holder class is first used, and the static
     * instance field above triggers that as soon as UserSessionCache itself loads.
     */
    public static final class SingletonHolder {
        private static final UserSessionCache instance = new UserSessionCache();

        private SingletonHolder() {
        }

        public static UserSessionCache getInstance() {
            return instance;
        }
    }
}
