/*
 * A closed set of side effects that the paging state machine attaches to its transitions.
 */
package app.paging.ui

sealed class LoadEffect {
    object RefreshEffect : LoadEffect()

    object AppendEffect : LoadEffect()

    object PrependEffect : LoadEffect()

    object ErrorEffect : LoadEffect()

    object RetryEffect : LoadEffect()

    object CompleteEffect : LoadEffect()
}
