/*
 * Lets a user compose an article with a title, body text, one tag and up to nine photos, then
 * publish it. onCreate builds the label grid, the photo grid and two popups, then restores a draft
 * from the "article" SharedPreferences. On publish, onClick checks the fields and starts one
 * EditorImpl upload per pending photo. The upLoadResult and upLoadFailure callbacks count results
 * in isUpLoadFinish until every upload has reported. upLoadFinish then sends the article with the
 * uploaded paths, and addResult shows the success popup. The back button and back key both go
 * through save(), which may offer to keep a draft.
 */
package com.ixnefen.app.sdk.utanedit.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utanedit.R;
import com.ixnefen.app.sdk.utanedit.adapter.LabelRecyclerViewAdapter;
import com.ixnefen.app.sdk.utanedit.adapter.PhotoRecyclerViewAdapter;
import com.ixnefen.app.sdk.utanedit.model.PhotoModel;
import com.ixnefen.app.sdk.utanedit.presenters.EditorImpl;
import com.ixnefen.app.sdk.utanedit.utils.LoadingAnimImpl;
import com.ixnefen.app.sdk.utanedit.utils.OnItemClickLitener;
import com.ixnefen.app.sdk.utanedit.utils.SpaceItemDecoration;
import com.ixnefen.app.sdk.utanedit.view.EditorView;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utanphotopicker.activity.SelectPhotoActivity;
import com.ixnefen.app.sdk.view.EmptyLayout;

import java.util.ArrayList;
import java.util.Iterator;

public class EditorActivity extends FragmentActivity implements View.OnClickListener, EditorView, OnItemClickLitener {

    private TextView go;//发布新闻
    private TextView tv_success;
    private RecyclerView rv_labels;
    /**
     * Full label list from the "label" intent extra; it backs the popup grid and is the source of
     * the bottom row.
     */
    private ArrayList<String> labels;//全部标签名称集合
    /**
     * Bottom row of at most four labels, seeded from the first four in labels and reordered by
     * onItemClick.
     */
    private ArrayList<String> labels_down = new ArrayList<String>();//底部标签集合
    private RecyclerView rv_photo;

    private PopupWindow pop;
    private PopupWindow popSuccess;
    private View contentView;

    private RecyclerView rv_pop_label;
    private GridLayoutManager gridManager, gridPhotoManager, gridPopManager;
    private LinearLayout tab_bar_back;
    private RelativeLayout llLayout;

    private LabelRecyclerViewAdapter adapterLabel;
    private PhotoRecyclerViewAdapter adapterPhoto;
    private LabelRecyclerViewAdapter adapterPop;

    private EditorImpl request;
    /**
     * Initial list given to the photo adapter; it starts with the type-1 entry that the rest of
     * the code excludes from photo counts and drafts.
     */
    private ArrayList<PhotoModel> photoList = new ArrayList<PhotoModel>();

    private EditText titleEdit;
    private EditText contentEdit;
    private ImageView iv_pulldown;

    private EmptyLayout emptyLayout;

    //参数信息
    private String title = "";
    private String content = "";
    private String tag = "";

    private long userId;

    /**
     * Snapshot of the adapter's photos taken on publish or back. Upload callbacks index into it
     * with the position passed to uploadImg, so it must not be replaced while uploads are running.
     */
    private ArrayList<PhotoModel> photoLocalPath = new ArrayList<PhotoModel>();

    /**
     * Set once publishing succeeds, so that save() then closes the screen without offering a
     * draft.
     */
    private boolean isAdd = false;
    public static int RESULT_CODE_EDITOR = 22;

    /**
     * photoFial counts failed uploads, finished counts reported uploads and upload counts started
     * uploads; the batch ends when finished equals upload.
     */
    private int photoFial = 0;
    private int finished = 0;
    private int upload = 0;

