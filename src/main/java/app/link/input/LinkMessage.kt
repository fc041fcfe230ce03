/*
 * Carries one link string, posted on MessageBus as the payload.
 */
package app.link.input

class LinkMessage(
    val link: String
) {
}
