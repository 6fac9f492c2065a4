/*
 * A Parcelable command that starts an activity named by its class name and passes it the stored
 * extras. Being Parcelable lets ConcreteInterceptor put it into an Intent as an extra. The
 * receiving side rebuilds it through CREATOR and then calls invoke.
 */
package com.mivelor.unity_base_dev_helper.interceptor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 跳转调用器
 *
 */
public class JumpInvoker implements Invoker,Parcelable {

    private String mTargetClzName;
    private Bundle mBundleData;

    public JumpInvoker(String targetClzName, Bundle bundle) {
        this.mTargetClzName = targetClzName;
        // A null bundle is replaced with an empty one, so invoke always has a bundle to pass to
        // putExtras.
        this.mBundleData = (bundle == null) ? new Bundle() : bundle;
    }
    /**
     * Reads the fields in the same order writeToParcel writes them, name first and then the
     * bundle; changing one order without the other would mix the two fields up.
     */
    public JumpInvoker(Parcel in){
        this.mTargetClzName = in.readString();
        this.mBundleData=in.readBundle();
    }

    public static final Parcelable.Creator<JumpInvoker> CREATOR = new Creator<JumpInvoker>() {

        @Override
        public JumpInvoker createFromParcel(Parcel source) {
            return new JumpInvoker(source);
        }

        @Override
        public JumpInvoker[] newArray(int size) {
            return new JumpInvoker[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTargetClzName);
        dest.writeBundle(this.mBundleData);
    }

    @Override
    public void invoke(Context context) {
        Intent intent=null;
        try {
            // The class is looked up by its fully qualified name, which is the form Class.getName
            // produces in ConcreteInterceptor.
            Class clz=Class.forName(mTargetClzName);
            intent= new Intent(context, clz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // NEW_TASK allows the start to come from a non-Activity context, such as an application
        // context.
        intent.putExtras(mBundleData).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
