// Stand-in for the in-house SDK's game-account sign-in answer (com.yao.guang, not to be had); the
// app only receives it in a failure callback and reads nothing from it.
package com.yao.guang.pack.bean;

public class GameAccountLoginResponse {
}
