package com.ixnefen.psychology;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnefen.app.sdk.utanedit.activity.EditorActivity;
import com.ixnefen.app.sdk.utanphotopicker.PhotoApp;
import com.ixnefen.app.sdk.utanphotopicker.activity.ClipAvatarActivity;
import com.ixnefen.app.sdk.utanphotopicker.activity.SelectPhotoActivity;
import com.ixnefen.app.sdk.utanphotopicker.view.PhotoUpImageItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.NewsState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing an article from the news SDK's editor, its photo picker, the avatar crop;
 * each screen opened with the intent its caller builds (PersionCenterActivity, EditorActivity,
 * SelectPhotoActivity).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsEditorTest extends AppTestBase {

    private NewsState news;
    private NewsState.User reader;

    /** What the news login (SignPresenterImpl) leaves behind for the editor: the reader's token. */
    @Before
    public void signIn() {
        news = server.news().state();
        reader = news.byMobile("13900000001");
        PhotoApp.YRTOKEN = news.issueToken(reader);
    }

    /** The editor as PersionCenterActivity starts it: the user's id and the channels of getTagListForUser. */
    private EditorActivity openEditor() {
        ArrayList<String> labels = new ArrayList<String>();
        for (NewsState.Channel c : news.channels) {
            if (c.type == 0) {
                labels.add(c.tag);
            }
        }
        Intent intent = new Intent(app(), EditorActivity.class);
        intent.putExtra("userId", (long) reader.id);
        intent.putStringArrayListExtra("label", labels);
        return Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
    }

    private static String write(EditorActivity editor, String title, String content) {
        ((EditText) editor.findViewById(R.id.title)).setText(title);
        ((EditText) editor.findViewById(R.id.content)).setText(content);
        TextView label = (TextView) ((RecyclerView) editor.findViewById(R.id.rv_labels)).getChildAt(1)
                .findViewById(R.id.label_name);
        label.performClick();
        return label.getText().toString();
    }

    /** Taps the editor's "add photo" cell; returns the picker request it makes. */
    private static ShadowActivity.IntentForResult tapAddPhoto(EditorActivity editor) {
        RecyclerView photos = (RecyclerView) editor.findViewById(R.id.rv_photo);
        photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.add).performClick();
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    /** A picture in the app's pictures folder, where the picker leaves its copies. */
    private static File image(String name, int width, int height) throws Exception {
        File file = new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        OutputStream out = new FileOutputStream(file);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private static BitmapFactory.Options size(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return o;
    }

    // ---------------------------------------------------------------- publishing

    @Test
    public void publishedArticleWithPhotosIsHeldByTheServer() throws Exception {
        EditorActivity editor = openEditor();
        final String tag = write(editor, "我的第一篇文章", "今天天气很好。");
        ShadowActivity.IntentForResult pick = tapAddPhoto(editor);
        ArrayList<String> chosen = new ArrayList<String>();
        chosen.add(image("a.png", 40, 30).getPath());
        chosen.add(image("b.png", 30, 40).getPath());
        shadowOf(editor).receiveResult(pick.intent, 8, new Intent().putStringArrayListExtra("photos", chosen));
        final int before = news.articles.size();
        editor.findViewById(R.id.go).performClick();
        waitFor(() -> news.articles.size() == before + 1);
        NewsState.Article article = news.sortedArticles().get(0);
        assertEquals("我的第一篇文章", article.title);
        assertEquals(tag, article.tag);
        assertEquals(reader.id, article.authorId);
        assertTrue(article.content, article.content.contains("今天天气很好。"));
        assertEquals(2, article.pictures.size());
        for (String url : article.pictures) {
            assertTrue(url, url.startsWith("http://img.news.example/upload/"));
        }
    }

    @Test
    public void emptyTitleIsRefused() throws Exception {
        EditorActivity editor = openEditor();
        write(editor, "", "今天天气很好。");
        int before = news.articles.size();
        editor.findViewById(R.id.go).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertEquals(before, news.articles.size());
    }

    @Test
    public void refusedPhotoUploadAsksWhetherToPublishAnyway() throws Exception {
        EditorActivity editor = openEditor();
        write(editor, "标题", "内容");
        ShadowActivity.IntentForResult pick = tapAddPhoto(editor);
        File empty = new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "empty.png");
        new FileOutputStream(empty).close();
        ArrayList<String> chosen = new ArrayList<String>();
        chosen.add(empty.getPath());
        shadowOf(editor).receiveResult(pick.intent, 8, new Intent().putStringArrayListExtra("photos", chosen));
        editor.findViewById(R.id.go).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle);
        assertEquals("您有 1 张图片上传失败，是否继续发布？", title.getText().toString());
    }

    @Test
    public void backAfterARefusedPostStillOffersToSaveTheDraft() throws Exception {
        app().getSharedPreferences("article", Context.MODE_PRIVATE).edit()
                .putLong("userId", reader.id).putString("title", "草稿").putString("content", "内容").commit();
        EditorActivity editor = openEditor();
        write(editor, "草稿", "内容");
        reader.access = 0;
        editor.findViewById(R.id.go).performClick();
        waitFor(() -> "没有发布文章的权限".equals(ShadowToast.getTextOfLatestToast()));
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle);
        assertEquals("是否保存已编辑草稿？", title.getText().toString());
        assertEquals("草稿", app().getSharedPreferences("article", Context.MODE_PRIVATE).getString("title", ""));
    }

    // ---------------------------------------------------------------- photo picker

    /** Adds a picture to the device's MediaStore the way the camera app would. */
    private static void addToMediaStore(String album, String name, long modified, int width, int height)
            throws Exception {
        ContentResolver resolver = app().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, album + "/");
        values.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(album.hashCode()));
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream out = resolver.openOutputStream(uri);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff993366);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void pickerReturnsCopiesOfTheChosenPhotos() throws Exception {
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        addToMediaStore("DCIM", "c1.png", 1000, 50, 20);
        addToMediaStore("Pictures", "s1.png", 2000, 80, 60);
        addToMediaStore("DCIM", "c2.png", 3000, 20, 50);
        ShadowActivity.IntentForResult pick = tapAddPhoto(openEditor());
        assertEquals(0, pick.requestCode);
        final SelectPhotoActivity picker = launch(pick.intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final GridView grid = (GridView) picker.findViewById(R.id.gv_photos);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("DCIM", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        picker.findViewById(R.id.ll_top_title).performClick();
        PopupWindow albums = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(2, ((ListView) albums.getContentView().findViewById(R.id.ll_albums)).getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ll_pic).performClick();
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.ll_pic).performClick();
        picker.findViewById(R.id.btnsure).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(picker::isFinishing);
        assertEquals(8, shadowOf(picker).getResultCode());
        List<String> photos = shadowOf(picker).getResultIntent().getStringArrayListExtra("photos");
        assertEquals(2, photos.size());
        assertEquals(20, size(photos.get(0)).outWidth);  // c2, the newest, comes first
        assertEquals(50, size(photos.get(1)).outWidth);
    }

    @Test
    public void anUndecodablePhotoIsLeftOutOfThePick() throws Exception {
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        addToMediaStore("DCIM", "c1.png", 1000, 50, 20);
        addToMediaStore("DCIM", "c2.png", 2000, 20, 50);
        final SelectPhotoActivity picker = launch(tapAddPhoto(openEditor()).intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final GridView grid = (GridView) picker.findViewById(R.id.gv_photos);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        new FileOutputStream(((PhotoUpImageItem) grid.getAdapter().getItem(0)).getImagePath()).close(); // c2, emptied
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ll_pic).performClick();
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.ll_pic).performClick();
        picker.findViewById(R.id.btnsure).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(picker::isFinishing);
        List<String> photos = shadowOf(picker).getResultIntent().getStringArrayListExtra("photos");
        assertEquals(1, photos.size());
        assertEquals(50, size(photos.get(0)).outWidth);
    }

    // ---------------------------------------------------------------- avatar crop

    @Test
    public void clipReturnsASquareImage() throws Exception {
        File photo = image("wide.png", 300, 200);
        Intent intent = new Intent();
        intent.setClass(app(), ClipAvatarActivity.class);
        intent.putExtra("com.sylalin.app.intent.extra.multialbum.data", photo.getPath());
        final ClipAvatarActivity clip = launch(intent);
        waitFor(() -> ((ImageView) clip.findViewById(R.id.civ_clip)).getDrawable() != null);
        clip.findViewById(R.id.btn_clip).performClick();
        assertEquals(4, shadowOf(clip).getResultCode());
        String path = shadowOf(clip).getResultIntent().getStringExtra("path");
        assertTrue(path, new File(path).isFile());
        BitmapFactory.Options o = size(path);
        assertTrue(o.outWidth > 0);
        assertEquals(o.outWidth, o.outHeight);
    }
}
