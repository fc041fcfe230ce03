package com.bytedance.article.common.model.feed

import org.junit.Assert.assertEquals
import org.junit.Test

class CategoryItemTest {

    @Test
    fun equalItemsCollapseInHashSet() {
        val first = CategoryItem("news", "新闻")
        val second = CategoryItem("news", "新闻").apply { selected = true }
        assertEquals(first, second)
        assertEquals(1, hashSetOf(first, second).size)
    }
}
