/*
 * Process-wide mutable settings held in public static fields. They cover a fixed source tag, a
 * debug flag, version numbers, the current account, the APK download folder on external storage,
 * and server-supplied values such as update status, page URLs, startup image lists and a cookie
 * map. Nothing here loads or saves; other code reads and writes the fields directly, so values
 * last only as long as the process. apkPath is computed once, when the class is loaded. The fields
 * have no synchronization.
 */
package com.ixnefen.psychology.app;

import android.os.Environment;

import java.util.ArrayList;
import java.util.HashMap;

public class AppConfig {
	/** 来源 */
	public static final String SOURCE = "XE1";
	
	/** debug开关 */
    public static boolean isDebug = false;
    
    /** 现版本号 */
    public static int apk_version = 1;
    
    /**
     * This stays empty until some other code assigns it.
     */
    public static String db_name = "";
    
    /**
     * Database schema version, starting at 1.
     */
    public static int db_version = 1;
    
    /** 现登录账号 */
    public static String utanxlAccount = "";
    
    /** 下载目录 */
    public static String apkPath = Environment.getExternalStorageDirectory().getPath() + "/utanpsychology/apk";
    
    /** 是否更新 */
    public static String app_isupdate = "0";
    
    /** 更新地址 */
    public static String app_updateurl = "";
    
    /**
     * Title and body text of the update notice; both stay empty until assigned.
     */
    public static String update_title = "";
    
    public static String update_content = "";
    
    /** 反馈地址 */
    public static String feedback_url = "";
    
    /** 关于优谈 */
    public static String about_url = "";
    
    /** 评分 */
    public static String mark_url = "";
    
    /** 客服电话 */
    public static String utanServiceTel = "";
    
 /** =======================================开放页面=======================================*/ 
    /** 开放页面等待时间 */
    public static String startupImageDelay = "";
    
    /**  课程 */
    public static String course_url = "";
    
    /** 心理测试*/
    public static String xinling_url = "";
    
    /** 评估 */
    public static String evaluation_url = "";
    
    /** 专家注册 */
	public static String expertregist_url = "";
	
	/** 积分商城 */
	public static String jifenstore_url = "";
	
	/** 个人版 */
	public static String personal_edition_url = "";
	
	/** 支付地址 */
	public static String pay_url = "";
	
	/** 跟踪辅导 */
	public static String track_url = "";
	
	/** 加载图片-小 */
	public static ArrayList<String> startupImageSmall=new ArrayList<String>();
	
	 /** 加载图片-大 */
	public static ArrayList<String> startupImageBig=new ArrayList<String>();
	
	/** ===============================cookie=====================================*/
	public static HashMap<String, Object> cookie = new HashMap<String, Object>();


}
