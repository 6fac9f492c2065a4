/*
 * Callback set through which a network request reports its text result or a failure.
 */
package com.mivelor.unity_base_dev_helper.ask;

public interface ResponseResultListener {
   void onSuccess(String result);
   void onAnalyzeBegin();
   void onAnalyzeCompletion();
   void onFailed(UnityResponseErrorType responseErrorType);
}
