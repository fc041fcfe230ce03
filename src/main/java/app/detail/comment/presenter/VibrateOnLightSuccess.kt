/*
 * Runs a long-press light with no idea and no comment sync through the presenter's fetchResult.
 * Only on success does it schedule ShowLightTipAction for the bar's next pre-draw and vibrate for
 * 33 milliseconds; errors are left to fetchResult's own toast or banner.
 */
package app.detail.comment.presenter

import android.content.Context
import android.os.Vibrator
import app.async.AsyncResult
import app.community.util.doOnPreDraw
import com.android.community.supreme.base.SupremeApplication

class VibrateOnLightSuccess(private val presenter: DetailCommentPresenter) {
    suspend operator fun invoke() {
        when (presenter.fetchResult(true, "", false)) {
            is AsyncResult.Success -> {
                presenter.detailView.doOnPreDraw(ShowLightTipAction(presenter))
                (SupremeApplication.appApplication.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                    .vibrate(33)
            }
            else -> {}
        }
    }
}
