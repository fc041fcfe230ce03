// Stand-in for the push SDK's generated LocalFrequencySettings implementation: kept in memory.
package com.bytedance.push.settings;

import java.util.List;

import app.frequency.FrequencySetting;

public class LocalFrequencySettings$$Impl implements LocalFrequencySettings {
    private List<FrequencySetting> settings;

    @Override
    public String P() {
        return null;
    }

    @Override
    public List<FrequencySetting> W() {
        return settings;
    }

    @Override
    public void M(List<FrequencySetting> settings) {
        this.settings = settings;
    }
}
