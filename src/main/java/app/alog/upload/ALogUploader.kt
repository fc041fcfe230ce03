package app.alog.upload

import app.alog.upload.consumer.ALogConsumer

/**
 * Uploads the app's ALog files on request. A consumer set before the uploader is initialized waits
 * in [pendingConsumer] and is taken over by [init].
 */
class ALogUploader private constructor() {

    private var consumer: ALogConsumer? = null

    fun setConsumer(consumer: ALogConsumer?) {
        this.consumer = consumer
    }

    fun getConsumer(): ALogConsumer? = consumer

    companion object {
        @Volatile
        private var instance: ALogUploader? = null

        /** True once [init] has run. */
        @JvmStatic
        val isInitialized: Boolean
            get() = instance != null

        /** The consumer handed over before [init]. */
        @JvmStatic
        var pendingConsumer: ALogConsumer? = null

        @JvmStatic
        fun init() {
            synchronized(ALogUploader::class.java) {
                if (instance == null) {
                    instance = ALogUploader().also { it.consumer = pendingConsumer }
                    pendingConsumer = null
                }
            }
        }

        @JvmStatic
        fun getInstance(): ALogUploader {
            init()
            return instance!!
        }
    }
}
