/*
 * Pairs a nullable network call with an atomic in-flight flag that starts false and can be tested
 * and set across threads.
 */
package app.detail.request;

import com.bytedance.retrofit2.Call;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RequestState {
    @Nullable
    public Call<String> call;
    @NotNull
    public final AtomicBoolean inFlight = new AtomicBoolean(false);
}
