/*
 * Declares the Retrofit endpoints the crash screen calls. Each method POSTs its bean as the
 * request body to a service invoke path and returns an RxJava Observable, which sends the request
 * only when subscribed. The callers in these files subscribe on the io scheduler and observe on
 * the main thread.
 */
package app.crash.api;

import com.ss.android.ugc.customactivityoncrash_implement.bean.CrashCreateChatRequestBean;
import com.ss.android.ugc.customactivityoncrash_implement.bean.CrashCreateChatResponseBean;
import com.ss.android.ugc.customactivityoncrash_implement.bean.RetraceRequestBean;
import com.ss.android.ugc.customactivityoncrash_implement.bean.RetraceResponseBean;
import com.ss.android.ugc.customactivityoncrash_implement.bean.SendMessageToUserBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CrashApi {

    /**
     * The response body is left untyped; SendMessageListener only uses its arrival to close the
     * dialog.
     */
    @POST("/faas/services/YOUR_MESSAGE_SERVICE_ID/invoke/sendMessageToUser")
    Observable<Object> sendMessageToUser(@Body SendMessageToUserBean sendMessageToUserBean);

    @POST("/faas/services/YOUR_CRASH_SERVICE_ID/invoke/retraceV2")
    Observable<RetraceResponseBean> retrace(@Body RetraceRequestBean retraceRequestBean);

    /**
     * The response bean's isSuccess() decides which toast CreateChatSuccessConsumer shows.
     */
    @POST("/faas/services/YOUR_CRASH_SERVICE_ID/invoke/crash_create_chat")
    Observable<CrashCreateChatResponseBean> createChat(@Body CrashCreateChatRequestBean requestBean);
}
