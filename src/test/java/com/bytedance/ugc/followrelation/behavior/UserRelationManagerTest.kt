package com.bytedance.ugc.followrelation.behavior

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.account.api.IAccountService
import com.bytedance.services.account.api.SpipeDataService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserRelationManagerTest {

    @Test
    fun loginAsAnotherAccountDropsCachedTopicRelations() {
        var uid = 1L
        val spipe = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SpipeDataService::class.java)) { _, m, _ ->
            when (m.name) { "isLogin" -> true; "getUserId" -> uid; else -> null }
        } as SpipeDataService
        val account = object : IAccountService {
            override fun getSpipeData() = spipe
            override fun getConfigObject(authType: String?) = null
        }
        ServiceManager.registerService(IAccountService::class.java, account)
        try {
            val manager = UserRelationManager()
            manager.userId = 1L
            manager.topicRelations[7L] = 0
            uid = 2L
            manager.accountRefreshListener.onAccountRefresh(true, 0)
            assertTrue(manager.topicRelations.isEmpty())
        } finally {
            ServiceManager.unregisterService(IAccountService::class.java, account)
        }
    }
}
