/*
 * Full-screen viewer for one picture whose URL arrives as the "pic_url" intent extra, with zooming
 * attached to the image view and a save button. The base-class onCreate calls defineContentView
 * before afterViewDefine. defineContentView builds the top bar, the zoomable view and the network
 * display options. afterViewDefine then shows the picture from the image loader's disk cache, or
 * else loads it with those options. The save button copies the same disk-cache file into the
 * folder given by UtanConstants.save, and onDestroy frees only the bitmap this class decoded
 * itself.
 */
package com.ixnefen.psychology.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;
import com.ixnefen.common.widget.imageview.zoom.PhotoViewAttacher;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.constants.UtanConstants;
import com.ixnefen.psychology.ui.base.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ZoomPicActivity extends BaseActivity implements View.OnClickListener
{
    private static final String TAG = "ZoomPicActivity";

    private TextView txt_title;

    private Button btn_back;

    private ImageView imageView;

    private Button btn_save;

    private String picUrl;

    /**
     * Set only when afterViewDefine decodes the disk-cache file; bitmaps shown through the image
     * loader are never stored here.
     */
    private Bitmap mBitmap;

    private DisplayImageOptions mOptions; // 网络图片的加载配置
    @Override
    public void defineContentView()
    {
        super.defineContentView();
        setContentView(R.layout.activity_zoom_pic);
        initTopBar();
        initZoom();
        // Must run before afterViewDefine, which reads mOptions when the picture is not on disk;
        // the hook order in BaseActivity.onCreate ensures that.
        initOption();
    }
    private void initOption(){
        mOptions = new DisplayImageOptions.Builder()
        .displayer(new BitmapDisplayer() {
            @Override 
            public Bitmap display(Bitmap bitmap, ImageView imageView, LoadedFrom loadedFrom) {
                int bw, bh;  
                int iw; 
                Matrix matrix = new Matrix(); 
                Bitmap temp = bitmap;
                try 
                { 
                    bw = bitmap.getWidth(); 
                    bh = bitmap.getHeight(); 
                    iw = imageView.getMeasuredWidth();
                    // If the view has not been measured yet (width 0) or the bitmap is empty, the
                    // unscaled bitmap is shown as it is.
                    if(bw > 0 && bh > 0 && iw > 0){
                        float scale= (float)iw/bw; 
                        matrix.reset();
                        matrix.postScale(scale, scale);
                        temp = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, matrix, true);
                    }
                } 
                catch (OutOfMemoryError e) 
                { 
                    // On out-of-memory, temp still holds the original bitmap, so the picture is
                    // shown unscaled.
                    L.e(e, "Can't create bitmap with rounded corners. Not enough memory."); 
                } 
                imageView.setImageBitmap(temp);
                return temp;
            }
        })
       .showStubImage(R.drawable.utan_default_load)         // 设置图片下载期间显示的图片
       .showImageForEmptyUri(R.drawable.utan_default_load)  // 设置图片Uri为空或是错误的时候显示的图片
       .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
       .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
       .build();
    }
    
    private void initTopBar()
    {
        txt_title = (TextView)findViewById(R.id.txt_title);
        txt_title.setText("查看图片");
        btn_back = (Button)findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        // Back and save both route to onClick, which tells them apart by view id.
        btn_back.setOnClickListener(this);
        btn_save  = (Button)findViewById(R.id.btn_save);
        btn_save.setVisibility(View.VISIBLE);
        btn_save.setOnClickListener(this);
    }

    private void initZoom()
    {
        imageView =(ImageView)findViewById(R.id.img_zoom_pic);
        imageView.setVisibility(View.VISIBLE);
        // The attacher is created on the image view and no reference to it is kept in this class.
        @SuppressWarnings("unused")
        PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);

    }

    @Override
    public void afterViewDefine()
    {
        super.afterViewDefine();

        picUrl = getIntent().getStringExtra("pic_url");
        Log.i(TAG,"picUrl is:"+picUrl);
        // Looks up where the disk cache would hold this URL; only an existing file is decoded
        // locally, otherwise the loader fetches it.
        File f = ImageLoader.getInstance().getDiscCache().get(picUrl);
        if(f.exists()){
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel instead of four, halving memory for large pictures
            // at the cost of transparency.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;   
            mBitmap = BitmapFactory.decodeFile(f.getPath(), opt);
            // If decoding fails nothing is displayed and the network path is not tried.
            if(mBitmap != null)
            {
               
                imageView.setImageBitmap(mBitmap);
            }
        }
        else
        {
        	ImageLoader.getInstance().displayImage(picUrl, imageView,mOptions);
        }
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_save:
                savePic();
                break;
            default:
                break;
        }
    }
    /**
     * Called when the activity is about to be destroyed.
     */
    @Override
    protected void onDestroy()
    {
        // Only the bitmap decoded from the disk cache is recycled here; bitmaps displayed through
        // the image loader are left to it.
        if (mBitmap != null && !mBitmap.isRecycled())
        {
            mBitmap.recycle();
            mBitmap = null;
        }
        super.onDestroy();
    }

    private void savePic()
    {
        // The copy comes from the disk cache, not the network, so the picture must already be
        // cached; if the file is absent, opening it throws and the catch below swallows it with no
        // toast.
        File file = ImageLoader.getInstance().getDiscCache().get(picUrl);
        // The target name is the cache file's name plus ".jpg" under UtanConstants.save, so saving
        // the same URL twice overwrites one file.
        String picName = UtanConstants.save + file.getName() + ".jpg";

        try
        {
            File f = new File(picName);
            File d = f.getParentFile();
            // Creates the target folder on the first save, since FileOutputStream cannot create
            // missing parent directories.
            if (!d.exists()) {
                d.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(picName);
            FileInputStream fis = new FileInputStream(file);
            int BUFFER_SIZE = 8192;
            byte[] buffer = new byte[BUFFER_SIZE];
            int n = 0;
            // Copies in 8192-byte chunks; read returns -1 at end of file, and n can be smaller
            // than the buffer on the last chunk.
            while ((n = fis.read(buffer, 0, BUFFER_SIZE)) != -1)
            {
                fos.write(buffer, 0, n);
            }
            fos.flush();
            fis.close();
            fos.close();
            Toast.makeText(this, "图片保存成功:" + picName, Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            // Any failure is only printed, and the user sees no message.
            e.printStackTrace();
        }
    }

}
