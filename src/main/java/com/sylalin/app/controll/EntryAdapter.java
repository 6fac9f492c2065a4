package com.sylalin.app.controll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.sylalin.data.Entry;
import com.sylalin.wight.Populatable;
import com.sylalin.wight.Selectable;
import com.sylalin.wight.SelectionListener;

/**
 * List adapter of Entry: every item is shown by the view class named by
 * entry.getViewName() (a Populatable/Selectable view with a (Context, AttributeSet) constructor).
 */
public class EntryAdapter extends ArrayAdapter<Entry> {

    private SelectionListener<Entry> mListener;

    public EntryAdapter(Context context) {
        super(context, 0);
    }

    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Entry entry = getItem(position);
        View view = convertView;
        if (view == null || !view.getClass().getName().equals(entry.getViewName())) {
            try {
                view = (View) Class.forName(entry.getViewName()).getConstructor(Context.class, AttributeSet.class)
                        .newInstance(getContext(), null);
            } catch (Exception e) {
                throw new RuntimeException("can't create view " + entry.getViewName(), e);
            }
        }
        if (view instanceof Populatable) {
            ((Populatable<Entry>) view).populate(entry);
        }
        if (view instanceof Selectable) {
            ((Selectable<Entry>) view).setSelectionListener(mListener);
        }
        return view;
    }
}
