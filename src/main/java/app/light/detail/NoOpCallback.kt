/*
 * A shared callback that does nothing when invoked.
 */
package app.light.detail

val NoOpCallback: () -> Unit = {  }
