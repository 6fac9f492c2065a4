/*
 * Lists the three HTTP methods the request layer can carry, each with a numeric code and its
 * upper-case name.
 */
package com.mivelor.unity_base_dev_helper.ask.enums;

/**
 * 统一支持的提交的HTTP Method类型.目前支持3种基本方法
 */
public enum UnifyHttpMethod {
    GET(0,"GET"),
    
    POST(1,"POST"),

    DELETE(2,"DELETE");


    private int methodCode;
    private String methodDesc;
    
    UnifyHttpMethod(int methodCode, String methodDesc){
        this.methodCode = methodCode;
        this.methodDesc = methodDesc;
    }

    /**
     * Matches the name exactly and case-sensitively: "POST" gives POST, while "post", null or an
     * unknown name throws NullPointerException.
     */
    public static UnifyHttpMethod getHttpMethodByDesc(String desc){
        UnifyHttpMethod[] arrs = UnifyHttpMethod.values();
        for (UnifyHttpMethod unifyHttpMethod : arrs) {
            if (unifyHttpMethod.getMethodDesc().equals(desc)){
                return unifyHttpMethod;
            }
        }
        throw new NullPointerException("getHttpMethodByDesc can not be null");
    }


    public int getMethodCode() {
        return methodCode;
    }

    public String getMethodDesc() {
        return methodDesc;
    }
}
