/*
 * Reads the status, msg and data fields from JSON response text; each helper catches JSONException
 * and returns false or null instead of throwing.
 */
package psychology.utan.com.common;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilsHttp {

    /**
     * @return  是否请求返回的是status是0
     */
    public static  boolean getHttpResponseStatusSuccess(String responseData) {
        if (StringUtils.isBlank(responseData))
            return false;
        try {
            JSONObject json = new JSONObject(responseData);
            // A missing status counts as failure, so {"status":0} gives true while {"status":1} or
            // {} gives false.
            return json.has("status")&&json.getInt("status") == 0;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static  String getHttpResponseMessage(String responseData){
        if (StringUtils.isBlank(responseData))
            return null;
        try {
            JSONObject json = new JSONObject(responseData);
            return json.has("msg")?json.getString("msg"):null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike the helpers above, this has no blank check on response before parsing.
     */
    public static  String getHttpResponseData(String response,String key){
        try {
            JSONObject jsonObject=new JSONObject(response);
            if(jsonObject.has("data")){
                // getString throws when data is not an object or lacks key; the catch turns that
                // into null.
                return jsonObject.getJSONObject("data").getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

}
