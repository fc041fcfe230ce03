/*
 * Pairs a fixed name with a parameter list whose reference is final but whose contents can change.
 */
package app.net2;

import com.ss.android.http.legacy.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class HttpParams {
    public final List<BasicNameValuePair> params = new ArrayList<>();
    public final String name;

    public HttpParams(String name) {
        this.name = name;
    }
}
