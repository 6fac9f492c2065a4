package com.ixnefen.psychology.model.base;

/**
 * 用户通行证(旧版Gson模型 model.user.Data 的字段, 未解析任何属性)
 */
public class Passport {

}
