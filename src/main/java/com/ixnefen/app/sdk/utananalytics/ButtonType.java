package com.ixnefen.app.sdk.utananalytics;

public interface ButtonType {
    /**
     * 1.进入商品详情,2.进入文章,3.收藏,4.分享,5.进入购物车,
     * 6.评论,7.搜索关键字,8.点赞,9.进入聊天,10.开屏广告按钮,
     * 11.顶部横幅广告,12.信息流广告,13.分类页面广告轮播
     */
    public static final String ARTICLE = "1";/* 进入文章 */
    public static final String COMMODITY_DETAILS_PAGE = "2";/* 进入商品详情 */
    public static final String COLLECTION = "3";/* 收藏 */
    public static final String SHARE = "4";/* 分享 */
    public static final String SHOPPING_CART = "5";/* 进入购物车 */
    public static final String COMMENT = "6";/* 评论 */
    public static final String SEARCH = "7";/* 搜索关键字 */
    public static final String LIKES = "8";/* 点赞 */
    public static final String CHAT = "9";/* 进入聊天 */
    public static final String FLASH_SCREEN_ADS = "10";/* 开屏广告按钮 */
    public static final String TOP_ADS = "11";/* 顶部横幅广告 */
    public static final String INFORMATION_FLOW_ADS = "12";/* 信息流广告 */
    public static final String PAGE_ADS = "13";/* 分类页面广告轮播 */

};
