package app.paging.ui

/** Events fed into the paging state machine. */
sealed class PagingState2 {

    /**
     * This is a class, not an object, so each instance is distinct. The rest are singletons.
     */
    class StateInitial : PagingState2()

    object StateIdle : PagingState2()

    object StateLoading : PagingState2()

    object StateComplete : PagingState2()

    object StateFailed : PagingState2()

    object StateNotLoading : PagingState2()
}
