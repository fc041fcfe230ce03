package com.bytedance.ugc.ugcapi.profile.inter

/**
 * Profile Tab容器内的内容，如果针对Tab有千人千面的过滤器，则实现此接口
 */
interface IProfileTabFilterContainer
