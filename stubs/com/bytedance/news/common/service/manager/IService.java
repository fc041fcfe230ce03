// Stand-in for the vendor's service manager SDK: marker for interfaces served through ServiceManager.
package com.bytedance.news.common.service.manager;

public interface IService {
}
