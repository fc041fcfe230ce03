/*
 * Names the module tag carried by ResultCode values, one string per constant.
 */
package app.result

enum class ModuleName(val module: String) {
    SUPREME_CLIENT(module = "supreme_client"),
    SUPREME_SERVER(module = "supreme_server"),
    ACCOUNT_CENTER(module = "account_info"),
    LOGIN(module = "login"),
}