    /**
     * Returns the screen to a blank editor after a publish. The type-1 entry is added back after
     * resetAdapter, matching how initView seeds the list.
     */
    private void reset() {
        titleEdit.setText("");
        contentEdit.setText("");
        adapterPhoto.resetAdapter();
        isAdd = false;
        finished = upload = photoFial = 0;
        title = "";
        content = "";
        tag = "";
        adapterPhoto.addItem(new PhotoModel(null, 1, 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_news);
        initView();
        initViewEvents();
        initPopWindow();
        initSuccessPopWindow();
        showLocalData();
    }

    private void initView() {
        go = (TextView) findViewById(R.id.go);
        llLayout = (RelativeLayout) findViewById(R.id.llLayout);
        llLayout.setBackgroundColor(getResources().getColor(R.color.white));
        tab_bar_back = (LinearLayout) findViewById(R.id.tab_bar_back);
        iv_pulldown = (ImageView) findViewById(R.id.iv_pulldown);
        request = new EditorImpl(this);
        labels = getIntent().getStringArrayListExtra("label");
        userId = getIntent().getLongExtra("userId", 0);
        titleEdit = (EditText) findViewById(R.id.title);
        contentEdit = (EditText) findViewById(R.id.content);
        emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
        emptyLayout.setLoadingAnim(new LoadingAnimImpl());
        rv_labels = (RecyclerView) findViewById(R.id.rv_labels);
        gridManager = new GridLayoutManager(this, 4);
        rv_labels.setLayoutManager(gridManager);
        // For example, six labels give a bottom row of the first four, while three labels give all
        // three.
        if (labels.size() > 4) {
            labels_down.addAll(labels.subList(0, 4));
        } else {
            labels_down.addAll(labels);
        }

        adapterLabel = new LabelRecyclerViewAdapter(this, labels_down);
        rv_labels.setAdapter(adapterLabel);
        rv_labels.addItemDecoration(new SpaceItemDecoration(16));

        rv_photo = (RecyclerView) findViewById(R.id.rv_photo);
        gridPhotoManager = new GridLayoutManager(this, 3);
        rv_photo.setLayoutManager(gridPhotoManager);
        // Type-1 entry with a null path; onPhotoItemClick and showSaveWindow both skip type 1 when
        // counting or saving photos.
        photoList.add(new PhotoModel(null, 1, 0));
        adapterPhoto = new PhotoRecyclerViewAdapter(this, photoList, screenWidth());
        rv_photo.setAdapter(adapterPhoto);
        rv_photo.addItemDecoration(new SpaceItemDecoration(5));
    }

    private void initViewEvents() {
        go.setOnClickListener(this);//发布
        // Putting focus on the publish button keeps the edit fields from taking focus and raising
        // the keyboard on open.
        go.requestFocus();
        hideKeyBoard(go);
        tab_bar_back.setOnClickListener(this);
        iv_pulldown.setOnClickListener(this);

        // Consuming every touch that reaches the grid itself keeps the bottom label row from
        // handling its own gestures.
        rv_labels.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        adapterLabel.setOnItemClickLitener(this);
        adapterPhoto.setOnItemClickLitener(this);
    }

    /**
     * toggleSoftInput flips the keyboard state, so this opens it only if it is currently hidden.
     */
    public void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //加载框
    private void loading() {
        // Posted through the ApiClient delivery executor so it can be called from upload
        // callbacks; the touch listener returning true stops taps from passing through the loading
        // overlay.
        ApiClient.getInstance().getDelivery().execute(new Runnable() {
            @Override
            public void run() {
                emptyLayout.showLoading();
                emptyLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
        });
    }

    //消除加载框
    private void dismissLoading() {
        // The listener returning false lets touches reach the views beneath the overlay again.
        ApiClient.getInstance().getDelivery().execute(new Runnable() {
            @Override
            public void run() {
                emptyLayout.hide();
                emptyLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Relies on title, content and tag having already been filled in by checkEditor; path is a
     * bracketed list such as one built by photoToString.
     */
    private void addArticleRequest(String path) {
        loading();
        request.addArticle(title, tag, 0, content, path);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.go) { //发布
            if (checkEditor()) {
                hideKeyBoard(emptyLayout);
                // The adapter's list is taken again on every publish so the upload positions below
                // match the current photos.
                photoLocalPath = adapterPhoto.getPhotoList();
                // An empty list skips uploading and posts an empty array straight away.
                if (photoLocalPath.size() == 0) {
                    addArticleRequest("[]");
                } else {
                    loading();
                    for (int i = 0; i < photoLocalPath.size(); i++) {
                        PhotoModel model = photoLocalPath.get(i);
                        // Only picked photos (type 0) that have not yet succeeded are sent. State
                        // 1 is set in upLoadResult, so a retry after partial failure resends only
                        // the photos that failed. The index i comes back in the callbacks.
                        if (model.getState() != 1 && model.getType() == 0) {
                            upload++;
                            request.uploadImg(i, userId, model.getPhotoPath());
                        }
                    }
                    // If nothing needed uploading, no callback will arrive, so the batch is
                    // finished here.
                    if (upload == 0) {
                        upLoadFinish();
                    }
                }
            }
        } else if (id == R.id.tab_bar_back) {
            save();
        } else if (id == R.id.iv_pulldown) {
            popShow();
        } else if (id == R.id.iv_close) {
            popDismiss();
        }
    }

    /**
     * Asks about a draft only when something was entered and the article has not been published. A
     * list size other than 1 counts as having photos: one picked photo plus the type-1 entry gives
     * size 2.
     */
    private void save() {
        //有编辑内容时询问是否保存到草稿箱
        title = titleEdit.getText().toString();
        content = contentEdit.getText().toString();
        boolean isSave = false;
        photoLocalPath = adapterPhoto.getPhotoList();
        if (!"".equals(title) || !"".equals(content) || photoLocalPath.size() != 1) {
            isSave = true;
        }
        if (isSave) {
            if (!isAdd) {
                showSaveWindow();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    //重写按钮监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is sent to save(). super.onKeyDown is not called, and false is returned for every
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            save();
        }
        return false;
    }

    /**
     * Joins the network paths of uploaded photos (state 1) into a quoted list. For example, paths
     * a and b give ["a","b",], and removing the last comma gives ["a","b"].
     */
    private String photoToString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (PhotoModel s : photoLocalPath) {
            if (s.getState() == 1) {
                sb.append("\"" + s.getPhotoNetPath() + "\",");
            }
        }
        sb.append("]");
        // With no uploaded photos the buffer is "[]", lastIndexOf returns -1, and deleteCharAt
        // throws; the catch below leaves "[]" as the result.
        int index = sb.lastIndexOf(",");
        try {
            sb = sb.deleteCharAt(index);
        } catch (StringIndexOutOfBoundsException e) {
            // 没有逗号时忽略异常
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Empties the whole "article" preferences file, which discards any stored draft.
     */
    private void clearSaveFile() {
        SharedPreferences sp = getSharedPreferences("article", MODE_PRIVATE);
        sp.edit().clear().commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the startActivityForResult call in onPhotoItemClick, and only
        // result code 8 is accepted. Each returned path is added as a type-0, state-0 photo.
        if (requestCode == 0 && 8 == resultCode) {
            ArrayList<String> photos = data.getStringArrayListExtra("photos");
            for (String s : photos) {
                adapterPhoto.addItem(new PhotoModel(s, 0, 0));
            }
        }
    }

    /**
     * Restores the draft only if it was saved by the same non-zero userId passed in the intent.
     * Photos are read from the comma-joined string written by showSaveWindow, and empty pieces are
     * skipped.
     */
    private void showLocalData() {
        SharedPreferences sp = getSharedPreferences("article", MODE_PRIVATE);
        long userid = sp.getLong("userId", 0);
        String title = sp.getString("title", "");
        String content = sp.getString("content", "");
        String photo = sp.getString("photo", "");
        if (userid != 0 && userid == userId) {
            titleEdit.setText(title);
            contentEdit.setText(content);
            if (!"".equals(photo)) {
                String photos[] = photo.split(",");
                for (int i = 0; i < photos.length; i++) {
                    if (!"".equals(photos[i])) {
                        adapterPhoto.addItem(new PhotoModel(photos[i], 0, 0));
                    }
                }
            }
        }
    }

    /**
     * Copies the field text into title and content, which addArticleRequest sends. The first
     * missing item, checked in the order title, content, tag, gets a toast. Only the exact empty
     * string fails, so whitespace-only text passes.
     */
    private boolean checkEditor() {
        boolean isOk = false;
        title = titleEdit.getText().toString();
        content = contentEdit.getText().toString();
        if ("".equals(title)) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            titleEdit.requestFocus();
            showKeyBoard();
        } else if ("".equals(content)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            contentEdit.requestFocus();
            showKeyBoard();
        } else if ("".equals(tag)) {
            Toast.makeText(this, "选择标签", Toast.LENGTH_SHORT).show();
        } else {
            isOk = true;
        }
        return isOk;
    }

    /**
     * The popup is not focusable. The close and "again" buttons reset the editor for another
     * article, while the third button returns RESULT_CODE_EDITOR and closes the screen.
     */
    private void initSuccessPopWindow() {
        View successContent = LayoutInflater.from(this).inflate(R.layout.pop_success, null);
        popSuccess = new PopupWindow(successContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popSuccess.setTouchable(true);
        popSuccess.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        tv_success = (TextView) successContent.findViewById(R.id.tv_success);
        successContent.findViewById(R.id.iv_success_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
                popSuccess.dismiss();
            }
        });
        successContent.findViewById(R.id.btn_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
                popSuccess.dismiss();
            }
        });
        successContent.findViewById(R.id.btn_look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSuccess.dismiss();
                setResult(RESULT_CODE_EDITOR);
                finish();
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Saving writes the non-type-1 photo
     * paths as "p1,p2,", the format showLocalData splits. It uses the photoLocalPath just taken by
     * save().
     */
    private void showSaveWindow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("是否保存已编辑草稿？");
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuffer sb = new StringBuffer();
                for (PhotoModel s : photoLocalPath) {
                    if (s.getType() != 1) {
                        sb.append(s.getPhotoPath() + ",");
                    }
                }
                SharedPreferences sp = getSharedPreferences("article", MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putLong("userId", userId);
                edit.putString("title", titleEdit.getText().toString());
                edit.putString("content", contentEdit.getText().toString());
                edit.putString("photo", sb.toString());
                edit.putString("tag", tag);
                edit.commit();
                Toast.makeText(EditorActivity.this, "已保存至草稿", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        builder.setNegativeButton("不保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearSaveFile();
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * "Continue" publishes with only the photos that uploaded. "Back" zeroes the counters so the
     * next publish counts a fresh batch, and failed photos keep state 2 so they are retried.
     */
    private void showFailWindow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("您有 " + photoFial + " 张图片上传失败，是否继续发布？");
        builder.setPositiveButton("继续发布", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addArticleRequest(photoToString());
            }
        });
        builder.setNegativeButton("返回重新上传", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without this, the finished and upload totals from this batch would carry into
                // the next one and the finished == upload test would not match.
                finished = upload = photoFial = 0;
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * A full-screen, focusable popup for picking any label; its close icon is handled in onClick.
     * It must run after initView because it reads labels.
     */
    private void initPopWindow() {
        contentView = LayoutInflater.from(this).inflate(R.layout.pop_chooselable, null);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        pop = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setBackgroundDrawable(getResources().getDrawable(R.color.background));
        pop.setAnimationStyle(R.style.pop_anim);
        initPopViews(contentView);
    }

    private void initPopViews(View view) {
        rv_pop_label = (RecyclerView) view.findViewById(R.id.rv_pop_label);
        gridPopManager = new GridLayoutManager(this, 4);
        rv_pop_label.setLayoutManager(gridPopManager);
        adapterPop = new LabelRecyclerViewAdapter(this, labels);
        rv_pop_label.setAdapter(adapterPop);
        rv_pop_label.addItemDecoration(new SpaceItemDecoration(16));
        adapterPop.setOnItemClickLitener(this);
        // Only move events are consumed, so the popup grid does not scroll but taps still reach
        // its items.
        rv_pop_label.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
    }

    /**
     * Places the popup just below the status bar. For example, a decor view 1920 px tall with a
     * visible frame top of 72 gives a popup 1848 px high at y = 72. It uses the measured height,
     * so it only works after layout.
     */
    private void popShow() {
        View parent = getWindow().getDecorView();
        Rect frame = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        pop.setHeight(parent.getMeasuredHeight() - statusBarHeight);
        pop.showAtLocation(parent, Gravity.TOP, 0, statusBarHeight);
    }

    private void popDismiss() {
        pop.dismiss();
        adapterPop.clearTvName();
    }

    /**
     * Runs once per batch, after every upload has reported or none were started. The overlay is
     * removed here, and addArticleRequest shows it again. The failure dialog is posted to the
     * delivery executor because this can run from an upload callback.
     */
    private void upLoadFinish() {
        dismissLoading();
        if (photoFial == 0) {
            addArticleRequest(photoToString());
        } else {
            ApiClient.getInstance().getDelivery().execute(new Runnable() {
                @Override
                public void run() {
                    showFailWindow();
                }
            });
        }
    }

    /**
     * Synchronized so that callbacks arriving together cannot lose an increment. Only the callback
     * that makes finished equal upload calls upLoadFinish: with three uploads, the third report
     * does so.
     */
    private synchronized void isUpLoadFinish() {
        try {
            Thread.sleep(10);
            finished++;
            L.d("已上传：" + finished);
            if (finished == upload) {
                L.d("上传 循环完毕:" + finished + "---list:" + upload);
                upLoadFinish();
            }
            Thread.sleep(10);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Cell width for the three-column photo grid: screen width minus 10 dp of padding (rounded)
     * minus 10 px, divided by 3. At 1080 px and density 3, the padding is 30 and the result is
     * (1080 - 30 - 10) / 3 = 346.
     */
    public int screenWidth() {
        float scale = this.getResources().getDisplayMetrics().density;
        int padding = (int) (10 * scale + 0.5f);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int i = wm.getDefaultDisplay().getWidth() - padding - 10;
        return i / 3;
    }

    @Override
    public void onItemClick(View view, final int position, String data) {
        tag = data;
        L.d("===点击了：" + data);
        boolean contains = labels_down.contains(data);
        if (contains) {
            adapterLabel.setTextColor(labels_down.indexOf(data));
        } else {
            labels_down.remove(3);
            labels_down.add(0, data);
            adapterLabel.notifyDataSetChanged();
            adapterLabel.setTextColor(0);
        }
        adapterPop.setSelectText(data);
        if (pop.isShowing()) {
            pop.dismiss();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    /**
     * For the add tile, the type-1 entries are removed from a copy of the list so the adapter's
     * own list is not changed. The picker is then limited to 9 minus the real photo count, so four
     * photos allow five more.
     */
    @Override
    public void onPhotoItemClick(View view, PhotoModel model) {
        int id = view.getId();
        if (id == R.id.add) {
            ArrayList<PhotoModel> photoModels = new ArrayList<>();
            photoModels.addAll(adapterPhoto.getPhotoList());
            Iterator<PhotoModel> iterator = photoModels.iterator();
            while (iterator.hasNext()) {
                PhotoModel m = iterator.next();
                if (m.getType() == 1) {
                    iterator.remove();
                }
            }
            Intent intent = new Intent(this, SelectPhotoActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("size", 9 - photoModels.size());
            startActivityForResult(intent, 0);
        } else if (id == R.id.delete) {
            L.d("===position===" + model);
            adapterPhoto.removeItem(model);
        }
    }

    @Override
    public void upLoadResult(final int position, String result) {
        ApiClient.getInstance().getDelivery().execute(new Runnable() {
            @Override
            public void run() {
                adapterPhoto.setIcon(position, true);
            }
        });
        photoLocalPath.get(position).setPhotoNetPath(result);
        photoLocalPath.get(position).setState(1);
        isUpLoadFinish();
    }

    @Override
    public void upLoadFailure(final int position, final String result) {
        photoFial++;
        ApiClient.getInstance().getDelivery().execute(new Runnable() {
            @Override
            public void run() {
                if (!"".equals(result)) {
                    Toast.makeText(EditorActivity.this, result, Toast.LENGTH_SHORT).show();
                }
                adapterPhoto.setIcon(position, false);
            }
        });
        photoLocalPath.get(position).setState(2);
        isUpLoadFinish();
    }

    @Override
    public void addResult(String result) {
        isAdd = true;
        clearSaveFile();
        dismissLoading();
        tv_success.setText(Html.fromHtml("<font>已成功发布到</font>"
                + "<font color = \"#E63A73\">"
                + tag + "</font>"
                + "<font>频道</font>"));
        View parent = getWindow().getDecorView();
        popSuccess.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * The loading overlay is controlled by loading() and dismissLoading(), not by these two
     * callbacks.
     */
    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Every error path shows a toast and removes the overlay, so the user can edit and publish
     * again.
     */
    @Override
    public void showError(String msg) {
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
        dismissLoading();
    }

    @Override
    public void showException(String msg) {
        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
        dismissLoading();
    }

    @Override
    public void showNetError() {
        Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
        dismissLoading();
    }
}
