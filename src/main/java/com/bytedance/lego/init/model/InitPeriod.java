package com.bytedance.lego.init.model;

/**
 * The stretches of app, splash and main screen start-up that init tasks are placed in. Each has a
 * _START and an _END marker in the task index of TaskCollectorManager.
 */
public enum InitPeriod {
    APP_ATTACHBASE2SUPER,
    APP_SUPER2ATTACHBASEEND,
    APP_ONCREATE2SUPER,
    APP_SUPER2ONCREATEEND,
    SPLASH_ONCREATE2SUPER,
    SPLASH_SUPER2ONCREATEEND,
    SPLASH_ONRESUME2SUPER,
    SPLASH_SUPER2ONRESUMEEND,
    MAIN_ONCREATE2SUPER,
    MAIN_SUPER2ONCREATEEND,
    MAIN_ONRESUME2SUPER,
    MAIN_SUPER2ONRESUMEEND
}
