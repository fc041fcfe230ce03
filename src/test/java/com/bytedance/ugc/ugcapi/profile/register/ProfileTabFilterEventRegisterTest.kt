package com.bytedance.ugc.ugcapi.profile.register

import com.bytedance.ugc.ugcapi.profile.event.ProfileTabFilterActionEvent
import com.bytedance.ugc.ugcapi.profile.inter.IProfileTabFilterRefresh
import com.ss.android.messagebus.BusProvider
import org.junit.Assert.assertEquals
import org.junit.Test

class ProfileTabFilterEventRegisterTest {

    @Test
    fun listenerWithoutFilterKeyGetsTheEvent() {
        val got = mutableListOf<ProfileTabFilterActionEvent>()
        val register = ProfileTabFilterEventRegister(object : IProfileTabFilterRefresh {
            override fun onTabFilterAction(event: ProfileTabFilterActionEvent) { got += event }
            override val filterKey: String? = null
        })
        val event = ProfileTabFilterActionEvent()
        BusProvider.register(register)
        try {
            BusProvider.post(event)
        } finally {
            BusProvider.unregister(register)
        }
        assertEquals(listOf(event), got)
    }
}
