/*
 * Matches clipboard text against registered deep-link handlers and reports each outcome. Callers
 * enter through checkClipboard, matchClipboard or matchFission. extractClipTexts turns ClipData
 * into a list of non-empty strings, and each string is offered in order until one matches: either
 * by a "ttcb" prefix while ClipboardHelper.clipboardUris holds entries, or by the "scheme" handler
 * ("fission" for matchFission). A positive time turns on monitor reporting under
 * "ug_deeplink_clipboard", with 1 for success and 0 plus an error message for failure.
 * matchZaltetraClick removes matched entries from the shared ClipboardHelper.clipboardUris list,
 * so each stored URI can match at most once.
 */
package app.deeplink2;

import android.app.Application;
import android.content.ClipData;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.DeepLinkApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import app.deeplink.DeepLinkUtils;
import app.deeplink.fission.FissionHandler;
import app.deeplink.monitor.MonitorReporter;

public class DeepLinkClipboardManager {

    /**
     * Lookup table keyed by "scheme" and "fission". matchClipboard reads "scheme" straight from
     * the map, while matchFission goes through getHandler.
     */
    public Map<String, DeepLinkHandler> handlers;
    public Application application;
    /**
     * Holder class: instance is created when ManagerHolder is first touched, using the application
     * DeepLinkApi returns at that moment.
     */
    public static class ManagerHolder {
        public static DeepLinkClipboardManager instance = new DeepLinkClipboardManager(DeepLinkApi.getApplication(), null);
    }

    public DeepLinkClipboardManager(Application application, ClipboardCheckRunnable checkRunnable) {
        this.handlers = new HashMap<>();
        this.application = application;
        handlers.put("scheme", new ClipboardDeepLinkHandler());
        handlers.put("fission", new FissionHandler());
    }

