package com.daltatix.yhyyb

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {

    @Test
    fun applicationStarts() {
        assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
    }
}
