/*
 * Binds MediaStore cursor rows to grid cells, each an ItemPhotos view whose height is a quarter of
 * the screen width. Each row is converted to a UtanPhotos cell, shown with its check state taken
 * from mSelectList, and recorded once in mListData. The first cell recorded after construction or
 * clear() is also handed to SelectFristPhotoLinstener. The cursor starts as null and must be
 * supplied later through the usual CursorAdapter change or swap calls.
 */
package com.ixnefen.app.sdk.utanphotopicker.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.sylalin.data.Entry;
import com.ixnefen.app.sdk.utanphotopicker.R;
import com.ixnefen.app.sdk.utanphotopicker.helper.MediaStoreCursorHelper;
import com.sylalin.wight.Selectable;
import com.sylalin.wight.SelectionListener;
import com.ixnefen.app.sdk.utanphotopicker.utils.ItemPhotos;
import com.sylalin.data.ListEntry;
import com.ixnefen.app.sdk.utanphotopicker.utils.Setting;
import com.ixnefen.app.sdk.utanphotopicker.utils.UtanPhotos;

import java.util.ArrayList;
import java.util.List;

public class PhotosCursorAdapter extends ResourceCursorAdapter implements Selectable<Entry> {
    private SelectionListener<Entry> mListener;
    /**
     * Cells seen so far, deduplicated with contains; empty again after clear().
     */
    private List<UtanPhotos> mListData=new ArrayList<>();
    private ListEntry   mSelectList=new ListEntry();
    private SelectFristPhotoLinstener mSelectFristLinstener;


    public PhotosCursorAdapter(Context context) {
        // No cursor yet and flags 0, so the adapter neither requeries nor observes content changes
        // on its own.
        super(context, R.layout.album_select_photo_gridview02, null, 0);

    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The root view of the layout must be an ItemPhotos, or this cast fails.
        ItemPhotos itemPhotos = (ItemPhotos)view;
        itemPhotos.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Setting.getInstance(context).getScreenWidth()/4));
        itemPhotos.setSelectionListener(mListener);
        UtanPhotos cell = MediaStoreCursorHelper.photosCursor02ToSelection(
                MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI,
                cursor
        );
        // Rows for which the helper returns null are skipped, and the view keeps its previous
        // content.
        if (cell != null) {
            itemPhotos.populate(cell);
            itemPhotos.setCheck(mSelectList.getEntries().contains(cell));
            if(mListData.contains(cell)==false) {
                // Fires the callback only for the first cell recorded; if no listener is set at
                // that moment, the cell is still added and the callback is never sent for it.
                if(mListData.size()==0&&mSelectFristLinstener!=null){
                    mListData.add(cell);
                    mSelectFristLinstener.selectFristPhoto(cell);
                }else {
                    mListData.add(cell);
                }
            }
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return super.newView(context, cursor, parent);
    }
    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return super.newDropDownView(context, cursor, parent);
    }

    /**
     * Keeps a single selected entry and replaces any earlier one.
     */
    public void addSelectPhoto(UtanPhotos entry){
        if(this.mSelectList!=null){
            mSelectList.clear();
            mSelectList.add(entry);
        }
    }
    /**
     * Emptying the list makes the next bound cell count as the first again.
     */
    public void  clear(){
        mListData.clear();
    }


    @Override
    public void setSelectable(boolean selectable) {
    }

    @Override
    public void setXSelected(boolean selected) {

    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> mListener) {
        this.mListener=mListener;
    }

    public void setSelectFristPhotoLinstener(SelectFristPhotoLinstener linstener){
        this.mSelectFristLinstener=linstener;
    }

    public interface SelectFristPhotoLinstener{
        void selectFristPhoto(UtanPhotos photos);
    }
}
