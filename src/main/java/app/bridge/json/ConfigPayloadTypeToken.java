/*
 * Gson type token that captures EnvConfig as the target type for deserialization.
 */
package app.bridge.json;

import com.google.gson.reflect.TypeToken;

import app.bridge.model.EnvConfig;

public final class ConfigPayloadTypeToken extends TypeToken<EnvConfig> { }
