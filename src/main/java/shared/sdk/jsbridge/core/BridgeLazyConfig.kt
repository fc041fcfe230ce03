package shared.sdk.jsbridge.core

/**
 * The bridge settings the host supplies when the bridge first needs them: the partner key (and its
 * key version), app id, device id, server environment and the optional TT data payload.
 */
class BridgeLazyConfig private constructor(
    val partnerId: String?,
    val partnerKeyVersion: Int,
    val appId: String?,
    val did: String?,
    val isServerEnv: Boolean,
    val ttData: String?
) {
    class Builder {
        private var partnerId: String? = null
        private var partnerKeyVersion = 0
        private var appId: String? = null
        private var did: String? = null
        private var serverEnv = false
        private var ttData: String? = null

        fun setPartnerId(partnerId: String, keyVersion: Int) = apply {
            this.partnerId = partnerId
            partnerKeyVersion = keyVersion
        }

        fun setAppId(appId: String?) = apply { this.appId = appId }
        fun setDid(did: String?) = apply { this.did = did }
        fun setServerEnv(serverEnv: Boolean) = apply { this.serverEnv = serverEnv }
        fun setTTData(ttData: String?) = apply { this.ttData = ttData }

        fun build(): BridgeLazyConfig =
            BridgeLazyConfig(partnerId, partnerKeyVersion, appId, did, serverEnv, ttData)
    }
}
