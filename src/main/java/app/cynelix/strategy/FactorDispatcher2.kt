package app.cynelix.strategy

/**
 * Sends each factor to every situation and listener that implements the matching listener type.
 * The factor's runtime type picks the first matching branch. A factor of any other type is dropped
 * without notice.
 */
class FactorDispatcher2 : FactorListener {

    /**
     * In each branch the feed processor's situations are called before the registry's listeners.
     * An object held in both collections gets the callback twice.
     */
    override fun onFactor(factor: Any) {
        if(factor is DeviceFactor) {
            SituationInitializer.feedProcessor.situations.forEach {
                if (it is UpdateListener) {
                    it.onUpdate(factor)
                }
            }
            SituationRegistry.situationListeners.forEach {
                if (it is UpdateListener) {
                    it.onUpdate(factor)
                }
            }
        } else if(factor is FpsFactor) {
            SituationInitializer.feedProcessor.situations.forEach {
                if (it is FpsListener) {
                    it.onFpsChanged(factor)
                }
            }
            SituationRegistry.situationListeners.forEach {
                if (it is FpsListener) {
                    it.onFpsChanged(factor)
                }
            }
        } else        if(factor is JavaMemoryFactor) {
            SituationInitializer.feedProcessor.situations.forEach {
                if (it is JavaMemoryListener) {
                    it.onChanged(factor)
                }
            }

                SituationRegistry.situationListeners.forEach {

                    if (it is JavaMemoryListener) {
                        it.onChanged(factor)
                    }
                }
            }
        else     if(factor is NetworkRttFactor) {
                SituationInitializer.feedProcessor.situations.forEach {
                    if (it is FrameListener) {
                        it.onFrame(factor)
                    }
                }
                SituationRegistry.situationListeners.forEach {
                    if (it is FrameListener) {
                        it.onFrame(factor)
                    }
                }
            }  else     if(factor is BatteryFactor) {
                SituationInitializer.feedProcessor.situations.forEach {
                    if (it is DeviceFactorListener) {
                        it.onChanged(factor)
                    }
                }
                SituationRegistry.situationListeners.forEach {
                    if (it is DeviceFactorListener) {
                        it.onChanged(factor)
                    }
                }
            }   else     if(factor is InnerStorageFactor) {
                SituationInitializer.feedProcessor.situations.forEach {
                    if (it is InnerStorageListener) {
                        it.onChanged(factor)
                    }
                }
                SituationRegistry.situationListeners.forEach {
                    if (it is InnerStorageListener) {
                        it.onChanged(factor)
                    }
                }
            }   else     if(factor is ExternalStorageFactor) {
                SituationInitializer.feedProcessor.situations.forEach {
                    if (it is ExternalStorageListener) {
                        it.onExternalStorageChanged(factor)
                    }
                }
                SituationRegistry.situationListeners.forEach {
                    if (it is ExternalStorageListener) {
                        it.onExternalStorageChanged(factor)
                    }
                }
            }   else     if(factor is DateFactor) {
                SituationInitializer.feedProcessor.situations.forEach {
                    if (it is DateListener) {
                        it.onChanged(factor)
                    }
                }
                SituationRegistry.situationListeners.forEach {
                    if (it is DateListener) {
                        it.onChanged(factor)
                    }
                }
            }  else     if(factor is ThreadFactor) {
                SituationInitializer.feedProcessor.situations.forEach {
                    if (it is ThreadListener) {
                        it.onThreadChanged(factor)
                    }
                }
                SituationRegistry.situationListeners.forEach {
                    if (it is ThreadListener) {
                        it.onThreadChanged(factor)
                    }
                }
            } else     if(factor is RuntimeCpuFactor) {
                SituationInitializer.feedProcessor.situations.forEach {
                    if (it is RuntimeCpuListener) {
                        it.onRuntimeCpuChanged(factor)
                    }
                }
                SituationRegistry.situationListeners.forEach {
                    if (it is RuntimeCpuListener) {
                        it.onRuntimeCpuChanged(factor)
                    }
                }
            } else     if(factor is MemoryFactor) {
                SituationInitializer.feedProcessor.situations.forEach {
                    if (it is MemoryListener) {
                        it.onChanged(factor)
                    }
                }
                SituationRegistry.situationListeners.forEach {
                    if (it is MemoryListener) {
                        it.onChanged(factor)
                    }
                }
            }

    }
    }
