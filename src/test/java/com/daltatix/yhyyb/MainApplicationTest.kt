package com.daltatix.yhyyb

import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class MainApplicationTest : AppSandbox() {

    @Test
    fun applicationStarts() {
        assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
    }
}
