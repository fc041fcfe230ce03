/*
 * Presents a publish layout whose title, content and link taps route to the editing screens
 * through NavigationHelper. trackFocus opens the editor with the group id, focus type and the
 * layout's content hint, and it finishes the hosting activity, ordering these two steps by article
 * type. On enter, after a delay, it reads the first clipboard item for a logged-in user. If
 * ResourceUris accepts that text, it shows a link toast whose tap opens the link publisher with
 * the clipboard read again at that moment.
 */
package app.publish.introduce.view

import account.login.UserService
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.cache.image.MainThreadPoster
import app.cache.image.ResourceUris
import app.community.util.doOnNotBlank
import app.community.util.fadeIn
import app.community.util.isLinkArticle
import app.graphics.util.toActivity
import app.graphics.util.visible
import app.lifecycle3.LifecyclePresenter
import app.mvp.base.MvpContext
import com.android.community.supreme.base.SupremeApplication
import com.android.community.supreme.generated.CommonApi
import router.NavigationHelper

class PublishView(context: MvpContext) : LifecyclePresenter(context) {

    override fun getView(): View = contentView

    val contentView = PublishLayout(context)
    val args = PublishArgs(arguments)

    fun trackFocus(focusType: String, type: CommonApi.ArticleType, link: String) {
        // For a link, the activity finishes first and the editor opens after a delay of 200; for
        // text-image, the editor opens first, with the panel anchor info, and the finish waits
        // 200.
        if (type.isLinkArticle()) {
            context.toActivity()!!.finish()
            MainThreadPoster.postFunctionDelayed(200) {
                NavigationHelper.openPublishEdit(context, args.groupId, focusType, CommonApi.ArticleType.Link, null, link, contentView.contentHint)
            }
        } else {
            NavigationHelper.openPublishEdit(context, args.groupId, focusType, CommonApi.ArticleType.TextImg, contentView.getPanelAnchorInfo(), "", contentView.contentHint)
            // 脱壳
            MainThreadPoster.postFunctionDelayed(200) {
                context.toActivity()!!.finish()
            }
        }
    }

    /**
     * Title and content taps open the text-image editor with different focus types; the link tap
     * opens the link publisher with an empty link.
     */
    override fun onCreate() {
        super.onCreate()
        contentView.setTitleClickListener {
            trackFocus("focus_to_title", CommonApi.ArticleType.TextImg, "")
        }
        contentView.setContentClickListener {
            trackFocus("focus_to_content", CommonApi.ArticleType.TextImg, "")
        }
        contentView.setLinkClickListener {
            NavigationHelper.openPublishLink(context, "", false)
            args.content = ""
        }
    }

    override fun onEnter() {
        super.onEnter()
        // 显示建议
        MainThreadPoster.postFunctionDelayed(500) {
            // A logged-out user, a missing or empty clip, or any exception while reading yields an
            // empty string as the receiver of doOnNotBlank.
            try {
                if (UserService.userInfo.isLoggedIn) {
                    val cmb = SupremeApplication.getInstance()
                        .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.primaryClip?.let {
                        if (it.itemCount > 0) {
                            it.getItemAt(0).text.toString()
                        } else ""
                    } ?: ""
                } else ""
            } catch (e: Exception) {
                ""
            }.doOnNotBlank {
                if (ResourceUris.isResourceUri(it)) {
                    // The toast layout is adjusted to the current page name before its text is set
                    // and it fades in.
                    val name = activityPageInfo.name
                    val linkToastWrapper = contentView.linkToastWrapper
                    linkToastWrapper.applyPageLayout(name)
                    linkToastWrapper.linkToast.link.text = it
                    linkToastWrapper.visible()
                    linkToastWrapper.fadeIn()

                    contentView.setLinkToastClickListener {
                        // The clipboard is read again on tap, so the link opened is whatever is
                        // copied now, which may differ from the text shown in the toast.
                        val link = try {
                            if (UserService.userInfo.isLoggedIn) {
                                val cmb = SupremeApplication.getInstance()
                                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                cmb.primaryClip?.let {
                                    if (it.itemCount > 0) {
                                        it.getItemAt(0).text.toString()
                                    } else ""
                                } ?: ""

                            } else ""
                        } catch (e: Exception) {
                            ""
                        }
                        args.content = link

                        NavigationHelper.openPublishLink(context, link, false)
                        args.content = ""
                    }
                }
            }
        }
    }
}
