/*
 * Sends a batch of log entries to a fixed endpoint, tagged with the device id.
 */
package app.log.upload

import com.android.community.supreme.common.localtest.log.UploadLogApi
import com.bytedance.ttnet.utils.RetrofitUtils
import com.ss.android.deviceregister.DeviceRegisterManager

public class LogUploadTask(val logs: List<LogUtils>) : Runnable {
    override fun run() {
        val api = RetrofitUtils.getSsRetrofit("http://203.0.113.10:8848/").create(UploadLogApi::class.java)
        // execute blocks this IO-pool thread until the response arrives; the body is discarded.
        api.postLogToServer(logs, DeviceRegisterManager.getDeviceId()).execute().body()
    }
}
