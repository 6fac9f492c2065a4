package com.mivelor.unity_base_dev_helper.ask;

/**
 * Failure categories passed to ResponseResultListener.onFailed.
 */
public enum UnityResponseErrorType {
    NoneResponse,  //没有响应
    UnKnownError,  //未知的异常错误信息
    TimeOut,   //网络请求超时
    NoConnect,  //无连接网络
}
