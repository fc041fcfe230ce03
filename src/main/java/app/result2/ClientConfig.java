/*
 * Plain holder of public fields with no logic; only debug has an explicit default (false), and the
 * rest start at Java's zero values until callers fill them in.
 */
package app.result2;

import android.app.Application;

import app.common.push.core.PushListener;
import app.common.push.core.PushObserver;
import app.common.push.core.PushProvider;

public class ClientConfig {
	public boolean debug = false;
	public String token;
	public String host;
	public int appId;
	public int updateVersion;
	public String path;
	public Application application;
	public int retryCount;
	public PushProvider provider;
	public PushObserver observer;
	public app.common.sdk.log.core.Logger logger;

	public PushListener listener;
	public boolean enabled;
}
