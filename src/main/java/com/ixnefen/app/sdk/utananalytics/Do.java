package com.ixnefen.app.sdk.utananalytics;

public interface Do {
    /**
     * 1.click点击,2.update更新,3.slide滑动，4.input输入，5.switch_to_background切到后台,
     * 6.exit_app退出app，7.exposure曝露 (结合曝露时间而用)
     */
    public static final String CLICK = "1";/* 点击 */
    public static final String UPDATE = "2";/* 更新 */
    public static final String SLIDE = "3";/* 滑动 */
    public static final String INPUT = "4";/* 输入 */
    public static final String SWITCH_TO_BACKGROUND = "5";/* 切到后台 */
    public static final String EXIT_APP = "6";/* 退出APP */
    public static final String EXPOSURE="7";/* 曝露(结合曝露时间而用) */

}
