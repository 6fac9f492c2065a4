package com.sylalin.ams.controll;

/**
 * SUCCESS is 0 and every failure kind is non-zero. The managers shown only send REQUEST_SUCCESS
 * and REQUEST_FAILED.
 */
public interface RequestListener {

    public final static int REQUEST_FAILED = 1;

    public final static int REQUEST_PRIVATE_ERROR = 2;

    public final static int REQUEST_SUCCESS = 0;

    public final static int REQUEST_SENSITIVE_WORD_NICKNAME = 3;
    public final static int REQUEST_SENSITIVE_WORD_JOB = 4;
    public final static int REQUEST_NICK_NAME_ALREADY_EXIST = 5;

    /**
     * Process the result.
     * 
     * @param responseState The request result code.
     * @param response The response data.
     */
    void onResult(int responseState, Object response);
}
