/*
 * Handles the broadcast that follows pinning a game shortcut. It ignores anything that lacks
 * pinShortcutAction or a non-empty game id and name. Otherwise it logs, shows a toast built from
 * the name, and passes the id, the name and a third extra to ShortcutHelper.markPinSuccess.
 */
package com.daltatix.yhyyb.embedded_game.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Objects;

import unnamed.Logger2;
import unnamed.ShortcutHelper;
import unnamed.StringDecoder;

/**
 * 接收游戏快捷方式添加到桌面之后的广播，显示Toast并记录结果
 */
public class PinGameShortcutReceiver extends BroadcastReceiver {
    /**
     * Only intents whose action equals this decoded value get past the filter in onReceive.
     */
    public static final String pinShortcutAction = StringDecoder.decode("");

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every delivery is handed to the push tracking helper before any check, including
        // broadcasts that are then ignored.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

        if (context == null) {
            return;
        }
        if (intent == null) {
            return;
        }
        // Objects.equals accepts a null action, which simply fails the match.
        if (!Objects.equals(intent.getAction(), pinShortcutAction)) {
            return;
        }

        final String gameId = intent.getStringExtra(StringDecoder.decode(""));
        final String gameName = intent.getStringExtra(StringDecoder.decode(""));
        // StringUtils.isEmpty treats null and an empty string alike, so a missing or blank id or
        // name stops here before any toast.
        if (StringUtils.isEmpty(gameId) || StringUtils.isEmpty(gameName)) {
            return;
        }

        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + gameId + StringDecoder.decode("") + gameName);
        // The toast text is the game name plus a decoded suffix. After it, null2Length0 turns a
        // missing third extra into an empty string, so markPinSuccess never receives null in that
        // argument.
        ToastUtils.showShort(gameName + StringDecoder.decode(""));
        // 标记成功信息
        ShortcutHelper.markPinSuccess(gameId, gameName, StringUtils.null2Length0(intent.getStringExtra(StringDecoder.decode(""))));
    }
}
