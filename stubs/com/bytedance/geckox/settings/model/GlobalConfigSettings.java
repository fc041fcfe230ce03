// Stand-in for the Gecko resource SDK's global settings model, which Gson reads from the cached
// settings JSON. Nothing here fetches settings, so it holds no field.
package com.bytedance.geckox.settings.model;

public class GlobalConfigSettings {
}
