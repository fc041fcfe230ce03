package com.bytedance.services.mine.api;

/**
 * The settings of the mine (profile) tab, as IMineService.getMineSettings hands them out.
 */
public interface IMineSettingsService {
}
