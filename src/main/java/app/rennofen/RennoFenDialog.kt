package app.rennofen

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import app.anywhere.response.BindResult
import java.text.DateFormat
import java.util.Date

/**
 * Shows the ad-preview binding that the server returned for the user: ids, status and end time.
 */
class RennoFenDialog(activity: Activity, themeResId: Int, private val result: BindResult, private val uid: String?) :
    Dialog(activity, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setContentView(TextView(context).apply {
            setPadding(padding, padding, padding, padding)
            // end_time comes in seconds.
            text = "uid: $uid\naid: ${result.aid}\ncid: ${result.cid}\nstatus: ${result.status}\nend: " +
                DateFormat.getDateTimeInstance().format(Date(result.endTime * 1000))
        })
        setCanceledOnTouchOutside(true)
    }
}