    /**
     * Collects the text of each non-null item whose text is non-empty, keeping clip order; e.g.
     * items "a", empty, "b" give ["a","b"]. Null data or zero items give an immutable empty list,
     * while items that all lack text give an empty ArrayList.
     */
    public List<String> extractClipTexts(ClipData data) {
        if (data != null && data.getItemCount() > 0) {
            List<String> clipTexts = new ArrayList<>();

            for(int i = 0; i < data.getItemCount(); ++i) {
                ClipData.Item item = data.getItemAt(i);
                if (item != null && !TextUtils.isEmpty(item.getText())) {
                    clipTexts.add(item.getText().toString());
                }
            }

            return clipTexts;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Returns null for an empty key, a null map or a key with no handler, so callers must check
     * the result.
     */
    public DeepLinkHandler getHandler(String key) {
        if (this.handlers != null && !TextUtils.isEmpty(key)) {
            return this.handlers.get(key);
        }
        return null;
    }

    /**
     * Passes the current wall-clock time, so time is above 0 and matchClipboard builds the monitor
     * payload and reports the outcome.
     */
    public void checkClipboard() {
        matchClipboard(System.currentTimeMillis(), DeepLinkUtils.getClipboardData(application));
    }

    /**
     * time acts as the reporting switch and is also passed to the reporter. At 0 or below, no
     * payload is built and nothing is reported, but the clipboard writes on failure still happen.
     * Returns true at the first clip text that matches.
     */
    public boolean matchClipboard(long time, ClipData data) {
        List<String> clipTexts = this.extractClipTexts(data);
        JSONObject extra = null;
        if (time > 0L) {
            extra = new JSONObject();
            DeepLinkUtils.putStringSafe(extra, "type", "ttcb");
        }

        // No usable text: report failure if monitoring is on, then write empty strings through
        // both clipboard helpers, passing data, before returning false.
        if (DeepLinkUtils.isListEmpty(clipTexts)) {
            if (extra != null) {
                DeepLinkUtils.putStringSafe(extra, "error_msg", "the content of clipboard is empty");
                MonitorReporter.reportDuration("ug_deeplink_clipboard", 0, extra, time);
            }
            DeepLinkApi.writeTextToClipboard(DeepLinkApi.getApplication(), "", "");
            DeepLinkUtils.copyToClipboard("", "", data);
            return false;
        } else {
            boolean result = false;
            Iterator iterator = clipTexts.iterator();

            // The labeled loop walks the clip texts. "break search" means every text was tried
            // without a match; falling out of the do-while means one matched.
            search:
            while(true) {
                String clipText;
                DeepLinkHandler deepLinkHandler;
                do {
                    if (!iterator.hasNext()) {
                        break search;
                    }

                    clipText = (String)iterator.next();

                    boolean match = false;
                    CopyOnWriteArrayList clipboardUris = ClipboardHelper.clipboardUris;
                    // The "ttcb" prefix shortcut applies only while clipboardUris holds at least
                    // one entry; otherwise such text goes to the scheme handler like any other.
                    if (clipboardUris != null && clipboardUris.size() > 0 && !TextUtils.isEmpty(clipText)) {
                        if (clipText.startsWith("ttcb")) {
                            DeepLinkUtils.cleanClipboard(DeepLinkApi.getApplication(), clipText, data);
                            match = true;
                        }
                    }

                    // This break leaves only the do-while; control then reaches the lines that set
                    // result and leave the outer loop.
                    if (match) {
                        DeepLinkUtils.logInfo("ClipboardHelper", "match by deepLink");
                        result = true;
                        break;
                    }
                } while(TextUtils.isEmpty(clipText) || (deepLinkHandler = (DeepLinkHandler)this.handlers.get("scheme")) == null ||
                  !deepLinkHandler.handleClipboardText(this.application, clipText, data));

                result = true;
                break;
            }

            // Success reports code 1 with the bare payload. Failure adds an error message, reports
            // 0, then writes empty strings as in the empty case, here passing null instead of
            // data.
            if (result) {
                if (extra != null) {
                    MonitorReporter.reportDuration("ug_deeplink_clipboard", 1, extra, time);
                }
            } else {
                if (extra != null) {
                    DeepLinkUtils.putStringSafe(extra, "error_msg", "the content of clipboard is not matched");
                    MonitorReporter.reportDuration("ug_deeplink_clipboard", 0, extra, time);
                }
                DeepLinkApi.writeTextToClipboard(DeepLinkApi.getApplication(), "", "");
                DeepLinkUtils.copyToClipboard("", "", null);
            }

            return result;
        }
    }

    /**
     * Returns false without calling the handler for a null handler or empty text. It passes
     * DeepLinkApi.getApplication() rather than the stored application field.
     */
    public final boolean matchHandler(DeepLinkHandler handler, String clipText, ClipData data) {
        return handler != null && !TextUtils.isEmpty(clipText) ? handler.handleClipboardText(DeepLinkApi.getApplication(), clipText, data) : false;
    }

    /**
     * Returns true when zaltetraData is empty or fails to parse. Returns false when there are no
     * stored clipboard URIs or clipText is empty.
     */
    public boolean matchZaltetraClick(ClipData data, String clipText, String zaltetraData) {
        boolean match = false;
        if (TextUtils.isEmpty(zaltetraData)) {
            return true;
        } else {
            Uri currentZaltetraUri;
            try {
                currentZaltetraUri = Uri.parse(zaltetraData);
            } catch (Throwable e) {
                e.printStackTrace();
                return true;
            }

            // Returns false when nothing is stored, the parsed URI is null or clipText is empty.
            // Otherwise it scans the stored URIs for one whose zaltetra and click time equal the
            // current link's, ignoring case.
            CopyOnWriteArrayList clipboardUris = ClipboardHelper.clipboardUris;
            if (clipboardUris != null && clipboardUris.size() > 0 && currentZaltetraUri != null && !TextUtils.isEmpty(clipText)) {
                try {
                    boolean found = false;
                    String currentZaltetra = currentZaltetraUri.getQueryParameter("zaltetra");
                    String currentZaltetraClickTime = currentZaltetraUri.getQueryParameter("zaltetra_click_time");
                    // The current link must carry both zaltetra and zaltetra_click_time; otherwise found
                    // stays false.
                    if (!TextUtils.isEmpty(currentZaltetraClickTime) && !TextUtils.isEmpty(currentZaltetra)) {
                        for(int i = 0; i < ClipboardHelper.clipboardUris.size(); ++i) {
                            Uri uri = (Uri)ClipboardHelper.clipboardUris.get(i);
                            // Example: current link ...?zaltetra=AB&zaltetra_click_time=100 and
                            // stored URI ...?zaltetra=ab&zaltetra_click_time=100 with no scheme
                            // parameter. The stored URI's own pair is used, and both values
                            // compare equal ignoring case, so the entry matches.
                            String clipTextScheme = uri.getQueryParameter("scheme");
                            String clipTextSchemeZaltetra = null;
                            String clipTextSchemeZaltetraClickTime = null;
                            // A nested "scheme" URI takes precedence only when it has both zaltetra
                            // values; otherwise the stored URI's own parameters are used.
                            if (!TextUtils.isEmpty(clipTextScheme)) {
                                Uri schemeUri = Uri.parse(clipTextScheme);
                                clipTextSchemeZaltetra = schemeUri.getQueryParameter("zaltetra");
                                clipTextSchemeZaltetraClickTime = schemeUri.getQueryParameter("zaltetra_click_time");
                            }

                            String targetZaltetra;
                            String targetZaltetraClickTime;
                            if (TextUtils.isEmpty(clipTextSchemeZaltetra) || TextUtils.isEmpty(clipTextSchemeZaltetraClickTime)) {
                                targetZaltetra = uri.getQueryParameter("zaltetra");
                                targetZaltetraClickTime = uri.getQueryParameter("zaltetra_click_time");
                            } else {
                                targetZaltetra = clipTextSchemeZaltetra;
                                targetZaltetraClickTime = clipTextSchemeZaltetraClickTime;
                            }

                            // equalsIgnoreCase returns false for a null target, so stored URIs
                            // lacking either parameter never match.
                            if (currentZaltetraClickTime.equalsIgnoreCase(targetZaltetraClickTime) && currentZaltetra.equalsIgnoreCase(targetZaltetra)) {
                                // Removing the matched entry lets each stored URI satisfy only one
                                // click. The loop breaks right after, so the shifted indices are
                                // never read.
                                ClipboardHelper.clipboardUris.remove(i);
                                found = true;
                                break;
                            }
                        }
                    }

                    // Only a confirmed match cleans the clipboard text.
                    if (found) {
                        DeepLinkUtils.cleanClipboard(DeepLinkApi.getApplication(), clipText, data);
                    }
                    match = found;
                } catch (Throwable e) {
                }

                // Any exception in the scan skips the assignment from found, so the method returns
                // false.
                return match;
            } else {
                return false;
            }
        }
    }

    /**
     * Same flow as matchClipboard, but with the "fission" handler and type "ttfission", and it
     * never writes to the clipboard on failure. On success the labeled block is exited after
     * reporting, which leads to the final return of true.
     */
    public boolean matchFission(long time, ClipData data) {
        boolean returnValue;
        matched: {
            List<String> clipTexts = this.extractClipTexts(data);
            JSONObject extra = null;
            if (time > 0L) {
                extra = new JSONObject();
                DeepLinkUtils.putStringSafe(extra, "type", "ttfission");
            }

            boolean result = false;
            if (DeepLinkUtils.isListEmpty(clipTexts)) {
                if (extra != null) {
                    DeepLinkUtils.putStringSafe(extra, "error_msg", "the content of clipboard is empty");
                    MonitorReporter.reportDuration("ug_deeplink_clipboard", 0, extra, time);
                }
            } else {
                FissionHandler fissionHandler = (FissionHandler)this.getHandler("fission");
                Iterator iterator = clipTexts.iterator();

                while(iterator.hasNext()) {
                    String clipText = (String)iterator.next();
                    // matchHandler gives false for a null handler, so fissionCode is never read
                    // through null. A match also needs the handler's fissionCode to be non-empty
                    // after the call.
                    if (this.matchHandler(fissionHandler, clipText, data) && !TextUtils.isEmpty(fissionHandler.fissionCode)) {
                        result = true;
                        break;
                    }
                }

                if (result) {
                    if (extra != null) {
                        MonitorReporter.reportDuration("ug_deeplink_clipboard", 1, extra, time);
                    }
                    break matched;
                }

                if (extra != null) {
                    DeepLinkUtils.putStringSafe(extra, "error_msg", "the content of clipboard is not matched");
                    MonitorReporter.reportDuration("ug_deeplink_clipboard", 0, extra, time);
                }
            }

            // Reached only on an empty clipboard or no match, so result is false here.
            returnValue = result;
            return returnValue;
        }

        returnValue = true;
        return returnValue;
    }

    /**
     * Returns the zaltetra_data query parameter parsed as JSON. Gives null when zaltetra is empty, the
     * query cannot be read, the parameter is missing, or the JSON is malformed.
     */
    public JSONObject parseZaltetraData(String zaltetra) {
        JSONObject zaltetraData = null;
        Uri uri = null;
        if (!TextUtils.isEmpty(zaltetra)) {
            uri = Uri.parse(zaltetra);
        }

        String zaltetraDataParam = null;

        // getQueryParameter throws UnsupportedOperationException for non-hierarchical URIs such as
        // mailto:x; it is caught here, so the method returns null.
        try {
            if (uri != null) {
                zaltetraDataParam = uri.getQueryParameter("zaltetra_data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(zaltetraDataParam)) {
            try {
                zaltetraData = new JSONObject(zaltetraDataParam);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return zaltetraData;
        } else {
            return null;
        }
    }
}
