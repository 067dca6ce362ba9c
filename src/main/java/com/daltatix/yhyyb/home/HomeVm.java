/*
 * Holds the home screen's observable state and turns pop-up decisions from a HomePopHelper into
 * LiveData updates for the screen to observe. Three entry points, coldStartBallV2, hotStartBall
 * and homeActResume, each turn the crashed-event text into a non-null string, ask the helper for a
 * result and route it through homePopResultParse. That method sets at most one LiveData, chosen by
 * the result's type. The cold and hot paths return early for signed-in users and also run the CPL
 * reward check. The today-box methods read and clear the item the helper holds, and the helper is
 * cancelled in onCleared.
 */
package com.daltatix.yhyyb.home;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.blankj.utilcode.util.StringUtils;
import com.daltatix.yhyyb.bean.LastGameDetail;
import com.daltatix.yhyyb.utils.VmFactory;

import java.util.List;

import unnamed.ApiClient;
import unnamed.GameBean;
import unnamed.GameList;
import unnamed.ProductCard;
import unnamed.RecentlyPlayBean;
import unnamed.TaskStatusInfo;
import unnamed.UserSessionCache;

public class HomeVm extends ViewModel {
    private final MutableLiveData<Boolean> guideStatusLive = new MutableLiveData<>();
    private final MutableLiveData<GameListState> gameListLive = new MutableLiveData<>();

    /**
     * Owned by this ViewModel and shared by the pop-up requests and the today-box methods, which
     * read and clear its held item through getPopDialog and setPopDialog; as a field it lives
     * exactly as long as the ViewModel, so it survives configuration changes.
     */
    private final HomePopHelper homePopHelper = new HomePopHelper();

    // 最近游玩
    private final MutableLiveData<RecentlyPlayBean> updateRecentlyPlayLiveData = new MutableLiveData<>();

    // 二次启动
    private final MutableLiveData<GameBean> embedGameSecondLaunchLiveData = new MutableLiveData<>();
    private final MutableLiveData<LastGameDetail> embedGameSecondLaunchV2LiveData = new MutableLiveData<>();

    // --- 历史弹窗部分
    private final MutableLiveData<LastGameDetail> embedGameTiktokVideoLiveData = new MutableLiveData<>();
    private final MutableLiveData<GameList> embedGameWinningIdeaLiveData = new MutableLiveData<>();

    // --- CPL 游戏推荐弹窗
    private final MutableLiveData<ProductCard> cplGameGuideLiveData = new MutableLiveData<>();
    // --- CPL 游戏tab 引导弹窗
    private final MutableLiveData<Boolean> cplGameTabGuideUILiveData = new MutableLiveData<>();
    // --- cpl 奖励转移动我的
    private final MutableLiveData<Boolean> showCPLReward2MineLiveData = new MutableLiveData<>();
    // --- 待开箱宝箱弹窗
    private final MutableLiveData<TaskStatusInfo> todayBoxDetailDialogLiveData = new MutableLiveData<>();
    // --- 开箱宝箱弹窗
    private final MutableLiveData<TaskStatusInfo> openTodayBoxDetailDialogLiveData = new MutableLiveData<>();
    // --- 今日宝箱
    private final MutableLiveData<TaskStatusInfo> todayBoxDetailEnterLiveData = new MutableLiveData<>();
    // --- 开关今日宝箱入口
    private final MutableLiveData<Boolean> todayBoxDetailEnterHideLiveData = new MutableLiveData<>();

    @Deprecated
    public void requestGameList(boolean isRefresh) {
    }

    /**
     * 获取游戏引流方案
     */
    public int getGuideType() {
        return 0;
    }

    public LiveData<GameListState> getGameList() {
        return gameListLive;
    }

    public LiveData<RecentlyPlayBean> getUserRecentlyPlayLiveData() {
        return updateRecentlyPlayLiveData;
    }

    public LiveData<GameBean> getEmbedGameSecondLaunchLive() {
        return embedGameSecondLaunchLiveData;
    }

    public LiveData<LastGameDetail> getEmbedGameSecondLaunchV2Live() {
        return embedGameSecondLaunchV2LiveData;
    }

    public LiveData<LastGameDetail> getEmbedGameTiktokVideoLive() {
        return embedGameTiktokVideoLiveData;
    }

    public LiveData<GameList> getEmbedGameWinningIdeaLive() {
        return embedGameWinningIdeaLiveData;
    }

    public LiveData<ProductCard> getCPLGameGuideLive() {
        return cplGameGuideLiveData;
    }

