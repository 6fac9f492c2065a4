/*
 * Base response callback that parses the server's JSON envelope and routes the result to one of
 * three protected hooks: success with data, success without data, or failure with a message.
 * Status 0 is success, and -110 carries a forced-update package that opens a dialog. Any other
 * status fails with the server's msg. The class implements ParameterizedType so it can pass itself
 * to Gson as UtanCommonResponse<T>, with T read from the subclass's generic superclass, so a
 * subclass must fix T with a concrete type argument.
 */
package psychology.utan.com.data.net.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.mivelor.unity_base_dev_helper.ask.ResponseResultListener;
import com.mivelor.unity_base_dev_helper.ask.UnityResponseErrorType;
import com.mivelor.unity_base_dev_helper.comn_helper.ActivityUnityStackManager;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixnefen.app.toutiao.JumpHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import psychology.utan.com.CheckNormalIsUpdateResponse;
import psychology.utan.com.common.UtilsTest;
import psychology.utan.com.data.net.response.UtanCommonResponse;

@SuppressWarnings("unchecked")
public abstract class PsychologyResponseResultListenerAdapter<T> implements ResponseResultListener,ParameterizedType{
    private final UtilsLog lg = UtilsLog.getLogger(PsychologyResponseResultListenerAdapter.class);
    /**
     * Shared failure text for any shape or type mismatch in the response.
     */
    private String castErrorMessage = "数据解析异常";

    public PsychologyResponseResultListenerAdapter() {
    }

    /**
     * 对返回的字符串进行解析,前期已经判断为success
     * 解析3种数据类型： Null string Object
     */
    @Override
    public final void onSuccess(String response) {
        // onAnalyzeBegin and onAnalyzeCompletion bracket every outcome here, including a
        // JSONException thrown while reading the envelope.
        onAnalyzeBegin();
        lg.e("onSuccess with response:", response);
        try {
            //JSONObject Parase
            paraseStrOnJsonObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            lg.e("使用JSONObject解析response字符串失败");
            onServiceFailed(castErrorMessage);
        }
        onAnalyzeCompletion();
    }

    /**
     * 使用JSONObject解析response字符串
     */
    private void paraseStrOnJsonObject(String response) throws JSONException,IllegalStateException{
        // A response that is not a JSON object throws JSONException, which onSuccess handles.
        JSONObject jsonObject = new JSONObject(response);
        String keyStatus = "status";
        if(!jsonObject.has(keyStatus)){
            onServiceFailed(castErrorMessage);
            return;
        }
        int status = jsonObject.getInt(keyStatus);
        if(status != 0 ){
            // -110 does not fail. It falls through so that data is read as an update package.
            if(status == -110){
                lg.e("检索到强制更新,解析data数据");
            }else{
                onServiceFailed(jsonObject.getString("msg"));
                return;
            }
        }

        String keyData = "data";

        if(!jsonObject.has(keyData)){
            onServiceFailed(castErrorMessage);
            return;
        }

        // When data is an array or object, getString returns its raw JSON text, which is what the
        // bracket checks below inspect.
        String dataStr = jsonObject.getString("data");

        if(status == -110){
            lg.e("解析强制更新数据包");
            CheckNormalIsUpdateResponse checkNormalIsUpdateResponse = new Gson().fromJson(dataStr, CheckNormalIsUpdateResponse.class);
            lg.e("标题："+checkNormalIsUpdateResponse.getUpdateTitle(),
                    "内容："+checkNormalIsUpdateResponse.getUpdateContent(),
                    "apk下载链接："+checkNormalIsUpdateResponse.getAppUpdateUrl());
            forceUpdate(checkNormalIsUpdateResponse);
            return;
        }

        UtanCommonResponse<T> utanCommonObjectResponse = null;

        // Shape is judged by the first and last characters only. Anything else, such as a number
        // or plain text, takes the final branch.
        boolean isDataArray = dataStr.startsWith("[") && dataStr.endsWith("]");
        boolean isDataObject = dataStr.startsWith("{") && dataStr.endsWith("}");

        if (isDataArray || isDataObject) {

            //dataStr可能是"[]" "{}"
            if(StringUtils.isBlank(dataStr.substring(1, dataStr.length()-1))){
                lg.e("Data中数据集为空，放弃解析");
                onServiceSuccessWithoutResult();
                return;
            }

            //判断转化模板类型
            Type[] genericParams = getActualTypeArguments();
            // Exactly one type argument is required. A subclass declared without one gets null
            // here and fails.
            if (null != genericParams && 1== genericParams.length){
                boolean isDstTypeArray;
                if(!(genericParams[0] instanceof ParameterizedType)){
                    Class clz = (Class<T>)getActualTypeArguments()[0];
                     // True when the class is List or one of its supertypes, such as Collection.
                     isDstTypeArray = clz.isAssignableFrom(List.class);
                }else{
                    ParameterizedType paraseType = (ParameterizedType) genericParams[0];
                    // For a parameterised target such as List<Foo>, only a raw type of exactly
                    // List counts as an array.
                    isDstTypeArray = List.class.equals(paraseType.getRawType());
                }
                // Mismatches fail before Gson runs, e.g. data "[...]" with T = Foo, or data
                // "{...}" with T = List<Foo>.
                if(isDataArray && !isDstTypeArray){
                    onServiceFailed(castErrorMessage);
                    return;
                }

                if(isDataObject && isDstTypeArray){
                    onServiceFailed(castErrorMessage);
                    return;
                }

            }else {
                onServiceFailed(castErrorMessage);
                return;
            }

            try {
                // Gson parses the whole response, not just dataStr, and uses this object as the
                // type UtanCommonResponse<T>.
                utanCommonObjectResponse = (UtanCommonResponse<T>) UtilsTest.getGson().fromJson(response, this);
            } catch (JsonParseException e) {
                e.printStackTrace();
                lg.e("使用Gson解析response字符串失败");
                onServiceFailed(castErrorMessage);
                return;
            }
            T info = utanCommonObjectResponse.getData();
            onServiceSuccess(info);
        } else {
            //非数组、非对象时直接把data字符串交给回调
            onServiceSuccess((T) dataStr);
        }
    }

