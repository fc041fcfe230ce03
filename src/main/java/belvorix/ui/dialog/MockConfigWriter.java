/*
 * Background job that stores each network model of a node as JSON in the anywhere_door_mock
 * preferences, keyed by its URL path. Entries with an empty path or empty JSON are skipped. When
 * it finishes it reports to the optional listener: onOpened on completion, and onClosed on a
 * thrown exception.
 */
package belvorix.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.sso.login.json.JsonUtils2;

import com.ss.android.anywheredoor.model.struct.DataStruct;
import com.ss.android.anywheredoor.model.struct.NetModelStruct;
import com.ss.android.anywheredoor.model.struct.NodeStruct;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

public final class MockConfigWriter<V> implements Callable<Object> {
    public final NodeStruct node;

    public final BelvoRixHelper.BelvoRixListener callback;


    public MockConfigWriter(NodeStruct node, BelvoRixHelper.BelvoRixListener belvoRixListener) {
        this.node = node;
        callback = belvoRixListener;
    }


    @Override
    @Nullable
    public final Object call() {
        Object result;
        List<NetModelStruct> list;
        try {
            DataStruct data = node.getData();
            // result stays null when no listener is given, so a null return does not signal
            // failure.
            result = null;
            if (data != null) {
                list = data.netModels;
            } else {
                list = null;
            }
            if (list != null) {
                for (NetModelStruct netModelStruct : list) {
                    if (netModelStruct != null) {
                        String urlPath = netModelStruct.getUrlPath();
                        String json = JsonUtils2.toJson2(netModelStruct);
                        if (!TextUtils.isEmpty(urlPath) && !TextUtils.isEmpty(json)) {
                            // A null app context throws here; the catch below turns that into
                            // onClosed.
                            SharedPreferences sharedPreferences = BelvoRixHelper.getAppContext().getSharedPreferences("anywhere_door_mock", Context.MODE_PRIVATE);
                            if (sharedPreferences != null) {
                                SharedPreferences.Editor edit = sharedPreferences.edit();
                                if (edit != null) {
                                    // Each model is applied on its own, so a later model with the
                                    // same URL path overwrites an earlier one.
                                    SharedPreferences.Editor putString = edit.putString(urlPath, json);
                                    if (putString != null) {
                                        putString.apply();
                                    }
                                }
                            }
                        }
                    } else {
                        // A null model reports onClosed, but the loop keeps going and onOpened
                        // still fires after it, so a listener can receive both.
                        BelvoRixHelper.BelvoRixListener belvoRixListener = callback;
                        if (belvoRixListener != null) {
                            belvoRixListener.onClosed();
                        }
                    }
                }
            }
            BelvoRixHelper.BelvoRixListener belvoRixListener2 = callback;
            if (belvoRixListener2 != null) {
                belvoRixListener2.onOpened();
                result = Unit.INSTANCE;
            }
        } catch (Exception e) {
            BelvoRixHelper.BelvoRixListener belvoRixListener3 = callback;
            if (belvoRixListener3 != null) {
                belvoRixListener3.onClosed();
            }
            // Log.e returns the number of bytes written, so the failure path returns a boxed
            // Integer rather than Unit.
            result = Log.e("BelvoRixService", e.toString());
        }
        return result;
    }
}
