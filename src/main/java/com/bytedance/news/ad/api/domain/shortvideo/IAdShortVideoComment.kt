package com.bytedance.news.ad.api.domain.shortvideo

/** The comment block of a short video ad; no caller in the build reads it yet. */
interface IAdShortVideoComment
