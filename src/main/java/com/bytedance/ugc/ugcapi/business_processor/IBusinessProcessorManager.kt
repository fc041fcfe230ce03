/*
 * Declares a service for link handling, extending IService. covertData turns a schema string into
 * a list of string-keyed maps. That list is the same type the second open overload takes, so a
 * caller may parse first and open later, or pass the raw string to the first overload. Both open
 * overloads take an optional interceptor and return a Boolean. Custom IBusinessProcessor instances
 * are registered under a string type, through a First and a Last variant.
 */
package com.bytedance.ugc.ugcapi.business_processor

import android.content.Context

import com.bytedance.news.common.service.manager.IService

/**
 * 业务处理模块服务
 */
interface IBusinessProcessorManager: IService {
    /**
     * Returns a list of maps from String to String, ready for the list-taking open overload;
     * parseParams is a plain flag passed through to the implementation.
     */
    fun covertData(
        schemas: String,
        parseParams: Boolean
    ): List<Map<String, String>>


    /**
     * schemas： 待处理的链接
     * intercept： 拦截器，可为空
     */
    fun open(
        context: Context,
        schemas: String,
        intercept: IBusinessProcessorIntercept?
    ): Boolean


    /**
     * schemas： 解析后的链接参数
     * intercept： 拦截器，可为空
     */
    fun open(
        context: Context,
        schemas: List<Map<String, String>>,
        intercept: IBusinessProcessorIntercept?
    ): Boolean


    /**
     * 添加自定义业务解析策略
     */
    fun addProcessorFirst(type: String, processor: IBusinessProcessor)


    /**
     * 添加自定义业务解析策略
     */
    fun addProcessorLast(type: String, processor: IBusinessProcessor)
}
