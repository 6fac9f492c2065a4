/*
 * Contract each network library implements, so UnifyNetRequestManager can send requests without
 * knowing which library is in use, either asynchronously with a listener or synchronously.
 */
package com.mivelor.unity_base_dev_helper.ask.engine;

import com.mivelor.unity_base_dev_helper.ask.ResponseResultListener;
import com.mivelor.unity_base_dev_helper.ask.request.IUnifyRequest;

public interface IRequestBaseNetFramework {
    /**
     * 添加异步网络请求(由各网络请求框架依据自身特性实现具体逻辑)
     * @param iUnifyRequest 发起增加请求的参数封装实体
     * @param responseResultListener 响应结果监听器
     */
    void addNetRequest(IUnifyRequest iUnifyRequest,ResponseResultListener responseResultListener);

    /**
     * 添加同步网络请求
     */
    String addSyncNetRequest(IUnifyRequest request);
}
