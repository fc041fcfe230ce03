/*
 * AttachCallback whose onAttach is empty, so an attach notification has no effect.
 */
package d.c.f0.attach;

import app.media.plugin.AttachCallback;

public final class AttachListener implements AttachCallback {
    @Override
    public void onAttach() {
    }
}
