package com.ixnefen.app.toutiao.model;

import java.io.Serializable;

/**
 * 登录返回的通行证信息
 */
public class PassPort implements Serializable {
}
