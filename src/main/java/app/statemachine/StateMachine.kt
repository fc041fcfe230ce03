package app.statemachine

/**
 * A finite state machine: states, events and side effects, with the edges of each state class
 * declared through [stateMachine]. handleEvent moves along a matching edge and tells the
 * transition listeners; with no edge the state stays and the transition is Invalid.
 */
class StateMachine<STATE : Any, EVENT : Any, SIDE_EFFECT : Any> private constructor(
    private val initialState: STATE,
    private val edges: List<Pair<Class<*>, GraphBuilder.StateBuilder<*, EVENT, SIDE_EFFECT>>>,
    private val listeners: List<(Transition<STATE, EVENT, SIDE_EFFECT>) -> Unit>
) {
    var state: STATE = initialState
        private set

    fun handleEvent(event: EVENT): Transition<STATE, EVENT, SIDE_EFFECT> {
        val transition: Transition<STATE, EVENT, SIDE_EFFECT> = synchronized(this) {
            val from = state
            val target = edges.filter { it.first.isInstance(from) }
                .firstNotNullOfOrNull { it.second.edgeFor(from, event) }
            if (target == null) {
                Transition.Invalid(from, event)
            } else {
                @Suppress("UNCHECKED_CAST")
                val to = target.toState as STATE
                state = to
                Transition.Valid(from, event, to, target.sideEffect as SIDE_EFFECT?)
            }
        }
        listeners.forEach { it(transition) }
        return transition
    }

    sealed class Transition<out STATE : Any, out EVENT : Any, out SIDE_EFFECT : Any> {
        abstract val fromState: STATE
        abstract val event: EVENT

        data class Valid<out STATE : Any, out EVENT : Any, out SIDE_EFFECT : Any>(
            override val fromState: STATE,
            override val event: EVENT,
            val toState: STATE,
            val sideEffect: SIDE_EFFECT?
        ) : Transition<STATE, EVENT, SIDE_EFFECT>()

        data class Invalid<out STATE : Any, out EVENT : Any, out SIDE_EFFECT : Any>(
            override val fromState: STATE,
            override val event: EVENT
        ) : Transition<STATE, EVENT, SIDE_EFFECT>()
    }

    /** Where an edge leads: the next state and the side effect to report. */
    data class TransitionTo(val toState: Any, val sideEffect: Any?)

    class GraphBuilder<STATE : Any, EVENT : Any, SIDE_EFFECT : Any> {
        private var root: STATE? = null
        val edges = ArrayList<Pair<Class<*>, StateBuilder<*, EVENT, SIDE_EFFECT>>>()
        private val listeners = ArrayList<(Transition<STATE, EVENT, SIDE_EFFECT>) -> Unit>()

        /** The state the machine starts in. */
        fun modelRoot(initialState: STATE) {
            root = initialState
        }

        fun <S : STATE> inState(stateClass: Class<S>, init: StateBuilder<S, EVENT, SIDE_EFFECT>.() -> Unit) {
            edges.add(stateClass to StateBuilder<S, EVENT, SIDE_EFFECT>().apply(init))
        }

        inline fun <reified S : STATE> inState(noinline init: StateBuilder<S, EVENT, SIDE_EFFECT>.() -> Unit) =
            inState(S::class.java, init)

        fun onTransition(listener: (Transition<STATE, EVENT, SIDE_EFFECT>) -> Unit) {
            listeners.add(listener)
        }

        fun build(): StateMachine<STATE, EVENT, SIDE_EFFECT> =
            StateMachine(checkNotNull(root) { "modelRoot was not set" }, edges.toList(), listeners.toList())

        /** The edges out of states of type S, one per event class. */
        class StateBuilder<S : Any, EVENT : Any, SIDE_EFFECT : Any> {
            private val handlers = ArrayList<Pair<Class<*>, S.(Any) -> Any>>()

            fun <E : EVENT> on(eventClass: Class<E>, createTransition: S.(E) -> Any) {
                @Suppress("UNCHECKED_CAST")
                handlers.add(eventClass to (createTransition as S.(Any) -> Any))
            }

            inline fun <reified E : EVENT> on(noinline createTransition: S.(E) -> Any) = on(E::class.java, createTransition)

            fun transitionTo(state: Any, sideEffect: SIDE_EFFECT? = null) = TransitionTo(state, sideEffect)

            fun transitionTo(fromState: S, state: Any, sideEffect: SIDE_EFFECT?) = TransitionTo(state, sideEffect)

            fun dontTransition(fromState: S, sideEffect: SIDE_EFFECT? = null) = TransitionTo(fromState, sideEffect)

            internal fun edgeFor(state: Any, event: Any): TransitionTo? {
                val handler = handlers.firstOrNull { it.first.isInstance(event) }?.second ?: return null
                @Suppress("UNCHECKED_CAST")
                return (state as S).handler(event) as? TransitionTo
            }
        }
    }
}

/** Builds a state machine from its graph: modelRoot, inState<S> { on<E> { ... } } and onTransition. */
fun <STATE : Any, EVENT : Any, SIDE_EFFECT : Any> stateMachine(
    init: StateMachine.GraphBuilder<STATE, EVENT, SIDE_EFFECT>.() -> Unit
): StateMachine<STATE, EVENT, SIDE_EFFECT> = StateMachine.GraphBuilder<STATE, EVENT, SIDE_EFFECT>().apply(init).build()
