package com.bytedance.ugc.ugcbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UGCInfoLiveDataTest {
    static class Holder implements UGCInfoLiveData.InfoHolder {
        long groupId; String mapStr; boolean digg; int diggNum; int commentNum; int repostNum;
        Holder(long groupId, String mapStr) { this.groupId = groupId; this.mapStr = mapStr; }
        public long getGroupId() { return groupId; }
        public boolean isDelete() { return false; }
        public int getCommentNum() { return commentNum; }
        public boolean isDigg() { return digg; }
        public int getDiggNum() { return diggNum; }
        public boolean isBury() { return false; }
        public int getReadNum() { return 0; }
        public boolean isRepin() { return false; }
        public int getRepostNum() { return repostNum; }
        public String getGroupIdMapStr() { return mapStr; }
    }

    @Test
    public void obtainMergesHolderUnderMaskAndSyncsMapStrEntry() {
        Holder h = new Holder(1001L, null);
        h.diggNum = 5; h.commentNum = -3; h.repostNum = 2;
        UGCInfoLiveData data = UGCInfoLiveData.obtain(h);
        assertSame(data, UGCInfoLiveData.getByGroupId(1001L));
        assertEquals(0, data.commentNum);
        assertEquals(2, data.repostNum);
        data.setDigg(true);
        assertEquals(6, data.diggNum);
        // 0x8 keeps the cached digg flag and takes only the count
        h.diggNum = 10;
        UGCInfoLiveData.obtain(h, 0x8);
        assertTrue(data.digg);
        assertEquals(10, data.diggNum);

        Holder m = new Holder(2002L, "2002_7");
        m.commentNum = 4; m.digg = true;
        UGCInfoLiveData mapped = UGCInfoLiveData.obtain(m);
        assertEquals(2002L, mapped.groupId);
        assertEquals(1, mapped.diggNum);
        shadowOf(Looper.getMainLooper()).idle();
        UGCInfoLiveData byId = UGCInfoLiveData.getByGroupId(2002L);
        assertEquals(4, byId.commentNum);
        assertTrue(byId.digg);
        assertEquals(1, byId.diggNum);
    }
}
