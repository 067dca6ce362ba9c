/*
 * Decides whether the X5 web core must be installed first, obtains a core file from the app's
 * assets or from a download when it must, installs that file and then runs the QbSdk
 * pre-initialization. Each entry point computes the same three checks: the reflected support flag,
 * API 34 or later, and the current TBS version. It then branches on hasInit, where true means a
 * core file is fetched first and false means initTbsCore runs directly. Fetching always leads to
 * installLocalCore, whose install-finished callback calls initTbsCore with the measured timings.
 * initTbsCore's view-init callback is the only place that sets initialized, sends the timing event
 * and notifies the game SDK listeners.
 */
package unnamed

import android.app.Application
import android.os.Build
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ThreadUtils
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

class TbsInitializer {

    companion object {
        private val TAG = StringDecoder.decode("")
        private val downloadUrl = StringDecoder.decode("")
        /**
         * This version number is passed to QbSdk.installLocalTbsCore for both the copied and the
         * downloaded core file.
         */
        private const val CORE_VERSION = 46141
    }

    /**
     * Becomes true only inside the preInit view callback, whatever its finish value; isInitialized
     * and the guard in initWithOptionalDelay read it.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Assets-based path: when hasInit holds, it copies the bundled core off the calling thread and
     * installs it, otherwise it initializes at once with zero timings.
     */
    private fun checkAndInit(application: Application) {

        val tbsSupported = isTbsSupported()
        val api34 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
        val tbsVersion = QbSdk.getTbsVersion(application)
        GameLog.info(
            TAG,
            StringDecoder.decode("")
                    + tbsSupported
                    + StringDecoder.decode("")
                    + tbsVersion
                    + StringDecoder.decode("")
                    + api34
        )

        // hasInit is true only below API 34, with support reported and no installed core (version
        // 0 or less); for example, API 33, supported and version 0 gives true, while any API 34
        // device skips installation.
        val hasInit = !api34 && tbsSupported && tbsVersion <= 0
        if (hasInit) {
            copyCoreFromAssets(application)
        } else {
            initTbsCore(application, false, StringDecoder.decode(""), 0, 0)
        }
    }

    private fun copyCoreFromAssets(application: Application) {
        // The copy runs on a ThreadUtils IO thread; the result pair carries the target path and
        // the elapsed copy time in milliseconds.
        ThreadUtils.executeByIo(object : ThreadUtils.Task<Pair<String, Long>>() {
            override fun doInBackground(): Pair<String, Long> {
                val start = System.currentTimeMillis()
                val fp = StringDecoder.decode("")
                val dir = PathUtils.join(PathUtils.getExternalAppFilesPath(), StringDecoder.decode(""))
                val path = PathUtils.join(dir, fp)
                FileUtils.createOrExistsDir(dir)
                // Any file already at the target path is deleted first, so the asset copy always
                // writes a fresh file.
                if (FileUtils.isFileExists(path)) {
                    GameLog.debug(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    FileUtils.delete(path)
                }
                ResourceUtils.copyFileFromAssets(
                    StringDecoder.decode(""),
                    path
                )
                val d = System.currentTimeMillis() - start
                GameLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + d)
                return Pair(path, d)
            }

            // Hands the copied file to installation, passing the copy time in the slot that
            // initTbsCore later records as download time.
            override fun onSuccess(pair: Pair<String, Long>) {
                installLocalCore(application, pair.first, StringDecoder.decode(""), pair.second)
            }

            // A failed copy is only logged, so no initialization follows and initialized stays
            // false.
            override fun onFail(t: Throwable?) {
                t?.printStackTrace()
                GameLog.error(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + t?.message.orEmpty()
                )
            }

            override fun onCancel() {}
        })
    }

    /**
     * Download-based counterpart of checkAndInit, with the same hasInit branching.
     */
    private fun initOrDownload(application: Application) {
        val tbsSupported = isTbsSupported()
        val api34 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
        val tbsVersion = QbSdk.getTbsVersion(application)
        GameLog.info(
            TAG,
            StringDecoder.decode("")
                    + tbsSupported
                    + StringDecoder.decode("")
                    + tbsVersion
                    + StringDecoder.decode("")
                    + api34
        )

        val hasInit = !api34 && tbsSupported && tbsVersion <= 0
        if (hasInit) {
            downloadCore(application)
        } else {
            initTbsCore(application, false, StringDecoder.decode(""), 0, 0)
        }
    }

