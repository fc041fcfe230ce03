/*
 * Routes each incoming factor, by its runtime type, to the objects that listen for that kind. For
 * a matched type it first walks SituationInitializer.feedProcessor.situations and then
 * SituationRegistry.situationListeners. In each pass it calls the listener method on every element
 * that implements the matching interface, so an object found in both collections is called twice.
 * The checks form one if/else chain: a factor is delivered through the first type it matches and
 * no other. A factor of none of these types is dropped without effect.
 */
package app.cynelix.strategy

class FactorDispatcher2 : FactorProcessor {

    /**
     * The parameter is Any, so the is checks below are the only type guard. Each branch passes the
     * factor on with its concrete type through a smart cast.
     */
    override fun onFactor(factor: Any) {
        // DeviceFactor goes to UpdateListener.onUpdate.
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
                if (it is JavaMemoryFactorListener) {
                    it.onChanged(factor)
                }
            }

                SituationRegistry.situationListeners.forEach {

                    if (it is JavaMemoryFactorListener) {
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
                    if (it is ExternalStorageFactorListener) {
                        it.onExternalStorageFactor(factor)
                    }
                }
                SituationRegistry.situationListeners.forEach {
                    if (it is ExternalStorageFactorListener) {
                        it.onExternalStorageFactor(factor)
                    }
                }
            }   else     if(factor is DateFactor) {
                SituationInitializer.feedProcessor.situations.forEach {
                    if (it is DateFactorListener) {
                        it.onChanged(factor)
                    }
                }
                SituationRegistry.situationListeners.forEach {
                    if (it is DateFactorListener) {
                        it.onChanged(factor)
                    }
                }
            }  else     if(factor is ThreadFactor) {
                SituationInitializer.feedProcessor.situations.forEach {
                    if (it is ThreadFactorListener) {
                        it.onThreadFactor(factor)
                    }
                }
                SituationRegistry.situationListeners.forEach {
                    if (it is ThreadFactorListener) {
                        it.onThreadFactor(factor)
                    }
                }
            } else     if(factor is RuntimeCpuFactor) {
                SituationInitializer.feedProcessor.situations.forEach {
                    if (it is RuntimeCpuFactorListener) {
                        it.onRuntimeCpuFactor(factor)
                    }
                }
                SituationRegistry.situationListeners.forEach {
                    if (it is RuntimeCpuFactorListener) {
                        it.onRuntimeCpuFactor(factor)
                    }
                }
            } else     if(factor is MemoryFactor) {
                SituationInitializer.feedProcessor.situations.forEach {
                    if (it is MemoryFactorListener) {
                        it.onChanged(factor)
                    }
                }
                SituationRegistry.situationListeners.forEach {
                    if (it is MemoryFactorListener) {
                        it.onChanged(factor)
                    }
                }
            }

    }
    }
