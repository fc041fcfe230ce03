package com.bytedance.ugc.ugcapi.publish;

/** What is being reposted: the id of the original and its type. */
public interface IRetweetModel {
    long getRetweetId();

    int getRetweetType();
}
