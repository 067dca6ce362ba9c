/*
 * Gives AdListener empty bodies for its load, show, error, reward, click and close callbacks; the
 * class is open, so subclasses override only the events they need.
 */
package unnamed

open class EmptyAdListener : AdListener {
    override fun onAdLoaded() {}
    override fun onAdFailed(msg: String?) {}
    override fun onAdStarted() {}
    override fun onAdCompleted() {}
    override fun onAdShown() {}
    override fun onAdShowError(showError: AdShowError?) {}
    override fun onAdRewarded() {}
    override fun onAdError(error: AdError?) {}
    override fun onAdRenderError(error: AdError?) {}
    override fun onAdExposed() {}
    override fun onAdClicked() {}
    override fun onSkippedVideo() {}
    override fun onAdClosed() {}
}
