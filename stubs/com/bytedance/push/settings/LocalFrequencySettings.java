// Stand-in for the vendor push SDK's local frequency settings: P() is the stored channel frequency
// JSON, W()/M() read and write the stored frequency list.
package com.bytedance.push.settings;

import java.util.List;

import app.frequency.FrequencySetting;

public interface LocalFrequencySettings {
    String P();

    List<FrequencySetting> W();

    void M(List<FrequencySetting> settings);
}
