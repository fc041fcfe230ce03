package com.ss.android.common.yuzhuang

import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.api.exposed.ExposedManager
import com.bytedance.news.common.settings.internal.GlobalConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewUserClientSettingTest {
    @Test
    fun storedBucketPicksItsGroup() {
        val app = RuntimeEnvironment.getApplication()
        val setting = SettingsManager.obtain(app, NewUserClientSetting::class.java)
        // Settings keep the context they were first made with, which an earlier test may have given.
        GlobalConfig.getContext().getSharedPreferences(NewUserClientSetting::class.java.name, Context.MODE_PRIVATE)
            .edit().putInt("new_user_client_settings_1", 150).commit()
        // Bucket 150 falls in 100..199: group 2, exposed under its vid.
        assertEquals(2, setting.getResult())
        assertTrue(ExposedManager.getInstance(GlobalConfig.getContext()).isExposed("2845081"))
    }
}
