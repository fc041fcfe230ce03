/*
 * Contract for reporting a comment from an Activity, given a reply request provider and extra
 * app-log values in a Bundle.
 */
package com.bytedance.components.comment.service;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Keep;

import comment.reply.provider.ReplyRequestProvider;

@Keep
public interface IReportCommentService {
    void reportComment(Activity activity, ReplyRequestProvider provider, Bundle commonAppLogExtra);
}
