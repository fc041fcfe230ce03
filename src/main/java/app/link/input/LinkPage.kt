/*
 * Hosts the link input view inside its toast container. Confirming hides the keyboard, closes the
 * hosting subpage with a bottom exit and posts the link on MessageBus. Entering shows the keyboard
 * and may offer a link copied to the clipboard. When the keyboard appears, the input's bottom
 * padding is animated, and a one-shot layout listener then resizes the activity container.
 */
package app.link.input

import android.animation.ValueAnimator
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import account.login.UserService
import app.anim.config.Dimens
import app.cache.image.KeyboardUtils
import app.cache.image.MainThreadPoster
import app.cache.image.ResourceUris
import app.community.util.doOnNotBlank
import app.community.util.fadeIn
import app.mvp.base.BasePresenter
import app.subpage.SubpageActivity
import app.subpage.SubpageAnimType
import com.android.community.supreme.base.SupremeApplication
import com.ss.android.messagebus.MessageBus
import app.keyboard.LifecycleAware
import keyboard.height.KeyboardHeightWatcher

class LinkPage(context: Context):
    BasePresenter(context), LifecycleAware {
    override fun getView(): View {
        return contentContainer;
    }
    /**
     * This is the link passed in the page arguments under "link", or an empty string when it is
     * absent.
     */
    val pageLink = arguments.getString("link", "");
    val contentContainer: LinkToastContainer = LinkToastContainer(context);
    val linkInputView = LinkInputView(context) {
        getEntrance()
    }

    override fun onCreate() {
        super.onCreate()
        contentContainer.linkInputView =linkInputView;
        // Index 0 places the input before any children already in the container, and -1 is
        // MATCH_PARENT in both directions.
        contentContainer.addView(linkInputView, 0, FrameLayout.LayoutParams(
                -1,
                -1));
        linkInputView.setConfirmClickListener {
            linkInputView.hideKeyboard();
            val context: Context = context
            // An Activity is itself a ContextThemeWrapper, so it is used directly. Any other
            // ContextWrapper is unwrapped once, and a result that is not an Activity fails the
            // non-null assertion.
            val it =
                ((if ((context is ContextWrapper) && context !is ContextThemeWrapper) context
                    .baseContext else context) as? Activity)!!
            val subPage = it as SubpageActivity<*>
            // The exit transition is set before finish() so that it is already in place when the
            // subpage closes.
            subPage
                .subpageConfig
                .exitTransition = SubpageAnimType.BOTTOM_EXIT;

            subPage.finish();
            MessageBus.getInstance().post(LinkMessage(linkInputView.getLink()));


        }
        pageLink.doOnNotBlank{
            linkInputView.linkInputEditText.setText(it);
        }
        impressionTracker.register(contentContainer, this);
    }
    override fun onDestroy() {
        super.onDestroy()
        impressionTracker.unregister(contentContainer);
    }
    override fun onEnter() {
        super.onEnter()
        MainThreadPoster.postFunctionDelayedAlt({

            KeyboardUtils.showKeyboard(
                linkInputView.context,
                linkInputView.linkInputEditText,
            )

        }, 100)
        // Only an empty argument link triggers the clipboard check, so a link made only of
        // whitespace still counts as present here.
        val notLink = !(pageLink.length>0);
        if (notLink)
        {

            MainThreadPoster.postFunctionDelayed(500L) {
                // This yields the first clip item's text. It yields "" when the setting is off,
                // when there is no clip or it has no items, and when any exception is thrown.
                val clipboardText = try {
                    if (UserService.instance.getSettings().clipboardEnabled) SupremeApplication.getAppContext().getSystemService("clipboard").let {
                        val clipboardManager =
                            it as ClipboardManager;
                        val data = clipboardManager.getPrimaryClip();
                        if(data != null)
                        {
                            if (data.itemCount > 0) {
                                data.getItemAt(0)
                                    .text.toString()
                            } else ""
                        } else {
                            ""
                        }


                    } else "";
                }
                catch (e: Exception)
                {
                    ""

                }
                clipboardText.doOnNotBlank {clipboardText ->
                    if (ResourceUris.isLink(clipboardText)) {
                        val sourcePage = activityPageInfo.name;
                        contentContainer.linkToastWrapper.let { toastWapper ->
                            toastWapper.visibility =View.VISIBLE;
                            toastWapper.applyPageLayout(sourcePage);
                            toastWapper.linkToast
                                .link.setText(clipboardText);
                            toastWapper
                                .fadeIn();

                            
                        }
                    }
                }

            }
        }
    }
    override fun onKeyboardVisibilityChanged(
        playWhenReady: Boolean,
        bottomPadding: Int
    ) {
        // Only the keyboard-shown case is animated, so a false flag leaves the padding unchanged.
        if (playWhenReady) {
            // The padding animates from its current value to bottomPadding plus the fixed offset.
            // For example, a current padding of 0 and a bottomPadding of 600 go from 0 to 600 plus
            // the offset.
            ValueAnimator.ofInt(
                linkInputView.paddingBottom,
                bottomPadding + Dimens.linkInputBottomOffset
            ).apply {
                duration = 200

                addUpdateListener(
                    PaddingAnimationListener(
                        linkInputView, ::onEnd
                    )
                )
                // 动画结束或取消时执行回调
                addListener(
                    EndCallbackListener (
                        ::onEnd
                    )
                )
                start()
            }
        }
    }
    private fun onEnd() {
        // A fresh listener is added each time, so the container height is recomputed after the
        // next layout that reflects the new padding.
        linkInputView.addOnLayoutChangeListener(LayoutChangeListener(this));
    }
    /**
     * The watcher is registered on the container in onCreate and unregistered in onDestroy.
     */
    val impressionTracker = KeyboardHeightWatcher();

}
