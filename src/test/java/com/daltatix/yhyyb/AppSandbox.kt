/*
 * Tests get a backend answering a default success body, tracked activities and a polling wait;
 * teardown releases all three.
 */
package com.daltatix.yhyyb

import android.app.Activity
import android.os.Looper
import backend.BackendStandIn
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Base of the app's Robolectric tests: the backend stand-in answers every request with
 * [backend]'s document; Robolectric makes a new MainApplication for each test in one process,
 * so the Koin that its onCreate starts is stopped after each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppSandbox {

    protected lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        backend = BackendStandIn.start("""{"code":0,"msg":"","data":{}}""")
    }

    /**
     * Controllers whose activities teardown must destroy; only those passed to setUp are tracked.
     */
    private val openActivities = mutableListOf<ActivityController<*>>()

    /** Sets up [controller]'s activity and destroys it after the test, so that it does not go on working in the next. */
    protected fun <T : Activity> setUp(controller: ActivityController<T>): ActivityController<T> =
        controller.setup().also { openActivities += it }

    @After
    fun stopApp() {
        try {
            // Already destroyed activities are skipped, and the rest go through pause, stop and
            // destroy in lifecycle order.
            openActivities.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        } finally {
            // In finally, so a failing teardown still frees the backend and stops Koin for the
            // next test.
            backend.stop()
            stopKoin()
        }
    }

    /** Runs the main looper (app time and real time, for network replies) until [done] holds. */
    protected fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out")
            // Advances the looper's clock 50 ms, running anything due, then sleeps 10 ms of real
            // time so network threads can answer; passing the deadline throws AssertionError.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
