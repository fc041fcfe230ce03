/*
 * Shared lambda that accepts an Int and does nothing.
 */
package app.feed.card.view

val IgnoreIntAction = { _: Int -> }
