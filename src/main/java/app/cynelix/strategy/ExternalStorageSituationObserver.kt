/*
 * Wraps an ExternalStorageSituation so that each storage factor updates it. Only when its level
 * actually changes are the old and new levels broadcast to every registered situation listener,
 * bracketed by begin and end log lines.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

class ExternalStorageSituationObserver(val situation: ExternalStorageSituation) : ExternalStorageFactorListener {
    override fun onExternalStorageFactor(factor: ExternalStorageFactor) {
        // The level must be captured before delegating, because the situation overwrites the same
        // field in place and the comparison would otherwise always see equal values.
        val old = situation.externalStorage
        situation.onExternalStorageFactor(factor)
        val new = situation.externalStorage
        if (old != new) {
            CynelixLoggerHandler.i("Cynelix", "--------> begin situation change ExternalStorageSituation $old $new")
            SituationRegistry.situationListeners.forEach {
                // A listener that implements both interfaces receives both callbacks, the
                // storage-specific one first; the generic one also gets the factor and the
                // situation name.
                if (it is ExternalStorageSituationListener) {
                    it.onExternalStorageSituationChanged(old, new)
                }
                if (it is SituationChangeListener) {
                    it.onSituationChanged(factor, old, new, "ExternalStorageSituation")
                }
            }
            CynelixLoggerHandler.i("Cynelix", "--------> end situation change ExternalStorageSituation $old $new")
        }
    }
}
