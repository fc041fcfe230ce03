/*
 * Asks the server whether the link is risky and flags the page before forwarding it; that flag is
 * what makes ContentFetchProcessor fetch the page locally.
 */
package app.publish.processor.link

import com.android.community.supreme.generated.Web

import app.async.AsyncResult
import app.core.model.SupremeRemote
import app.result.ServerError
import app.toolkit.Logger2

class RiskCheckProcessor : AbsLinkProcessor() {
    override suspend fun loadRenneRia(page: WebPage): AsyncResult<Web.Renneria> {
        if (isPublishRiskLink(page.link)) {
            page.isRiskLink = true
        }
        return (next as AbsLinkProcessor).loadRenneRia(page)
    }

    suspend fun isPublishRiskLink(link: String): Boolean {
        val rsp = SupremeRemote.checkUrlRisk(link)
        // Only an error result whose code equals PUBLISH_RISK_LINK counts as risky; a success or
        // any other failure leaves the page unflagged.
        val isRisk = (rsp as? AsyncResult.Error)?.result?.code == ServerError.PUBLISH_RISK_LINK.code
        Logger2.e(tag, "link: $link, risk check result: $isRisk")
        return isRisk
    }
}
