/*
 * Finds files on shared storage by querying the Android media store once per file suffix and
 * collecting one FileExploreInfoBaseProvider per matching row. refreshFileExploreInfoByBatch walks
 * the suffixes in the order given. For each suffix, getUriByFileSuffix picks the content URI to
 * query, getSelectionByFileSuffix builds a LIKE filter on the file path, and createFileExploreInfo
 * copies the row's columns into an info object. All results go into the one list held by the
 * instance, and that list is what the batch call returns.
 */
package com.mivelor.unity_base_dev_helper.file_explore.provider;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsCursor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FileExploreHelperBaseProvider {

    private final static UtilsLog lg = UtilsLog.getLogger(FileExploreHelperBaseProvider.class);
    private Context mContext;
    /**
     * Shared by every call on this instance and not cleared between calls, so a second batch
     * returns the earlier batch's entries followed by the new ones; the caller receives this same
     * list object, not a copy.
     */
    private List<FileExploreInfoBaseProvider> fileExploreInfos = new ArrayList<>();
    /**
     * Volume name passed to each MediaStore getContentUri call; it selects the primary external
     * storage volume.
     */
    private String external = "external";

    /**
     * The activity is kept only as a Context, used to reach getContentResolver.
     */
    public FileExploreHelperBaseProvider(Activity context){
        this.mContext = context;
    }

    /**
     * Suffixes are matched exactly and case-sensitively: ".mp3" queries the audio table, while
     * ".MP3" maps to no URI and is skipped. A suffix listed twice is queried twice and adds its
     * rows twice.
     */
    public List<FileExploreInfoBaseProvider> refreshFileExploreInfoByBatch(String... fileSuffixs){
        lg.e("refreshFileExploreBucketByBatch");
        for(String fileSuffixItem : fileSuffixs){
            refreshFileExploreBucketByFileSuffix(fileSuffixItem);
        }
        return fileExploreInfos;
    }


    private void refreshFileExploreBucketByFileSuffix(String fileSuffix) {
        lg.e("开始搜索后缀为：[" + fileSuffix + "]的文件");
        // A suffix outside the URI switch yields null here and is logged and skipped, so it
        // contributes nothing instead of stopping the rest of the batch.
        Uri tagertUri=getUriByFileSuffix(fileSuffix);
        if(null==tagertUri){
            lg.e("Uri can not be null~~");
            return;
        }
        // Projection requested from the provider; createFileExploreInfo also asks UtilsCursor for
        // columns not listed here, such as DATE_ADDED, MEDIA_TYPE and the audio and image columns.
        String[] columns = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.MIME_TYPE};
        String selection=getSelectionByFileSuffix(fileSuffix);

        lg.e("Uri:"+tagertUri+"-------selection:"+selection);
        // No sort order is given, so rows arrive in the provider's default order; selection
        // arguments are null because the suffix is written straight into the selection string.
        Cursor cursor=mContext.getContentResolver().query(tagertUri,columns,selection,null,null);
        // moveToFirst returns false for an empty result, so a query with no matches adds nothing,
        // and the cursor is still closed below.
        if(cursor!=null&&cursor.moveToFirst()){
            do {
                FileExploreInfoBaseProvider fileExploreInfo= createFileExploreInfo(cursor);
                lg.e("查询到文件："+(new Gson().toJson(fileExploreInfo)));
                fileExploreInfos.add(fileExploreInfo);
            } while (cursor.moveToNext());
        }
        if(cursor!=null){
            cursor.close();
        }
    }

    /**
     * Builds one info object from the cursor's current row; each UtilsCursor read names a column
     * and passes a default, null for text and -1 for numbers.
     */
    private FileExploreInfoBaseProvider createFileExploreInfo(Cursor cursor) {
        FileExploreInfoBaseProvider fileExploreInfo=new FileExploreInfoBaseProvider();
        fileExploreInfo.setFilePath(UtilsCursor.getStringValue(cursor, MediaStore.Files.FileColumns.DATA,null));
        fileExploreInfo.setId(UtilsCursor.getStringValue(cursor, MediaStore.Files.FileColumns._ID,null));
        fileExploreInfo.setMimeType(UtilsCursor.getStringValue(cursor, MediaStore.Files.FileColumns.MIME_TYPE,null));
        fileExploreInfo.setFileSize(UtilsCursor.getLongValue(cursor, MediaStore.Files.FileColumns.SIZE, -1));
        fileExploreInfo.setDate_add(UtilsCursor.getStringValue(cursor, MediaStore.Files.FileColumns.DATE_ADDED,null));
        fileExploreInfo.setDate_modified(UtilsCursor.getStringValue(cursor, MediaStore.Files.FileColumns.DATE_MODIFIED,null));
        fileExploreInfo.setMedia_type(UtilsCursor.getIntValue(cursor, MediaStore.Files.FileColumns.MEDIA_TYPE,-1));

        fileExploreInfo.setAudio_album(UtilsCursor.getStringValue(cursor, MediaStore.Audio.Media.ALBUM,null));
        fileExploreInfo.setAudio_artist(UtilsCursor.getStringValue(cursor, MediaStore.Audio.Media.ARTIST,null));
        fileExploreInfo.setAudio_diaplay_name(UtilsCursor.getStringValue(cursor, MediaStore.Audio.Media.DISPLAY_NAME,null));
        fileExploreInfo.setAudio_duration(UtilsCursor.getIntValue(cursor, MediaStore.Audio.Media.DURATION,-1));
        fileExploreInfo.setAudio_year(UtilsCursor.getStringValue(cursor, MediaStore.Audio.Media.YEAR,null));

        fileExploreInfo.setImage_data_taken(UtilsCursor.getIntValue(cursor, MediaStore.Images.Media.DATE_TAKEN,-1));
        fileExploreInfo.setImage_latitude(UtilsCursor.getDoubleValue(cursor, MediaStore.Images.Media.LATITUDE,-1));
        fileExploreInfo.setImage_longitude(UtilsCursor.getDoubleValue(cursor, MediaStore.Images.Media.LONGITUDE,-1));
        fileExploreInfo.setImage_orientation(UtilsCursor.getIntValue(cursor, MediaStore.Images.Media.ORIENTATION,-1));

        return fileExploreInfo;
    }

    /**
     * Maps a suffix to the MediaStore table to query: audio for ".mp3", images for ".jpg", ".png"
     * and ".gif", and the general files table for ".mp4", the document-like suffixes and the
     * literal "unknown". Any other suffix returns null.
     */
    private Uri getUriByFileSuffix(String fileSuffix) {
        Uri resultUri=null;
        switch (fileSuffix){
            case ".mp4":{
                resultUri= MediaStore.Files.getContentUri(external);
            }break;
            case ".mp3":{
                resultUri= MediaStore.Audio.Media.getContentUri(external);
            }break;
            case ".jpg":
            case ".png":
            case ".gif":{
                resultUri= MediaStore.Images.Media.getContentUri(external);
            }break;
            case ".txt":
            case ".apk":
            case ".zip":
            case ".doc":
            case ".html":
            case ".log":
            case "unknown":{
                resultUri= MediaStore.Files.getContentUri(external);
            }break;
        }
        return resultUri;
    }

    /**
     * Every case falls through to default, so the selection is built the same way for any suffix:
     * for ".mp3" it is _data LIKE '%.mp3', which matches paths ending in that suffix.
     */
    private String getSelectionByFileSuffix(String fileSuffix) {
        String tagetSelection;
        switch (fileSuffix){
            case ".mp4":
            case ".mp3":
            case ".jpg":
            case ".png":
            case ".gif":
            case ".txt":
            case ".apk":
            case ".zip":
            case ".doc":
            case ".html":
            case ".log":
            default:{
                tagetSelection = MediaStore.Files.FileColumns.DATA + " LIKE '%" + fileSuffix + "'";
            }break;
        }
        return tagetSelection;
    }
}
