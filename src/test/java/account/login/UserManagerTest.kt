package account.login

import account.service.AccountSettings
import com.android.community.supreme.base.SupremeApplication
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.served
import com.android.community.supreme.settle
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserManagerTest {
    @Test
    fun registeredOnlyMovesToTrueAndIsReadBackPerUser() {
        val account = AccountSettings.getInstance(RuntimeEnvironment.getApplication())
        account.login(42L, "sec", "session", "name", "")
        val manager = UserManager(UserInfo2(account))
        assertFalse(manager.isRegistered())
        manager.setRegistered(true)
        manager.setRegistered(false)
        assertTrue(manager.isRegistered())
        manager.config.storeInt("key_user_create_group_limit", 5)
        val reloaded = UserManager(UserInfo2(account)).apply { loadUserInfo() }
        assertTrue(reloaded.userInfo.registered)
        assertEquals(5, reloaded.userInfo.createGroupLimit)
        assertEquals(42L, reloaded.userInfo.userId)
        assertTrue(reloaded.userInfo.isLoggedIn)
    }

    @Test
    @Config(application = SupremeApplication::class)
    fun statusCheckKeepsCreatedGroupCountAndLimit() {
        val status = CommonApi.CheckUserStatusResponse.newBuilder().setCreateGroupCount(2).setCreateGroupLimit(5).build().toByteArray()
        served("/supreme/user/status" to status) {
            GlobalScope.launch { UserManagerImpl.checkUserStatus() }
            settle()
        }
        val reloaded = UserManager(UserInfo2(UserManagerImpl.accountManager)).apply { loadUserInfo() }
        assertEquals(2, reloaded.userInfo.createGroupCount)
        assertEquals(5, reloaded.userInfo.createGroupLimit)
    }
}
