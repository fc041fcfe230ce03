/*
 * Keeps a list of compiled url patterns that updateRules replaces from a JSON array, and
 * generateMatchId tests urls against them. The list reference is swapped under the write lock and
 * iterated under the read lock, so a check sees either the whole old list or the whole new one.
 */
package net.ixtazo;

import android.text.TextUtils;

import app.util2.StringLogUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;

/**
 * Holds url rules (regular expressions on host + path) and checks urls against them.
 */
public class UrlFilter {
    public static volatile boolean enabled;
    public static List<Rule> rules = new ArrayList<>();
    public static ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public static Lock readLock = lock.readLock();
    public static Lock writeLock = lock.writeLock();

    /**
     * Returns a random id if any rule matches the url, otherwise null.
     */
    public static String generateMatchId(URI url) {
        boolean matched = false;
        try {
            readLock.lock();
            for (Rule rule : rules) {
                if (rule.matches2(url)) {
                    matched = true;
                    break;
                }
            }
        } finally {
            readLock.unlock();
        }
        // Each match returns a fresh random UUID string, so two calls for the same url give
        // different ids.
        if (matched) {
            return UUID.randomUUID().toString();
        }
        return null;
    }

    public static class Rule {
        public Pattern pattern;

        public boolean matches2(URI uri) {
            // A null uri, a url with no host, or a rule without a pattern never matches.
            if (uri == null) {
                return false;
            }
            final String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                if (pattern != null) {
                    final String path = !TextUtils.isEmpty(uri.getPath()) ?
                            StringLogUtils.createBuilderWithString(host).append(uri.getPath()).toString() : host;
                    return pattern.matcher(path).matches();
                }
            }
            return false;
        }
    }

    /**
     * A flag above 0 enables the filter and replaces the rules when an array is given;
     * entries that are not valid patterns are skipped.
     */
    public static void updateRules(int flag, JSONArray array) {
        // With a positive flag and a null array the old rules stay but the filter is enabled; an
        // empty array clears them. A flag of 0 or less only disables the filter, leaving the rules
        // as they are.
        if (flag > 0) {
            final List<Rule> newRules = new ArrayList<>();
            if (array != null) {
                final int length = array.length();
                for (int i = 0; i < length; ++i) {
                    final String value = array.optString(i);
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    boolean add = false;
                    final Rule rule = new Rule();
                    try {
                        rule.pattern = Pattern.compile(value);
                        add = true;
                    } catch (PatternSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (add) {
                        newRules.add(rule);
                    }
                }
                try {
                    writeLock.lock();
                    rules = newRules;
                } finally {
                    writeLock.unlock();
                }
            }
            enabled = true;
        } else {
            enabled = false;
        }
    }
}