    public LiveData<Boolean> getCPLGameTabGuideUILive() {
        return cplGameTabGuideUILiveData;
    }

    public LiveData<TaskStatusInfo> getTodayBoxDetailDialogLive() {
        return todayBoxDetailDialogLiveData;
    }

    public LiveData<TaskStatusInfo> getOpenTodayBoxDetailDialogLive() {
        return openTodayBoxDetailDialogLiveData;
    }

    public LiveData<TaskStatusInfo> getTodayBoxDetailEnterLive() {
        return todayBoxDetailEnterLiveData;
    }

    public LiveData<Boolean> getTodayBoxDetailEnterHideLive() {
        return todayBoxDetailEnterHideLiveData;
    }

    public LiveData<Boolean> getShowCPLReward2MineLive() {
        return showCPLReward2MineLiveData;
    }

    public LiveData<Boolean> getGuideStatus() {
        return guideStatusLive;
    }

    public void hideTodayBoxDetailEnter() {
        todayBoxDetailEnterHideLiveData.setValue(true);
    }

    @Deprecated
    public void coldStartBall(RecentlyPlayBean recentlyPlay, boolean isColdStart) {

    }

    public void coldStartBallV2(boolean isWeChat, boolean isFirstLaunch, @Nullable String crashedEvent) {
        // 已登录时不处理
        if (UserSessionCache.getInstance().isSignedIn()) return;

        // 检查cpl 登陆后自动领取的奖励
        checkCplReward();

        // WeChat launches stop here after the reward check, so they can still update
        // showCPLReward2Mine but never request a pop-up.
        if (isWeChat) return;

        // null2Length0 turns a null crashedEvent into an empty string, so the helper always
        // receives a non-null event.
        String event = StringUtils.null2Length0(crashedEvent);
        // 请求弹窗
        homePopHelper.onColdStart(event, (showing, result, buryingPointModule,buryingPointEvent) -> {
            // Only the result is used; the showing flag and the tracking module and event passed
            // to the callback are not read here.
            homePopResultParse(result);
        });
    }

    /**
     * 检查cpl 登陆后奖励是否可以领取
     */
    private void checkCplReward() {
        // 检查cpl 游戏登陆后奖励可领取
        ApiClient.fetchBooleanValue((code, data, buryingPointModule,buryingPointEvent) -> {
            // The data is forwarded as is, without looking at the success flag, so observers of
            // getShowCPLReward2MineLive receive whatever data holds, including null.
            onCplRewardResult(code, data, buryingPointModule,buryingPointEvent);
        });
    }

    /**
     * cpl 登陆后奖励结果解析
     */
    private void onCplRewardResult(boolean code, Boolean data, String buryingPointModule, String buryingPointEvent) {
        // 通知 显示奖励可领取转移到我的
        showCPLReward2MineLiveData.setValue(data);
    }

    /**
     * The else-if chain means the first matching subtype wins, and a result of any type not listed
     * sets nothing.
     */
    private void homePopResultParse(HomePopHelper.PopResult data) {
        // A null result means the helper made no decision, so no observer is notified.
        if(null == data) return;

        // 历史记录弹窗
        if (data instanceof HomePopHelper.PopResult.GameGuide) {
            // Example: a LastGame result fails this check and sets embedGameTiktokVideoLiveData
            // with its getLastGame value instead.
            embedGameWinningIdeaLiveData.setValue(((HomePopHelper.PopResult.GameGuide) data).getGuide());
        } else if (data instanceof HomePopHelper.PopResult.LastGame) {
            embedGameTiktokVideoLiveData.setValue(((HomePopHelper.PopResult.LastGame) data).getLastGame());
        }

        // 待开箱宝箱弹窗
        else if (data instanceof HomePopHelper.PopResult.TodayBox) {
            todayBoxDetailDialogLiveData.setValue(((HomePopHelper.PopResult.TodayBox) data).getBox());
        }
        // 今日宝箱入口
        else if (data instanceof HomePopHelper.PopResult.BoxPop) {
            todayBoxDetailEnterLiveData.setValue(((HomePopHelper.PopResult.BoxPop) data).getPopDetail());
        }

        // CPL 游戏推荐弹窗
        else if (data instanceof HomePopHelper.PopResult.GameList) {
            // A NoPop result is not dropped: it reaches the next branch and posts true to the CPL
            // tab guide instead of opening a dialog.
            cplGameGuideLiveData.setValue(((HomePopHelper.PopResult.GameList) data).getGameList());
        } else if (data instanceof HomePopHelper.PopResult.NoPop) {
            // cpl 游戏 tab引导
            cplGameTabGuideUILiveData.setValue(true);
        }
    }


