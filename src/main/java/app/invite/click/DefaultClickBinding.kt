package app.invite.click

/**
 * Receiver for the click lambdas of a list of typed titles (see ReportDialog); an anonymous
 * subclass holds what those lambdas share.
 */
open class DefaultClickBinding
