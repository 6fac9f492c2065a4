/*
 * Lets the user pick one of three text sizes and saves the pick under "size" in the "configs"
 * preferences. bindViews reads the stored value into whichChoose and shows the matching arrow. Row
 * taps in onClick only move whichChoose and the arrows. Nothing is written until resetSize runs
 * from the toolbar back button or system back; it commits the string and sets RESULT_CODE_TEXT,
 * and SettingActivity then re-reads "size" to decide whether to restyle.
 */
package com.ixnefen.app.toutiao.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.TopBaseActivity;
import com.ixnefen.app.toutiao.colorUi.widget.ColorRelativeLayout;

public class SetTextSizeActivity extends TopBaseActivity implements View.OnClickListener{
    private LinearLayout btnBack;
    private ColorRelativeLayout layoutFont_small,layoutFont_middle,layoutFont_large;
    private ImageView imageFontSizeArrow_small,imageFontSizeArrow_middle,imageFontSizeArrow_large;
    private TextView actionBar;
    private String realName= "";
    /**
     * Result code for the caller, which SettingActivity checks in onActivityResult. It is 0, the
     * same value as Activity.RESULT_CANCELED, so the caller gets this code whether or not
     * resetSize ran.
     */
    public static int RESULT_CODE_TEXT = 0;
    /**
     * Selected size index: 0 small, 1 middle, 2 large. It starts at middle and bindViews replaces
     * it with the stored value.
     */
    private int whichChoose = 1;

    private void bindViews() {
        layoutFont_small = (ColorRelativeLayout) findViewById(R.id.layoutFont_small);
        imageFontSizeArrow_small = (ImageView) findViewById(R.id.imageFontSizeArrow_small);

        layoutFont_middle = (ColorRelativeLayout) findViewById(R.id.layoutFont_middle);
        imageFontSizeArrow_middle = (ImageView) findViewById(R.id.imageFontSizeArrow_middle);

        layoutFont_large = (ColorRelativeLayout) findViewById(R.id.layoutFont_large);
        imageFontSizeArrow_large = (ImageView) findViewById(R.id.imageFontSizeArrow_large);

        actionBar = (TextView) findViewById(R.id.tab_bar_text);
        if(!TextUtils.isEmpty(realName)){
            actionBar.setText(realName);
        }else{
            actionBar.setText("字号设置");
        }

        TextView tab_bar_user_finish = (TextView) findViewById(R.id.tab_bar_user_finish);

        ImageView iv_share = (ImageView)findViewById(R.id.iv_share);
        iv_share.setVisibility(View.GONE);
        tab_bar_user_finish.setVisibility(View.GONE);

        btnBack = (LinearLayout) findViewById(R.id.tab_bar_back);

        SharedPreferences spf = getSharedPreferences("configs",MODE_PRIVATE);
        // A missing key reads as "middle", and any value other than "small" or "large" also lands
        // in the default branch, so exactly one arrow is visible. For example, a stored "large"
        // gives whichChoose 2 and shows only the large arrow.
        String textSize = spf.getString("size","middle");

        switch (textSize) {
            case "small":
                whichChoose = 0;
                imageFontSizeArrow_small.setVisibility(View.VISIBLE);
                imageFontSizeArrow_middle.setVisibility(View.GONE);
                imageFontSizeArrow_large.setVisibility(View.GONE);
                break;
            case "large":
                whichChoose = 2;
                imageFontSizeArrow_small.setVisibility(View.GONE);
                imageFontSizeArrow_middle.setVisibility(View.GONE);
                imageFontSizeArrow_large.setVisibility(View.VISIBLE);
                break;
            default:
                whichChoose = 1;
                imageFontSizeArrow_small.setVisibility(View.GONE);
                imageFontSizeArrow_middle.setVisibility(View.VISIBLE);
                imageFontSizeArrow_large.setVisibility(View.GONE);
                break;
        }
    }

    private void bindViewEvents() {
        btnBack.setOnClickListener(this);
        layoutFont_small.setOnClickListener(this);
        layoutFont_middle.setOnClickListener(this);
        layoutFont_large.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_text_size);
        setPageName("字号设置");

        bindViews();
        bindViewEvents();
    }

    /**
     * Reverses the mapping in bindViews: 0 becomes "small", 2 becomes "large", and anything else
     * becomes "middle". commit writes synchronously, so the caller's onActivityResult, which reads
     * "size" again, sees the new value.
     */
    public void resetSize() {
        SharedPreferences spf = getSharedPreferences("configs",MODE_PRIVATE);
        SharedPreferences.Editor editor=spf.edit();
        switch (whichChoose) {
            case 0:
                editor.putString("size", "small");
                break;
            case 2:
                editor.putString("size", "large");
                break;
            default:
                editor.putString("size", "middle");
                break;
        }
        editor.commit();

        setResult(RESULT_CODE_TEXT);
    }

    @Override
    public void onBackPressed() {
        // System back saves the current pick the same way the toolbar back button does.
        super.onBackPressed();
        resetSize();
    }

    @Override
    public void onClick(View v) {
        // Only the back button persists the pick. The three rows change the selection in memory
        // and must keep whichChoose and the arrows in step, because resetSize reads only
        // whichChoose.
        int i = v.getId();
        if (i == R.id.tab_bar_back) {
            resetSize();
            finish();
        } else if (i == R.id.layoutFont_small) {
            whichChoose = 0;
            imageFontSizeArrow_small.setVisibility(View.VISIBLE);
            imageFontSizeArrow_middle.setVisibility(View.GONE);
            imageFontSizeArrow_large.setVisibility(View.GONE);
        } else if (i == R.id.layoutFont_middle) {
            whichChoose = 1;
            imageFontSizeArrow_small.setVisibility(View.GONE);
            imageFontSizeArrow_middle.setVisibility(View.VISIBLE);
            imageFontSizeArrow_large.setVisibility(View.GONE);
        } else if (i == R.id.layoutFont_large) {
            whichChoose = 2;
            imageFontSizeArrow_small.setVisibility(View.GONE);
            imageFontSizeArrow_middle.setVisibility(View.GONE);
            imageFontSizeArrow_large.setVisibility(View.VISIBLE);
        }
    }
}
