/*
 * Shows a comment box for a headline, either as a reply that starts with the target user's name or
 * as a new comment. It posts the text through TodayHeadlineSetCommentimpl, which reports back
 * through the TodayHeadlineSetCommentView callbacks. A send locks the button until showError
 * unlocks it. A successful post returns the new comment model to the caller with
 * COMMENT_RESULT_CODE and closes the screen.
 */
package com.ixnefen.app.toutiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnefen.app.sdk.utananalytics.AlyticsAgent;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.TopBaseActivity;
import com.ixnefen.app.toutiao.model.TodayHeadlineCommentModel;
import com.ixnefen.app.toutiao.presenters.TodayHeadlineSetCommentimpl;
import com.ixnefen.app.toutiao.utils.ShowUtils;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.ixnefen.app.toutiao.view.TodayHeadlineSetCommentView;

import java.net.URLEncoder;

public class ReplyCommentActivity extends TopBaseActivity implements View.OnClickListener,TodayHeadlineSetCommentView{
    /**
     * Passed to setResult only after a successful post, together with the "commentContent" extra.
     */
    public static final int COMMENT_RESULT_CODE = 10;
    private String headlineId = "0";
    private long parentId;
    private String picurl = "";
    private String tag = "";
    private String type = "";


    private LinearLayout inputAllLayout;
    private EditText commentEditText;
    private TextView btnSend;
    TodayHeadlineSetCommentimpl request;
    private String userNme;
    /**
     * True while a send is allowed; onClick clears it so a second post cannot start while one is
     * in flight, and showError sets it back.
     */
    private boolean commenting = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_comment);
        setPageName("评论");
        initData();
        initView();
    }

    @Override
    protected boolean setStatusBar() {
        return false;
    }

    private void initData(){
        Intent intent = getIntent();
        if(intent == null){
            finish();
        }
        // These overwrite the field defaults, so a missing string extra leaves the field null
        // rather than "0" or "", and parentId falls back to 0.
        headlineId = intent.getStringExtra("headlineId");
        parentId = intent.getLongExtra("parentId",0);
        picurl = intent.getStringExtra("picurl");
        tag = intent.getStringExtra("tag");
        type = intent.getStringExtra("type");
        userNme = intent.getStringExtra("userName");

    }

    /**
     * Touches that no view consumes, such as taps outside the input area, close the screen without
     * posting.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    private void initView(){

        commentEditText = (EditText)this.findViewById(R.id.editContent);
        inputAllLayout = (LinearLayout)this.findViewById(R.id.input);
        // Consumes every touch on the input area so it never falls through to onTouchEvent and
        // closes the screen.
        inputAllLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        btnSend = (TextView)this.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(this);

        // For a reply the grey prefix is real text with the cursor placed after it, so it is part
        // of what gets sent; a new comment only gets a hint, which is not submitted.
        if("replay_comment".equals(type)){
            commentEditText.setText(Html.fromHtml("<font color='#AAAAAA'> "
                    + "回复"+ userNme + "说 : "
                    + "</font>"));
            commentEditText.setSelection(commentEditText.getText().length());
        }else{
            commentEditText.setHint(Html.fromHtml("<font color='#AAAAAA'> "
                    + "我也说两句 : "
                    + "</font>"));
        }


    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btnSend) {
            if (!commenting) return;
            // The trim check rejects input that is only whitespace before anything is sent.
            if (TextUtils.isEmpty(commentEditText.getText().toString().trim())) {
                ShowUtils.show(this, "内容不能为空");
                return;
            }
            btnSend.setText("评论中...");
            requestSendComment();
            // The listener is removed as well as the flag cleared, so repeated taps do nothing
            // until showError reattaches it.
            btnSend.setOnClickListener(null);
            commenting = false;
        }

    }

    private void requestSendComment() {
        // When the user is not logged in, the login screen opens and this screen closes, so
        // nothing is posted.
        if (UserInfoUtils.unLoginTrip()) {
            Intent intent = new Intent(
                    ReplyCommentActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            if (TextUtils.isEmpty(commentEditText.getText())) {
                ShowUtils.show(this, "内容不能为空");
            }
            if (request == null) {
                request = new TodayHeadlineSetCommentimpl(this);
            }
            // The single-argument URLEncoder.encode uses the platform default charset; parentId is
            // sent as its decimal string.
            String content = URLEncoder.encode(commentEditText.getText().toString());
            request.postComment(headlineId, String.valueOf(parentId),picurl,content,tag);

        }
    }

    @Override
    public void showLoading(String message) {


    }

    @Override
    public void hideLoading() {
        btnSend.setText("评论");

    }

    @Override
    public void showError(String message) {
        // Re-enables sending so the user can retry; an empty message falls back to a generic
        // failure text.
        commenting = true;
        btnSend.setOnClickListener(this);
        if (TextUtils.isEmpty(message)) {
            ShowUtils.show(this, "评论发表失败");
        } else {
            ShowUtils.show(this, message);
        }
    }

    @Override
    public void showException(String message) {
        // Exceptions and network failures share the error path, so each one re-enables the send
        // button.
        showError(message);
    }

    @Override
    public void showNetError() {
        showError("");
    }

    @Override
    public void showTodayHeadlineSetComment(TodayHeadlineCommentModel todayHeadlineCommentModel) {
        Intent resultIntent = new Intent();
        // The caller receives the new comment under "commentContent"; the analytics event then
        // records the headline id and the comment text before the screen closes.
        resultIntent.putExtra("commentContent",todayHeadlineCommentModel);
        setResult(COMMENT_RESULT_CODE,resultIntent);

        AlyticsAgent.getInstance().
                where(PAGE_NAME, PAGE_NAME, "主页面").
                action("1").
                setArticle_id(String.valueOf(headlineId)).
                setButton_type("6").
                setButton_name("评论").
                setComment(todayHeadlineCommentModel.getContent()).
                build().submit();

        finish();
    }
}
