/*
 * Wraps a verify_data JSON string. The constructor reads subtype to choose a delegate request and
 * region to set the manager's callbacks region. type, code and the query then forward to the
 * delegate. Without a delegate, type is "", code is 0 and the query holds only verify_data.
 */
package verify.dialog.request

import app.common.util.CommentUtils
import app.turing.verify.VerifyConfig
import app.turing.verify.VerifyManager
import org.json.JSONObject

class VerifyDataRequest(val verifyData: String?) : TuringRequest() {

    var delegate: TuringRequest? = null

    init {
        VerifyManager.getInstance().callbacks
        try {
            // Any failure, such as unparseable data or a missing region or subtype key, is caught
            // below. Since region is read first, delegate stays null.
            val dataJO = JSONObject(verifyData)
            val region = dataJO.getString("region")
            val subtype = dataJO.getString("subtype")

            when (subtype) {
                "sms" -> {
                    // The sms and qa subtypes use the existing callbacks ticket as uid. With no
                    // ticket, delegate stays null.
                    delegate = VerifyManager.getInstance().callbacks?.ticket?.let { SmsRequest(uid = it) }
                }
                "qa" -> {
                    delegate = VerifyManager.getInstance().callbacks?.ticket?.let { QaRequest(uid = it) }
                }
                "slide", "text", "3d" -> {
                    delegate = ChallengeRequest()
                }
                "identify" -> delegate = VerifyRequest()
                else -> {
                    // Unknown subtypes fall back to a ChallengeRequest, the same as slide, text
                    // and 3d.
                    delegate = ChallengeRequest()
                }
            }

            // Any other region value leaves the current region unchanged.
            when (region) {
                "cn" -> {
                    VerifyManager.getInstance().callbacks?.region = VerifyConfig.Region2.REGION_CHINA
                }
                "sg" -> {
                    VerifyManager.getInstance().callbacks?.region = VerifyConfig.Region2.REGION_SINGAPOER
                }
                "va" -> {
                    VerifyManager.getInstance().callbacks?.region = VerifyConfig.Region2.REGION_USA_EAST
                }
                "boe" -> {
                    VerifyManager.getInstance().callbacks?.region = VerifyConfig.Region2.REGION_BOE
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override val type: String
        get() {
            return delegate?.type ?: ""
        }

    override val code: Int
        get() {
            return if (delegate != null) delegate!!.code else 0
        }

    override fun appendQuery(queryBuilder: StringBuilder) {
        // The delegate's parameters come first, then verify_data. For example, subtype sms yields
        // scene, show_success_toast, uid and then verify_data.
        delegate?.appendQuery(queryBuilder)
        CommentUtils.appendParam(
            queryBuilder,
            "verify_data",
            verifyData
        )
    }
}
