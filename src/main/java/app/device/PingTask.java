/*
 * Checks reachability with one HTTP GET on a background thread and reports the outcome through
 * NetworkCallback. doInBackground stores the outcome in pingSuccess, and onPostExecute, which
 * AsyncTask runs on the main thread afterwards, passes it to the listener.
 */
package app.device;

import android.os.AsyncTask;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PingTask extends AsyncTask<String, Void, Void> {
    public NetworkCallback listener;
    public boolean pingSuccess = false;

    public PingTask(NetworkCallback listener) {
        this.listener = listener;
    }

    @Override
    public Void doInBackground(String... params) {
        // Only the connect phase has a 3 second limit, and the execute params are ignored.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(3L, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url("https://app-alpha.example/ping").build();
        try {
            Response response = client.newCall(request).execute();
            // A non-2xx status or any thrown exception counts as failure. The response is closed
            // to release its connection.
            pingSuccess = response.isSuccessful();
            response.close();
        } catch (Exception e) {
            pingSuccess = false;
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        listener.onComplete(pingSuccess);
    }
}
