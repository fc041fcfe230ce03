/*
 * Marker implementation whose only constructor takes a TTVideoEngine instance as its argument.
 */
package app.player;

import com.ss.ttvideoengine.TTVideoEngine;

import java.lang.ref.WeakReference;

import app.marker.Marker;

public class WeakEngineHolder implements Marker {

    public WeakEngineHolder(TTVideoEngine engine) {
        new WeakReference<TTVideoEngine>(engine);
    }
}
