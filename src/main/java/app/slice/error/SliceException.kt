/*
 * Exception used when slice setup or sequence diffing goes wrong.
 */
package app.slice.error

class SliceException : Exception {

    constructor(message: String) : super(message)
}
