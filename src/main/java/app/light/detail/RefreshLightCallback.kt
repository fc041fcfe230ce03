/*
 * Runs the panel's content animation with flag true and a no-op completion.
 */
package app.light.detail

class RefreshLightCallback(private val panel: LightEditPanel) : () -> Unit {

    override fun invoke() {
        panel.animateContent(true, NoOpCallback)
    }

}
