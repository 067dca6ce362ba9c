// Stand-in for the ad SDK's ad listener (its package was lost; the SDK cannot be had). The app's
// listeners override these callbacks under several names (one per decompiled copy), so every name is
// here with an empty default; InterstitialAd calls each name of an event:
//   no ad: onAdFailed(msg);
//   a finished plain ad: onAdLoaded, onAdPrepared, and after show: onAdShow/onAdShown/onAdShowed/
//   onAdExposed/onAdImpression/onAdOpened/onAdReady, onAdStart/onAdStarted/onAdVideoStart,
//   onAdReward/onAdRewarded, onAdComplete/onAdCompleted/onAdEnd, onAdClosed.
package unnamed;

public interface AdListener {
    default void onAdLoaded() {
    }

    default void onAdPrepared() {
    }

    default void onAdFailed(String msg) {
    }

    default void onAdShow() {
    }

    default void onAdShown() {
    }

    default void onAdShowed() {
    }

    default void onAdExposed() {
    }

    default void onAdImpression() {
    }

    default void onAdOpened() {
    }

    default void onAdReady() {
    }

    default void onAdStart() {
    }

    default void onAdStarted() {
    }

    default void onAdVideoStart() {
    }

    default void onAdReward() {
    }

    default void onAdRewarded() {
    }

    default void onAdComplete() {
    }

    default void onAdCompleted() {
    }

    default void onAdEnd() {
    }

    default void onAdClosed() {
    }

    default void onAdDismiss() {
    }

    default void onAdClicked() {
    }

    default void onSkippedVideo() {
    }

    default void onAdSkipped() {
    }

    default void onAdPlayError() {
    }

    default void onAdError(AdError error) {
    }

    default void onAdError(AdErrorInfo errorInfo) {
    }

    default void onError(AdErrorInfo errorInfo) {
    }

    default void onAdLoadFailed(AdError error) {
    }

    default void onAdPreloadError(AdError error) {
    }

    default void onAdRenderError(AdError error) {
    }

    default void onAdShowError(AdShowError showError) {
    }

    default void onAdShowFailed(AdShowError showError) {
    }

    default void onAdFailedToShow(AdErrorInfo errorInfo) {
    }
}
