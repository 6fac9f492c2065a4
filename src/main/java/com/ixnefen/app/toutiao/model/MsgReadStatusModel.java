package com.ixnefen.app.toutiao.model;

/**
 * 消息已读/清零的返回
 */
public class MsgReadStatusModel {
}
