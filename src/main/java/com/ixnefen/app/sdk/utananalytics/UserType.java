package com.ixnefen.app.sdk.utananalytics;

public interface UserType {

    /**
     * 1.用户，2.领队，(3.咪咪，4.健身教练，5营养师,6.心理咨询师)
     */
    public static final String user = "1";/** 用户 */
    public static final String leader = "2";/** 领队 */
    public static final String mimi = "3";/** 咪咪 */
    public static final String coach = "4";/** 健身教练 */
    public static final String dietitian = "5";/** 营养师 */
    public static final String psychologist = "6";/** 心理咨询师 */

};
