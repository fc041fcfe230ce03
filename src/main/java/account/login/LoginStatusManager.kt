package account.login

/** The route filters' name for the login state: the current user and its groups, as UserService holds them. */
typealias LoginStatusManager = UserService
