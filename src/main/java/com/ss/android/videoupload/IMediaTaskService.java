package com.ss.android.videoupload;

/**
 * The service that runs media upload tasks; upload tasks look it up through ServiceManager and do
 * nothing when none is registered.
 */
public interface IMediaTaskService {
}
