package com.ixnefen.app.sdk.utananalytics.entity;

import com.ixnefen.app.sdk.utananalytics.AlyticsAgent;

/**
 * 用户行为(fastjson序列化，键名即属性名)
 * act：见 Do (1点击 … 7曝露)
 */
public class Action {

    private String act;
    private String article_id;
    private String article_key;
    private String article_picurl;
    private String article_title;
    private String article_type;
    private String article_url;
    private String button_msg;
    private String button_name;
    private String button_result;
    private String button_type;
    private String comment;
    private String is_recommend;
    private String share_item;
    private String state;
    private String title_key;
    private String update_json;
    private String view_place;

    public String getArticle_id() {
        return article_id;
    }

    public Action setArticle_id(String article_id) {
        this.article_id = article_id;
        return this;
    }

    public String getArticle_key() {
        return article_key;
    }

    public Action setArticle_key(String article_key) {
        this.article_key = article_key;
        return this;
    }

    public String getArticle_picurl() {
        return article_picurl;
    }

    public Action setArticle_picurl(String article_picurl) {
        this.article_picurl = article_picurl;
        return this;
    }

    public String getArticle_title() {
        return article_title;
    }

    public Action setArticle_title(String article_title) {
        this.article_title = article_title;
        return this;
    }

    public String getArticle_type() {
        return article_type;
    }

    public Action setArticle_type(String article_type) {
        this.article_type = article_type;
        return this;
    }

    public String getArticle_url() {
        return article_url;
    }

    public Action setArticle_url(String article_url) {
        this.article_url = article_url;
        return this;
    }

    public String getButton_msg() {
        return button_msg;
    }

    public Action setButton_msg(String button_msg) {
        this.button_msg = button_msg;
        return this;
    }

    public String getButton_name() {
        return button_name;
    }

    public Action setButton_name(String button_name) {
        this.button_name = button_name;
        return this;
    }

    public String getButton_result() {
        return button_result;
    }

    public Action setButton_result(String button_result) {
        this.button_result = button_result;
        return this;
    }

    public String getButton_type() {
        return button_type;
    }

    public Action setButton_type(String button_type) {
        this.button_type = button_type;
        return this;
    }

    public String getComment() {
        return comment;
    }

    public Action setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public Action setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
        return this;
    }

    public String getShare_item() {
        return share_item;
    }

    public Action setShare_item(String share_item) {
        this.share_item = share_item;
        return this;
    }

    public String getState() {
        return state;
    }

    public Action setState(String state) {
        this.state = state;
        return this;
    }

    public String getTitle_key() {
        return title_key;
    }

    public Action setTitle_key(String title_key) {
        this.title_key = title_key;
        return this;
    }

    public String getUpdate_json() {
        return update_json;
    }

    public Action setUpdate_json(String update_json) {
        this.update_json = update_json;
        return this;
    }

    public String getView_place() {
        return view_place;
    }

    public Action setView_place(String view_place) {
        this.view_place = view_place;
        return this;
    }

    public Action(String act) {
        this.act = act;
    }

    public String getAct() {
        return act;
    }

    /**
     * 行为设置完毕，返回AlyticsAgent以便submit()
     */
    public AlyticsAgent build() {
        return AlyticsAgent.getInstance();
    }
}
