package com.android.community.supreme.business.ui.user.profile.noticecenter

import app.feed.impression.UserAvatarView2
import com.android.community.supreme.asReturningUser
import com.android.community.supreme.click
import com.android.community.supreme.first
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Notice
import com.android.community.supreme.generated.UserOuterClass
import com.android.community.supreme.served
import com.android.community.supreme.showNext
import com.android.community.supreme.startApp
import com.android.community.supreme.texts
import com.android.community.supreme.withText
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Notices: the profile's "通知" opens the notice center, which shows the served comment notice and its age. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NoticesTest {

    @Test
    fun commentNoticeShowsItsAge() {
        // The server gives times in seconds: this comment was written five minutes ago.
        val fiveMinutesAgo = System.currentTimeMillis() / 1000 - 300
        val comment = Notice.Comment.newBuilder().setId(7).setText("路线不错").setCreateTime(fiveMinutesAgo)
            .setUser(UserOuterClass.User.newBuilder().setUid(8).setNickname("山友阿明"))
        val notice = Notice.Notification.newBuilder().setId(1).setType(Notice.NoticeType.CommentNotice)
            .setCreateTime(fiveMinutesAgo).setReply(Notice.NoticeReply.newBuilder().setComment(comment))
        val notices = CommonApi.GetNoticeListResponse.newBuilder().addData(notice).build().toByteArray()
        val center = served("/supreme/notice/get" to notices) {
            asReturningUser {
                val main = startApp()
                click(first<UserAvatarView2>(main.window.decorView)!!)
                val profile = showNext()!!
                click(withText(profile.window.decorView, "通知")!!)
                showNext()!!
            }
        }
        val text = texts(center.window.decorView)
        println("notices: $text")
        assertTrue(text.toString(), center is NoticeCenterActivity && "山友阿明" in text && "5分钟前" in text)
    }
}
