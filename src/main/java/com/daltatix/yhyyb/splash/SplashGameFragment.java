/*
 * Runs a game inside the splash stage: once the view exists it starts the inherited loading state
 * and launches a game from two bundle arguments. A launch starts first-load timing, builds a
 * CardInfo from the game type and coin, and dispatches it through the bridge proxy. On a first
 * load, showErrorView posts a GoMainEvent and marks the load as failed instead of showing the
 * inherited error view, and hasError keeps that from repeating. The splash ad, the no-network
 * dialog and all video and question hooks are turned off or do nothing here.
 */
package com.daltatix.yhyyb.splash;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.daltatix.yhyyb.game.bussiness.container.GameContainerFragment;
import com.daltatix.yhyyb.utils.WanUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.AdCallback;
import unnamed.CardInfo;
import unnamed.GoMainEvent;
import unnamed.StringDecoder;

public class SplashGameFragment extends GameContainerFragment {

    /**
     * Set after the first failed first load, so the GoMainEvent post and markLoadError run at most
     * once per fragment instance.
     */
    private boolean hasError = false;

    public void runGame(String gameType, String coin) {
        realRunGame(gameType, coin);
    }


    private void realRunGame(String gameType, String coin) {
        // Timing starts before the CardInfo is built and dispatched.
        startRecordFirstLoadTime();
        CardInfo cardInfo = CardInfo.Factory.create(gameType, coin);
        getBridgeInterfaceProxy().dispatch(StringDecoder.decode(""), cardInfo);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts before the arguments are checked, so it is shown even when there are no
        // arguments and no game is launched.
        super.startLoading();
        Bundle data = getArguments();
        // StringUtils.null2Length0 turns a missing key into a zero-length string, so runGame never
        // receives null.
        if (data != null) {
            // 启动加载游戏
            runGame(StringUtils.null2Length0(data.getString(StringDecoder.decode(""))), StringUtils.null2Length0(data.getString(StringDecoder.decode(""))));
        }
    }


    @Override
    public boolean needSplashAd() {
        // Returning false opts this container out of the splash ad.
        return false;
    }

    @Override
    public void finishGameLaunch() {
        super.finishGameLaunch();
    }

    @Override
    public void showNoNetworkDialog() {
        // ignore
    }

    @Override
    public void showErrorView() {
        // 当首次加载游戏的时候，
        if (!isFirstLoadGame()) {
            super.showErrorView();
        } else {
            if (hasError) return;
            Activity activity = getActivity();
            // A detached fragment returns before hasError is set, so a later call can still post
            // the event.
            if (activity == null) return;
            EventBus.getDefault().post(new GoMainEvent());
            hasError = true;
            super.markLoadError();
        }
    }


    @Override
    public void exitPage() {
        WanUtil.returnHomeOrOpenWithMessage(StringDecoder.decode(""));
    }

    @Override
    public void showVideoView() {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void playNextVideo() {

    }

    @Override
    public void playLastVideo() {

    }

    @Override
    public void setUserAgeVideoType(@NonNull String age) {

    }

    @Override
    public void reportAnswer(int postion) {

    }

    @Override
    public void setUserGenderVideoType(@NonNull String gender) {

    }

    @Override
    public void setVideoQuestionListener(@NonNull AdCallback listener) {

    }

    @Override
    public void hideVideoView() {

    }

    @Override
    public boolean launchH5Page(@NonNull JSONObject jsonObject) {
        return super.launchH5Page(jsonObject);
    }

    @Override
    public void handleEvent(@NonNull JSONObject jsonObject, @NonNull AdCallback listener) {
        super.handleEvent(jsonObject, listener);
    }

}
