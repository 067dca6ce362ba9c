/*
 * Hosts a web game in a fragment and wires a WebBridgeInterfaceImp into the base web fragment,
 * forwarding view lifecycle and error-view callbacks to it. onCreateView inflates the binding and
 * passes two launch strings to the bridge. onViewCreated starts collectors on the activity-scoped
 * GameProcessViewModel flows and sets the bridge's kernel version, fallback and mode flags.
 * onDestroyView cancels those collectors and releases the bridge.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.sdk.QbSdk
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessFragmentGameProcessWebBinding
import com.yao.guang.adsource.mediatomsource.EventReporter
import com.yao.guang.adsource.mediatomsource.GameCodeResolver
import com.yao.guang.adsource.mediatomsource.GameConfig
import com.yao.guang.adsource.mediatomsource.ProcessInfoProvider
import com.yao.guang.adsource.mediatomsource.StringResolver
import com.yao.guang.adsource.mediatomsource.Tracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.json.JSONObject

class GameProcessFragment : GameProcessWebFragment() {
    private var binding: WanGameBusinessFragmentGameProcessWebBinding? = null

    private val mainScope = CoroutineScope(Dispatchers.Main)

    @JvmField
    internal var isBusinessRegister = false

    /**
     * Created on first use; requireContext throws if the fragment is not attached at that moment.
     */
    private val bridgeInterfaceImp by lazy { WebBridgeInterfaceImp(requireContext(), this) }

    override fun onDestroyView() {
        super.onDestroyView()
        // cancelChildren, unlike cancel, leaves mainScope usable, so a recreated view can launch
        // new collectors in onViewCreated.
        mainScope.coroutineContext.cancelChildren()
        bridgeInterfaceImp.release()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WanGameBusinessFragmentGameProcessWebBinding.inflate(inflater, container, false)
            .also {
                // With no arguments bundle this block is skipped and the bridge never receives
                // launch arguments; missing keys give empty strings instead.
                arguments?.apply {
                    val primaryValue = getString(StringResolver.decode(""), "")
                    val secondaryValue = getString(StringResolver.decode(""), "")
                    bridgeInterfaceImp.setLaunchArguments(primaryValue, secondaryValue)
                }
            }
        // binding was assigned just above, so the non-null assertion cannot fail here.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            GameProcessViewModel.obtain(it).apply {
                // Each flow gets its own child coroutine because collect suspends until its flow
                // ends; a null gameBusinessRegisterFlow makes that child finish at once.
                mainScope.launch {
                    launch { gameBusinessRegisterFlow?.collect(RegisterCollector(this@GameProcessFragment)) }
                    launch { loadUrlFlow.collect(LoadUrlCollector(this@GameProcessFragment)) }
                    launch { notifyLifecycleFlow.collect(LifecycleCollector()) }
                    launch { notifyGameLifecycleFlow.collect(GameLifecycleCollector(this@GameProcessFragment)) }
                }
            }
        }

        // The TBS version is only passed on when the X5 extension is present.
        if (mWebView?.x5WebViewExtension != null) {
            bridgeInterfaceImp.setGameConfig(GameConfig.TbsConfig(QbSdk.getTbsVersion(context).toString()))
        }
        // Both flags read false when arguments are null or the key is absent.
        val fallbackRequested = arguments?.getBoolean(StringResolver.decode(""), false) ?: false
        val modeFlag = arguments?.getBoolean(StringResolver.decode(""), false) ?: false
        // Only applies when the X5 kernel is not available
        bridgeInterfaceImp.setFallbackWithoutX5(fallbackRequested && mWebView?.x5WebViewExtension == null)
        bridgeInterfaceImp.setModeFlag(modeFlag)
        Tracker.logEvent(
            StringResolver.decode(""),
            StringResolver.decode("")
        )
    }

    override fun getWebViewContainer(): ViewGroup? = binding?.container

    /**
     * Reads the same arguments on every call and reports them with the given status and a code
     * derived from the first argument.
     */
    override fun sensorNeedTimeCy(activityStatus: String) {
        val primaryArg = arguments?.getString(StringResolver.decode("")) ?: ""
        val secondaryArg = arguments?.getString(StringResolver.decode("")) ?: ""
        val resolvedCode = GameCodeResolver.resolve(primaryArg)
        EventReporter.reportStatus(
            activityStatus,
            primaryArg,
            secondaryArg,
            resolvedCode
        )
    }

    /**
     * A hidden error view is reported to the bridge as the game closing, and a shown one as the
     * game starting.
     */
    override fun hideErrorViewFromGP() {
        bridgeInterfaceImp.notifyGameClosed()
    }

    override fun showErrorViewFromGP() {
        super.showErrorViewFromGP()
        bridgeInterfaceImp.notifyGameStarted()
    }

    override fun initBridgeInterface() {
        this.setBridgeInterface(bridgeInterfaceImp)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?) {
        super.onConsoleMessage(consoleMessage)
        // A null console message never equals the decoded string, so nothing is reported then.
        if (consoleMessage?.message() == StringResolver.decode("")) {
            try {
                // Any exception while building or sending the event is dropped, so console
                // handling carries on normally.
                val processInfo = ProcessInfoProvider.get(requireContext().toString())?.currentInfo()
                val eventData = JSONObject().apply {
                    put(StringResolver.decode(""), processInfo?.summary() ?: "")
                    put(StringResolver.decode(""), processInfo?.detail() ?: "")
                    put(StringResolver.decode(""), true)
                }

                EventReporter.reportEvent(
                    StringResolver.decode(""),
                    eventData
                )
            } catch (e: Exception) { }
        }
    }

    /**
     * Empty override, so exitPage calls reaching this fragment do nothing.
     */
    override fun exitPage() { }
}
