/*
 * Declares the calls a view exposes to script: JSON updates, readiness, child insertion, show and
 * hide. Each of these is marked JavascriptMethod, unlike getViewHelper, which returns the view's
 * ViewWrapper.
 */
package ui.skew;

import android.view.View;

import com.ss.android.lorvetra.message.js.JavascriptMethod;

import org.json.JSONObject;

import app.player.views.ViewWrapper;

public interface JsViewBridge<T extends View>  {

    @JavascriptMethod
    void updateFromJson(JSONObject json);

    ViewWrapper getViewHelper();

    @JavascriptMethod
    void onReady();

    @JavascriptMethod
    void onChildInserted(View child, int index);

    @JavascriptMethod
    void show();

    @JavascriptMethod
    void hide();
}