    /**
     * 解析正常数据时
     */
    protected void onServiceSuccess(T successInfo) { }

    /**
     * 解析成功，但无数据信息时
     */
    protected void onServiceSuccessWithoutResult() { }

    /**
     * 出现错误的情况下的友好提示
     */
    protected void onServiceFailed(String errorMsg){ }

    @Override
    public final void onFailed(UnityResponseErrorType unityResponseErrorType) {
        onAnalyzeBegin();
        lg.e("onFailed with error :" + unityResponseErrorType);

        // TimeOut, NoConnect, NoneResponse and UnKnownError each get a message. Any other type
        // calls no hook besides begin and completion.
        switch (unityResponseErrorType) {
            case TimeOut:
                onServiceFailed("请求超时");
                break;
            case NoConnect:
                onServiceFailed("网络未连接");
                break;
            case NoneResponse:
                onServiceFailed("网络返回数据丢失");
                break;
            case UnKnownError:
                onServiceFailed("网络请求发生未知错误");
                break;
            default:
                break;
        }
        onAnalyzeCompletion();
    }

    /**
     * 强制更新处理
     */
    public void forceUpdate(final CheckNormalIsUpdateResponse checkNormalIsUpdateResponse) {
        // The dialog attaches to whichever activity is on top of the stack at the moment of the
        // call.
        final Activity topActivity = ActivityUnityStackManager.getIns().getTopActivity();
        final MaterialDialog materialDialog = new MaterialDialog(topActivity);
        // Touches outside the dialog do not dismiss it. The confirm button closes it and opens the
        // update URL in the system browser.
        materialDialog.setCanceledOnTouchOutside(false);
        materialDialog.setTitle(checkNormalIsUpdateResponse.getUpdateTitle());
        // Null or empty content shows an empty message instead.
        if (!TextUtils.isEmpty(checkNormalIsUpdateResponse.getUpdateContent())) {
            materialDialog.setMessage(checkNormalIsUpdateResponse.getUpdateContent());
        } else {
            materialDialog.setMessage("");
        }
        materialDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                JumpHelper.openSysBrowser(topActivity, checkNormalIsUpdateResponse.getAppUpdateUrl());
            }
        });
        materialDialog.show();
    }

    @Override
    public void onAnalyzeBegin() { }

    @Override
    public void onAnalyzeCompletion() { }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        // Gson sees this listener as UtanCommonResponse<T>, with its arguments taken from
        // getActualTypeArguments and with no owner type.
        return UtanCommonResponse.class;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Reads the type arguments the concrete subclass passed to its superclass, e.g. new
        // PsychologyResponseWhenFailedForToast<Foo>(){} yields [Foo].
        Type superclass = getClass().getGenericSuperclass();
        // A subclass declared without type arguments has a plain Class as its superclass.
        if (superclass instanceof Class) {
            lg.e("Missing type parameter.");
            return null;
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return parameterized.getActualTypeArguments();
    }
}
