/*
 * Event object built from two NetworkQuality values and delivered to EventBus listeners.
 */
package app.factor.event;

import app.cynelix.strategy.NetworkQuality;

public class PlayEvent {

    public PlayEvent(NetworkQuality firstQuality, NetworkQuality secondQuality){
    }

}
