package com.baoyz.pg;

public class ParcelProxyInfo {

    private static final String SUFFIX = "$$Parcelable";

    private String className;

    public ParcelProxyInfo(String className) {
        this.className = className;
    }

    public String getFullName() {
        return className + SUFFIX;
    }

}
