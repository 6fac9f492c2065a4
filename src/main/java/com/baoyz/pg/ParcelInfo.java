/*
 * Recovers a source object from a wrapper whose class name ends in $$Parcelable: the constructor
 * strips the suffix, and getSource instantiates that class and passes both objects to
 * PGUtils.clone.
 */
package com.baoyz.pg;

import android.os.Parcelable;

public class ParcelInfo {

	private static final String SUFFIX = "$$Parcelable";

	private String className;

	private Parcelable parcel;

	public ParcelInfo(Parcelable parcel) {
		this.parcel = parcel;
		String className = parcel.getClass().getCanonicalName();
		// Without the suffix className stays null, so Class.forName throws and getSource returns
		// the parcel itself.
		if (className.endsWith(SUFFIX)) {
			this.className = className.substring(0,
					className.length() - SUFFIX.length());
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T getSource() {
		Object ret;
		try {
            Class<?> srcCls = Class.forName(className);
			ret = srcCls.newInstance();
			PGUtils.clone(parcel, ret);
		} catch (Exception e) {
			e.printStackTrace();
			ret = parcel;
		}
		return (T) ret;
	}

}
