package com.ss.android.account.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseUserTest {

    @Test
    public void relationFlagsParseIntoTheStatusSharedByTheUserId() throws Exception {
        BaseUser user = new BaseUser(4242L);
        user.extractFields(new JSONObject(
                "{\"is_following\":1,\"is_followed\":\"true\",\"is_blocking\":0,\"message_user_id\":77}"));

        // Another instance of the same user sees the flags through the shared status.
        BaseUser same = new BaseUser(4242L);
        assertTrue(same.isFollowing());
        assertTrue(same.isFollowed());
        assertFalse(same.hasBlockRelation());
        assertEquals(77L, user.mMessageUserId);

        // Absent keys keep their values; what toJson writes parses back the same.
        user.extractFields(new JSONObject("{\"is_blocked\":true}"));
        assertTrue(same.hasBlockRelation());
        BaseUser copy = new BaseUser(4343L);
        copy.extractFields(user.toJson());
        assertEquals(user.toJson().toString(), copy.toJson().toString());
        assertTrue(copy.isFollowing() && copy.isBlocked() && !copy.isBlocking());
    }
}
