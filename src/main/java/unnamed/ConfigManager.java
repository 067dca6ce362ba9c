/*
 * A single app-wide instance that starts games through GameBusinessSdk. It routes outside requests
 * either through the splash or back to the home page, and it forwards dialog results to the game
 * container. It keeps only in-memory state (launch count, custom mode, activation strings), so all
 * of it resets when the process dies. routeGame relies on isColdStart to choose the path.
 */
package unnamed;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk;
import com.daltatix.yhyyb.game.bussiness.container.GameContainerActivity;
import com.daltatix.yhyyb.home.HomeActivity;
import com.daltatix.yhyyb.splash.SplashActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's side of the game container: it opens games, and hands the game pages what the
 * app's H5 dialogs (withdraw, reward detail, cash back) report when they close.
 */
public class ConfigManager {
    /**
     * Built eagerly at class load, so getInstance never returns null.
     */
    private static final ConfigManager INSTANCE = new ConfigManager();

    /** Set when a game was opened from a list click. */
    public boolean launchFlag;
    private int launchCount;
    private boolean customMode;
    private String activateResponse = "";
    private String activateData = "";

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** Opens the game in the game container. */
    public void launchGame(String gameId, String gameName) {
        // Counts every launch, including those reached through routeGame and setPendingGame; the
        // count is never reset.
        launchCount++;
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + gameId + StringDecoder.decode("") + gameName);
        // The container event carries the normal-game type and the game id; gameName is only
        // logged.
        GameBusinessSdk.INSTANCE.sendContainerEvent(GameContainerActivity.TYPE_GAME_NORMAL, gameId);
    }

    /** A game asked for from outside (widget, notification): through the splash when the app is not up yet. */
    public void routeGame(String gameId, String gameName) {
        // With no HomeActivity in the stack, the request goes to the splash with both values;
        // otherwise home is brought back first.
        if (isColdStart()) {
            SplashActivity.launchWithGame(Utils.getApp(), gameId, gameName);
        } else {
            // false keeps HomeActivity itself and finishes only the activities above it.
            ActivityUtils.finishToActivity(HomeActivity.class, false);
            setPendingGame(gameId, gameName);
        }
    }

    /** The home page is back on top: the game opens from there. */
    public void setPendingGame(String gameId, String gameName) {
        // Launches immediately; no pending state is kept.
        launchGame(gameId, gameName);
    }

    public boolean isColdStart() {
        // Checks the whole stack, not just the top, so any HomeActivity instance counts as warm.
        return !ActivityUtils.isActivityExistsInStack(HomeActivity.class);
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public boolean isCustomMode() {
        return customMode;
    }

    public void setCustomMode(boolean customMode) {
        this.customMode = customMode;
    }

    /** The device activation answer (response and data) of the splash. */
    public void saveActivateResult(String response, String data) {
        // Null becomes an empty string, so the stored fields are never null.
        activateResponse = response != null ? response : "";
        activateData = data != null ? data : "";
    }

    /** The stored profile (VIP state) changed. */
    public void onProfileUpdated() {
        // Posts a new VipChangeEvent on EventBus's default bus for any registered subscriber.
        EventBus.getDefault().post(new VipChangeEvent());
    }

    // What the app's H5 dialogs report when they close, handed to the game container (driverId = the container's id)

    public void updateAmount(double amount, String driverId) {
        // Each method from here down passes its arguments unchanged to one GameBusinessSdk notify
        // call.
        GameBusinessSdk.INSTANCE.notifyProgress(amount, driverId);
    }

    public void saveDismissState(boolean isDouble, String driverId) {
        GameBusinessSdk.INSTANCE.notifyStatus(isDouble, driverId);
    }

    public void onWithdrawDismiss(boolean loadedIsSuccess, String driverId) {
        GameBusinessSdk.INSTANCE.notifyResult(loadedIsSuccess, driverId);
    }

    public void onRewardDetailDismissed(boolean isProgress, boolean isIcon, boolean isGoldEgg, boolean isTaskSuccess, String driverId) {
        GameBusinessSdk.INSTANCE.notifyFlags(isProgress, isIcon, isGoldEgg, isTaskSuccess, driverId);
    }

    /**
     * Unlike the other notify calls, this one carries no driverId.
     */
    public void onCashBackRedPacketDismissed(String ref) {
        GameBusinessSdk.INSTANCE.notifyMessage(ref);
    }
}
