package app.cell.handler

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class StashTest {
    @Test
    fun keepsEntriesPerClassAndKeyAndNullClears() {
        val stash = Stash()
        assertNull(stash.stashPop(String::class.java))
        stash.stash(String::class.java, "a")
        stash.stash(String::class.java, "b", "other")
        stash.stashList(Int::class.javaObjectType, listOf(1, 2))
        assertEquals("a", stash.stashPop(String::class.java))
        assertEquals("b", stash.stashPop(String::class.java, "other"))
        assertEquals(listOf(1, 2), stash.stashPopList(Int::class.javaObjectType))
        // a pop leaves the entry; stashing null removes it
        assertEquals("a", stash.stashPop(String::class.java))
        stash.stash(String::class.java, null)
        assertNull(stash.stashPop(String::class.java))
        assertEquals("b", stash.stashPop(String::class.java, "other"))
    }
}