    /**
     * Downloads the core into the same external files directory used by the asset copy, then
     * installs it; fallback true adds one extra request header and is recorded in the tracking
     * event.
     */
    private fun downloadCore(application: Application, fallback: Boolean = false) {
        // Declared as var because the listener's success callback reads it, and it only receives
        // the real start time after start() below.
        var start: Long = 0
        val fp = StringDecoder.decode("")
        val dir = PathUtils.join(PathUtils.getExternalAppFilesPath(), StringDecoder.decode(""))
        val path = PathUtils.join(dir, fp)
        FileUtils.createOrExistsDir(dir)
        val downloadTask = Downloader.getInstance()
            .create(downloadUrl)
            .setPath(path)
            .prepare()
            .setListener(object : DownloadListener {
                override fun onDownloadStart(task: DownloadTask?, blockCount: Int, downloadedSize: Int) {
                    GameLog.info(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }

                override fun onDownloadProgress(task: DownloadTask?, currentSize: Int, totalSize: Int) {
                    // Float arithmetic keeps the fraction before conversion: 512 of 2048 gives
                    // 51200.0 / 2048 = 25.
                    val percent = (currentSize * 100.0F / totalSize).toInt()
                    GameLog.info(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + percent
                    )
                }

                override fun onDownloadResumed(task: DownloadTask?, blockCount: Int, downloadedSize: Int) {
                }

                // The elapsed download time goes to installLocalCore, which passes it on to
                // initTbsCore for the tracking event.
                override fun onDownloadSuccess(task: DownloadTask?) {
                    val d = System.currentTimeMillis() - start
                    GameLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + d)
                    installLocalCore(application, path, StringDecoder.decode(""), d)
                }

                // Cancellation is only logged, and no initialization is started from here.
                override fun onDownloadCancelled(task: DownloadTask?) {
                    GameLog.info(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }

                // On failure, initialization still proceeds, with no local core and zero timings.
                override fun onDownloadFailed(task: DownloadTask?, e: Throwable?) {
                    GameLog.info(StringDecoder.decode(""), StringDecoder.decode("") + e?.message)
                    initTbsCore(application, false, StringDecoder.decode(""), 0, 0)
                }
            })
        if (fallback) {
            downloadTask.addHeader(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        }
        downloadTask.start()
        // The timestamp is taken after start() returns, and the success callback measures from
        // this point.
        start = System.currentTimeMillis()
        // The tracking event records whether the fallback header was added and which URL was
        // requested.
        val data = JSONObject()
        data.put(StringDecoder.decode(""), fallback)
        data.put(StringDecoder.decode(""), downloadUrl)
        EventTracker.track(StringDecoder.decode(""), data)
    }

    /**
     * Resets QbSdk, registers an install listener that times the installation, then installs the
     * given file; that listener is what continues the chain into initTbsCore with installLocal
     * true.
     */
    private fun installLocalCore(application: Application, path: String, flag: String, download: Long) {
        GameLog.info(TAG, StringDecoder.decode("") + path)
        val start = System.currentTimeMillis()
        QbSdk.reset(application)
        QbSdk.setTbsListener(object : TbsListener {
            override fun onDownloadFinish(progress: Int) {
            }

            override fun onInstallFinish(errorCode: Int) {
                val d = System.currentTimeMillis() - start
                GameLog.debug(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + errorCode + StringDecoder.decode("") + d
                )
                // flag becomes the JSON key under which initTbsCore records the download time.
                initTbsCore(application, true, flag, download, d)
            }

            override fun onDownloadProgress(progress: Int) {
            }
        })
        QbSdk.installLocalTbsCore(application, CORE_VERSION, path)
    }

    /**
     * 通过反射调用静态方法取得实例，再读取实例方法返回的布尔结果
     */
    private fun isTbsSupported(): Boolean {
        // Returns false below API 21, when the class, either method or the instance is absent,
        // when the check yields a non-Boolean, or when any step throws.
        try {
            if (Build.VERSION.SDK_INT < 21) {
                return false
            }
            val clazz = Class.forName(StringDecoder.decode("")) ?: return false
            val instanceMethod = clazz.getDeclaredMethod(StringDecoder.decode("")) ?: return false
            val instance = instanceMethod.invoke(null) ?: return false
            val checkMethod = clazz.getDeclaredMethod(StringDecoder.decode("")) ?: return false
            val onlyDownload = checkMethod.invoke(instance)
            if (onlyDownload is Boolean) {
                return onlyDownload
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return false
    }

    /**
     * Does nothing once initialized. When hasInit holds, firstPage defers the download on the UI
     * thread with the fallback header, and otherwise the download starts at once. When hasInit is
     * false, this method starts no initialization.
     */
    fun initWithOptionalDelay(application: Application, firstPage: Boolean) {
        if (isInitialized()) {
            return
        }
        val tbsSupported = isTbsSupported()
        val api34 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
        val tbsVersion = QbSdk.getTbsVersion(application)
        GameLog.info(
            TAG,
            StringDecoder.decode("")
                    + tbsSupported
                    + StringDecoder.decode("")
                    + tbsVersion
                    + StringDecoder.decode("")
                    + api34
        )

        val hasInit = !api34 && tbsSupported && tbsVersion <= 0
        if (hasInit) {
            if (firstPage) {
                GameLog.info(TAG, StringDecoder.decode(""))
                // 延迟 60 秒后再下载内核
                ThreadUtils.runOnUiThreadDelayed({
                    downloadCore(application, true)
                }, 60000)
            } else {
                downloadCore(application)
            }
        }
    }

    /**
     * 初始化 X5 内核，需要时先下载内核
     */
    fun startInit(application: Application) {
        initOrDownload(application)
    }

    /**
     * Final step of every path: applies two boolean TBS settings, forces a QbSdk field only after
     * a local install, and starts preInit; localVersion is used as a JSON key, and the two longs
     * are the fetch and install times in ms, 0 when nothing was installed.
     */
    private fun initTbsCore(
        application: Application,
        installLocal: Boolean,
        localVersion: String,
        downloadTbsCore: Long,
        installTbsCore: Long,
    ) {
        val start = System.currentTimeMillis()
        // Clears the install listener registered by installLocalCore, so that listener is no
        // longer attached during pre-initialization.
        QbSdk.setTbsListener(null)
        val map = HashMap<String, Any>(2)
        map.put(StringDecoder.decode(""), true)
        map.put(StringDecoder.decode(""), true)
        QbSdk.initTbsSettings(map)
        if (installLocal) {
            GameLog.debug(
                TAG,
                StringDecoder.decode("") + QbSdk.isEnableX5WithoutRestart()
            )
            // Only after a local install is a QbSdk static field set to true by reflection; the
            // logs before and after show isEnableX5WithoutRestart on either side of the change.
            ReflectUtils.reflect(QbSdk::class.java)
                .field(StringDecoder.decode(""), true)
            GameLog.debug(
                TAG,
                StringDecoder.decode("") + QbSdk.isEnableX5WithoutRestart()
            )
        }
        QbSdk.preInit(application, true, object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(finish: Boolean) {
                val d = System.currentTimeMillis() - start
                // Set regardless of finish, so isInitialized reports that this callback ran, not
                // that X5 loaded.
                initialized.set(true)
                GameLog.debug(
                    StringDecoder.decode(""),
                    StringDecoder.decode("") + finish + StringDecoder.decode("") + d
                )
                val data = JSONObject()
                data.put(localVersion, downloadTbsCore)
                data.put(StringDecoder.decode(""), installTbsCore)
                data.put(StringDecoder.decode(""), d)
                data.put(StringDecoder.decode(""), finish)
                EventTracker.track(StringDecoder.decode(""), data)
                // Every listener held by GameBusinessSdk receives the same finish value.
                GameBusinessSdk.instance.getListeners().forEach {
                    it.onViewInitFinished(finish)
                }
            }

            override fun onCoreInitFinished() {
                GameLog.info(
                    StringDecoder.decode(""), StringDecoder.decode("")
                )
            }
        })
        // This is logged right after preInit is called, independent of its callbacks.
        GameLog.debug(
            TAG,
            StringDecoder.decode("") + QbSdk.canLoadX5(application) + StringDecoder.decode("") + QbSdk.getTbsVersion(application)
        )
    }

    /**
     * 初始化 X5 内核，需要时从 assets 复制内核
     */
    fun startCheckedInit(application: Application) {
        checkAndInit(application)
    }

    /**
     * 仅在无需安装内核时初始化
     */
    fun initWithoutDownload(application: Application) {
        val tbsSupported = isTbsSupported()
        val api34 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
        val tbsVersion = QbSdk.getTbsVersion(application)
        GameLog.info(
            TAG,
            StringDecoder.decode("")
                    + tbsSupported
                    + StringDecoder.decode("")
                    + tbsVersion
                    + StringDecoder.decode("")
                    + api34
        )

        val hasInit = !api34 && tbsSupported && tbsVersion <= 0
        // When a core would need installing, nothing runs here and initialized stays false.
        if (!hasInit) {
            initTbsCore(application, false, StringDecoder.decode(""), 0, 0)
        }
    }

    /**
     * Reads the flag that only the preInit view callback sets.
     */
    fun isInitialized() = initialized.get()
}
