/*
 * An image view that stays hidden until setData gets a non-empty picture URL. It then shows the
 * picture through the shared Universal Image Loader instance, using the options built in the
 * constructor: a default drawable while loading or for an empty URI, with memory and disk caching.
 */
package com.ixnefen.common.widget.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnefen.psychology.R;

public class FromButton extends ImageView implements View.OnClickListener {

	private String name;

	private String bangId;

	public DisplayImageOptions options;

	public FromButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(View.GONE);

		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.utan_default_load)
				.showImageForEmptyUri(R.drawable.utan_default_load)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	public void setData(String picUrl, String mName, String bangId) {
		this.name = mName;
		this.bangId = bangId;
		// The name and id are stored even when the URL is null or empty and the view stays hidden.
		if (picUrl == null || picUrl.equals("")) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(picUrl, this, options);
			setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
	}

}
