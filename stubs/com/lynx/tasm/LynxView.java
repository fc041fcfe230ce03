// Stand-in for the Lynx renderer's view (com.lynx.tasm.LynxView): a plain frame that keeps its
// clients and the template url and data it is given; it renders nothing and sends no events.
package com.lynx.tasm;

import android.content.Context;
import android.widget.FrameLayout;

import com.lynx.react.bridge.JavaOnlyArray;

import java.util.ArrayList;
import java.util.List;

public class LynxView extends FrameLayout {
    private final List<LynxViewClient> clients = new ArrayList<>();
    private String templateUrl;
    private TemplateData templateData;

    public LynxView(Context context, LynxViewBuilder builder) {
        super(context);
    }

    public void addLynxViewClient(LynxViewClient client) {
        if (client != null && !clients.contains(client)) {
            clients.add(client);
        }
    }

    public void removeLynxViewClient(LynxViewClient client) {
        clients.remove(client);
    }

    public void renderTemplateUrl(String templateUrl, TemplateData templateData) {
        this.templateUrl = templateUrl;
        this.templateData = templateData;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public void sendGlobalEvent(String name, JavaOnlyArray params) {
    }
}
