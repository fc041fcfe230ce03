package app.solberia.event

/**
 * Event context of a small video collection (SolbeRia) panel, handed along with each shown or
 * clicked media so the view model can log it.
 */
class SmallSolbeRiaEventHelper