    /**
     * Works like the cold start but has no WeChat case; it also stops while the update dialog or
     * the winning-idea dialog is showing, so neither the reward check nor a pop-up request runs on
     * top of them.
     */
    public void hotStartBall(@Nullable String crashedEvent) {
        // 如果登陆了，不处理
        if (UserSessionCache.getInstance().isSignedIn()) return;

        // 弹出更新弹窗时，不执行后续操作
        if (AppUpdateDialog.Companion.isShowing()) return;

        // 弹出游戏秘籍弹窗时，不执行后续操作
        if (EmbedGameWinningIdeaV2Dialog.Companion.isShowing()) return;

        // 检查cpl 登陆后奖励是否可以领取
        checkCplReward();

        String event = StringUtils.null2Length0(crashedEvent);

        // 请求弹窗
        homePopHelper.onHotStart(event,(showing, result, buryingPointModule,buryingPointEvent) -> {
            homePopResultParse(result);
        });
    }

    /**
     * Runs with no sign-in or dialog checks, so the helper alone decides whether a pop-up follows
     * a resume.
     */
    public void homeActResume(@Nullable String crashedEvent) {
        String event = StringUtils.null2Length0(crashedEvent);
        homePopHelper.onHomeActResume(event,(showing, result, buryingPointModule,buryingPointEvent) -> {
            homePopResultParse(result);
        });
    }

    /**
     * ViewModelProvider returns the instance already stored for this owner, so callers share one
     * HomeVm only when they pass the same owner; VmFactory builds it the first time.
     */
    public static HomeVm get(ViewModelStoreOwner owner) {
        return new ViewModelProvider(owner, VmFactory.getInstance()).get(HomeVm.class);
    }

    @Deprecated
    public @Nullable
    GameBean getFirstGameBean() {
        return null;
    }

    @Override
    public void onCleared() {
        super.onCleared();

        // Runs when the owner's ViewModelStore clears this ViewModel; the helper is cancelled
        // after super.onCleared().
        homePopHelper.cancel();
    }

    /**
     * 打开今日宝箱弹窗
     */
    public void openTodayBoxDetailDialog() {
        // When the helper holds no box, the dialog LiveData keeps its previous value and observers
        // are not notified.
        TaskStatusInfo item = homePopHelper.getPopDialog();
        if(item == null) return;
        openTodayBoxDetailDialogLiveData.setValue(item);
    }

    /**
     * 领取了开箱
     */
    public void receiveTodayBox() {
        // 清空今日宝箱
        homePopHelper.setPopDialog(null);
        // The held box was cleared just above; the entrance is then hidden exactly as
        // hideTodayBoxDetailEnter does, and both only ever post true.
        todayBoxDetailEnterHideLiveData.setValue(true);
    }

    /**
     * 展示今日宝箱入口
     */
    public void showTodayBoxDetailEnter() {
        // Same lookup as openTodayBoxDetailDialog, but the item goes to the entrance LiveData
        // rather than the dialog one.
        TaskStatusInfo item = homePopHelper.getPopDialog();
        if(item == null) return;

        todayBoxDetailEnterLiveData.setValue(item);
    }

    /**
     * Snapshot of a game list for observers; the three factories differ only in loaded and
     * recentlyPlayed, and each accepts a null games list.
     */
    public static class GameListState {
        public boolean loaded;
        public RecentlyPlayBean recentlyPlayed;
        public List<GameBean> games;
        public boolean hasMore;

        public static GameListState ofGames(@Nullable List<GameBean> games, boolean hasMore) {
            GameListState state = new GameListState();
            state.recentlyPlayed = null;
            // ofGames is the only factory that leaves loaded false.
            state.loaded = false;
            state.games = games;
            state.hasMore = hasMore;
            return state;
        }

        public static GameListState ofRecentAndGames(@Nullable RecentlyPlayBean recentlyPlayed, @Nullable List<GameBean> games, boolean hasMore) {
            GameListState state = new GameListState();
            state.recentlyPlayed = recentlyPlayed;
            // Only this factory carries a recently played entry; the other two set it to null.
            state.loaded = true;
            state.games = games;
            state.hasMore = hasMore;
            return state;
        }

        public static GameListState ofGamesLoaded(@Nullable List<GameBean> games, boolean hasMore) {
            GameListState state = new GameListState();
            state.recentlyPlayed = null;
            state.loaded = true;
            state.games = games;
            state.hasMore = hasMore;
            return state;
        }

    }
}
