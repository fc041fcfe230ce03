/*
 * Maps each agreement document to the title and URL that AgreementPage uses. The page reads an
 * AgreementType from its "agreement_type" argument, shows the title in the title bar and loads the
 * URL into its WebView. If no constant is passed, the page sets no title and loads nothing.
 */
package app.login.agreement

/**
 * Each document has a WHITE and a GOLDEN entry with the same title; WHITE adds theme=g_white to
 * the same page. The title appears in the title bar.
 */
enum class AgreementType(val title: String, val url: String) {
    /**
     * Enum constants are serialized by name, so renaming one breaks any argument that still
     * carries the old name.
     */
    TYPE_USER_WHITE(
        "用户协议",
        "https://cdn1.example/obj/agreement/G/user_protocol.html?theme=g_white"
    ),
    /**
     * The GOLDEN URL has no query, so its WHITE twin adds theme=g_white as the only parameter
     * after "?".
     */
    TYPE_USER_GOLDEN(
        "用户协议",
        "https://cdn1.example/obj/agreement/G/user_protocol.html"
    ),
    TYPE_PRIVACY_WHITE(
        "隐私协议",
        "https://cdn2.example/obj/agreement/G/private_policy.html?theme=g_white"
    ),
    TYPE_PRIVACY_GOLDEN(
        "隐私协议",
        "https://cdn2.example/obj/agreement/G/private_policy.html"
    ),
    TYPE_INFO_MANAGE_WHITE(
        "个人信息管理指引",
        "https://cdn3.example/obj/agreement/G/info_manage.html?theme=g_white"
    ),
    TYPE_INFO_MANAGE_GOLDEN(
        "个人信息管理指引",
        "https://cdn3.example/obj/agreement/G/info_manage.html"
    ),
    TYPE_PERSONAL_INFO_WHITE(
        "个人信息收集清单",
        "https://cdn4.example/obj/agreement/G/personal_info.html?theme=g_white"
    ),
    TYPE_PERSONAL_INFO_GOLDEN(
        "个人信息收集清单",
        "https://cdn4.example/obj/agreement/G/personal_info.html"
    ),
    TYPE_PRIVACY_ALL_WHITE(
        "隐私政策",
        "https://cdn3.example/obj/agreement/G/private_all.html?theme=g_white"
    ),
    TYPE_PRIVACY_ALL_GOLDEN(
        "隐私政策",
        "https://cdn3.example/obj/agreement/G/private_all.html"
    ),
    TYPE_THIRD_PARTY_SDK_WHITE(
        "第三方及关联方SDK目录",
        "https://cdn2.example/obj/agreement/G/third_sdk.html?theme=g_white"
    ),
    TYPE_THIRD_PARTY_SDK_GOLDEN(
        "第三方及关联方SDK目录",
        "https://cdn2.example/obj/agreement/G/third_sdk.html"
    ),
    TYPE_LOGOFF_WHITE(
        "注销须知",
        "https://cdn4.example/obj/agreement/G/logoff.html?theme=g_white"
    ),
    TYPE_LOGOFF_GOLDEN(
        "注销须知",
        "https://cdn4.example/obj/agreement/G/logoff.html"
    ),
    TYPE_OS_AUTHORIZATION_WHITE(
        "申请操作系统权限列表",
        "https://cdn3.example/obj/agreement/G/authorization.html?theme=g_white"
    ),
    TYPE_OS_AUTHORIZATION_GOLDEN(
        "申请操作系统权限列表",
        "https://cdn3.example/obj/agreement/G/authorization.html"
    ),

    // region 一键登录
    TYPE_CM_ONE_KEY_LOGIN("《中国移动认证服务协议》", "https://wap.cmpassport.com/resources/html/contract.html"),
    /**
     * The one-key-login entries have no WHITE or GOLDEN twin, and their titles are wrapped in 《》.
     * Their URLs keep their own query parameters unchanged.
     */
    TYPE_CU_ONE_KEY_LOGIN("《中国联通认证服务条款》", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"),
    /**
     * Loaded as given, with hidetop=true left in the query.
     */
    TYPE_CT_ONE_KEY_LOGIN("《天翼账号服务协议及隐私政策》", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true"),
    // endregion
}
