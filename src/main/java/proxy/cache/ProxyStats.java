/*
 * Keeps per-key statistics as JSON objects in one static map. initEntry creates an entry, the add
 * and set methods update values on an existing entry, and remove drops it. Updates for a key that
 * has no entry are silently skipped. Most methods are synchronized on the class; callers take the
 * same lock around put and around direct reads of the map. Every method catches Throwable or
 * delegates to put, which does, so recording a statistic never throws to the caller.
 */
package proxy.cache;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProxyStats {
    /**
     * Shared map from cache key to its statistics object, to be touched only while holding the
     * ProxyStats class lock.
     */
    public static final Map<String, JSONObject> entries = new HashMap<>();

    /**
     * Rounds speeds to two decimals by formatting and parsing back, e.g. 12.3456 becomes 12.35.
     */
    public static final DecimalFormat speedFormat = new DecimalFormat("0.00");


    /**
     * Creates an entry with an empty version and the key only if none exists yet, so a second call
     * keeps the values already collected.
     */
    public static synchronized void initEntry(String key) {
        try{
            JSONObject entry = entries.get(key);
            if (entry == null) {
                entry = new JSONObject();
                try {
                    entry.put("version", "");
                }catch (Throwable throwable) {
                }
                try {
                    entry.put("key", key);
                }catch (Throwable throwable) {
                }
                entries.put(key, entry);
            }
        }catch (Throwable throwable) {
        }


    }

    /**
     * Discards the entry together with every value collected for it.
     */
    public static synchronized void remove(String key) {
        try{
            JSONObject remove = entries.remove(key);
        }catch (Throwable throwable) {
        }

    }

    public static synchronized void setType(String key, int type) {
        put(key, "type", type);
    }

    /**
     * Sets err_ping to 1 rather than counting occurrences.
     */
    public static synchronized void addPingError(String key) {
        put(key, "err_ping", 1);
    }

    /**
     * Counts Content-Type rejections per MIME value in a nested err_mime object, e.g. two
     * text/html failures give {"text/html":2}.
     */
    public static synchronized void addMimeError(String key, String mime) {
        try{

            JSONObject entry = entries.get(key);
            if (entry != null) {
                JSONObject errMime = entry.optJSONObject("err_mime");
                if (null == errMime) {
                    errMime = new JSONObject();
                    try {
                        errMime.put(mime, 1);
                    }catch (Throwable throwable) {
                    }
                    entry.put("err_mime", errMime);
                } else {
                    // optInt yields 0 for a MIME value not seen before, so its first sighting in
                    // an existing object stores 1.
                    int count = errMime.optInt(mime);
                    errMime.put(mime, count + 1);
                }

            }
        }catch (Throwable throwable) {
        }


    }

    /**
     * This counter and the err_unknown_host and err_socket counters below each start at 0 through
     * optInt and grow by one per call.
     */
    public static synchronized void addTimeoutError(String key) {
        try{
            JSONObject entry = entries.get(key);
            if (entry != null) {
                int count = entry.optInt("err_timeout", 0);
                entry.put("err_timeout", count + 1);
            }
        }catch (Throwable throwable) {
        }

    }

    public static synchronized void addUnknownHostError(String key) {
        try{
            JSONObject entry = entries.get(key);
            if (entry != null) {
                int count = entry.optInt("err_unknown_host", 0);
                entry.put("err_unknown_host", count + 1);
            }
        }catch (Throwable throwable) {
        }

    }


    public static synchronized void addSocketError(String key) {
        try{
            JSONObject entry = entries.get(key);
            if (entry != null) {
                int count = entry.optInt("err_socket", 0);
                entry.put("err_socket", count + 1);
            }
        }catch (Throwable throwable) {
        }

    }

    /**
     * Uses the same nested counting as addMimeError, keyed by the status code as a string, e.g.
     * {"404":1}.
     */
    public static synchronized void addErrorCode(String key, int errorCode) {
        try{
            JSONObject entry = entries.get(key);
            if (entry != null) {
                JSONObject errCode = entry.optJSONObject("err_code");
                if(null==errCode){
                    errCode = new JSONObject();
                    try {
                        errCode.put(String.valueOf(errorCode),1);
                    }catch (Throwable throwable) {
                    }
                    entry.put("err_code",errCode);

                }else {
                    int count=errCode.optInt(String.valueOf(errorCode));
                    errCode.put(String.valueOf(errorCode),count+1);
                }
            }
        }catch (Throwable throwable) {
        }

    }


    /**
     * Accumulates d_bytes; zero or negative counts return before any lookup.
     */
    public static synchronized void addDownloadedBytes(String key, int bytes) {
        if(bytes<=0)return;
        try{
            JSONObject entry = entries.get(key);
            if (entry != null) {
                int previousValue = entry.optInt("d_bytes",0);
                int nextValue=previousValue+bytes;
                try {
                    entry.put("d_bytes",nextValue);
                }catch (Throwable throwable) {
                }
            }
        }catch (Throwable throwable) {
        }


    }

    /**
     * Keeps the lowest non-negative speed seen, rounded to two decimals. A stored value below
     * zero, including the -1 default when the value is absent, means no speed has been stored yet.
     * For example, 3.2 followed by 1.456 stores 3.2 and then 1.46.
     */
    public static synchronized void setMinSpeed(String key, float speed) {
        if (speed < 0) {
            return;
        }

        try {
            JSONObject entry = entries.get(key);
        if (entry != null) {
            double oldValue = entry.optDouble("min_speed", -1);
            if (oldValue < 0) {
                double newValue = speed;
                try {
                    String value = speedFormat.format(newValue);
                    newValue = Double.parseDouble(value);
                }catch (Throwable throwable) {
                }
                try {
                    entry.put("min_speed", Double.valueOf(newValue));
                }catch (Throwable throwable) {
                }
            } else {
                double newValue = Math.min(oldValue, speed);
                try {
                    String value = speedFormat.format(newValue);
                    newValue = Double.parseDouble(value);
                }catch (Throwable throwable) {
                }
                entry.put("min_speed", Double.valueOf(newValue));
            }
        }
        }catch (Throwable throwable) {
        }


    }

    /**
     * Sets one value on an existing entry. Unlike the other mutators it is not synchronized, so
     * outside callers hold the class lock themselves, as ProxyTask does.
     */
    public static void put(String key, String param, Object value) {
        try{
            JSONObject entry = entries.get(key);
            if (entry != null) {
                entry.put(param, value);
            }
        }catch (Throwable throwable) {
        }


    }


}
