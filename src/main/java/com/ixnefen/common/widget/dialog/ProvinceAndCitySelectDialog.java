package com.ixnefen.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixnefen.calendar.wheelview.OnWheelChangedListener;
import com.ixnefen.calendar.wheelview.WheelAdapter;
import com.ixnefen.calendar.wheelview.WheelView;
import com.sylalin.ams.controll.RequestListener;
import com.sylalin.ams.controll.SystemManager;
import com.sylalin.ams.system.AddressCityRequest;
import com.sylalin.ams.system.AddressProvinceRequest;
import com.sylalin.data.Entry;
import com.sylalin.data.ListEntry;

import java.util.List;

/**
 * 省份、城市选择：左边选省份，右边是该省的城市（选中省份后向服务器获取），关闭时回调选中的省份和城市
 */
public class ProvinceAndCitySelectDialog extends Dialog {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private WheelView mProvinceWheel;
    private WheelView mCityWheel;

    private List<Entry> mProvinces;
    private List<Entry> mCities;

    private OnDismissListener mOnDismissListener;

    public interface OnDismissListener {
        void onDismiss(AddressProvinceRequest.ProvinceData provinceData, AddressCityRequest.CityData cityData);
    }

    public ProvinceAndCitySelectDialog(Context context, ListEntry provinceList) {
        super(context);
        setTitle("请选择省份和城市");
        mProvinces = provinceList.getEntries();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mProvinceWheel = new WheelView(context);
        mProvinceWheel.setAdapter(new EntryWheelAdapter(mProvinces));
        mProvinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                loadCities();
            }
        });
        mCityWheel = new WheelView(context);
        wheels.addView(mProvinceWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mCityWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams sureParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sureParams.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(sure, sureParams);
        setContentView(root);

        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AddressProvinceRequest.ProvinceData province = getSelectedProvince();
                if (mOnDismissListener != null && province != null && mCities != null && !mCities.isEmpty()) {
                    mOnDismissListener.onDismiss(province,
                            (AddressCityRequest.CityData) mCities.get(mCityWheel.getCurrentItem()));
                }
            }
        });

        loadCities();
    }

    public void setOnCPDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    private AddressProvinceRequest.ProvinceData getSelectedProvince() {
        if (mProvinces.isEmpty()) {
            return null;
        }
        return (AddressProvinceRequest.ProvinceData) mProvinces.get(mProvinceWheel.getCurrentItem());
    }

    /**
     * 获取当前省份的城市
     */
    private void loadCities() {
        final AddressProvinceRequest.ProvinceData province = getSelectedProvince();
        if (province == null) {
            return;
        }
        mCities = null;
        mCityWheel.setAdapter(null);
        SystemManager.getAddressCityRequest(getContext(), province, new RequestListener() {
            @Override
            public void onResult(final int isSuccess, final Object data) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (province != getSelectedProvince()) {
                            return; // 已经换了省份
                        }
                        if (isSuccess == 0) {
                            mCities = ((ListEntry) data).getEntries();
                            mCityWheel.setAdapter(new EntryWheelAdapter(mCities));
                            mCityWheel.setCurrentItem(0);
                        } else if (data != null) {
                            Toast.makeText(getContext(), data.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * 省份/城市名称的 WheelAdapter
     */
    private static class EntryWheelAdapter implements WheelAdapter {

        private final List<Entry> mEntries;

        EntryWheelAdapter(List<Entry> entries) {
            mEntries = entries;
        }

        @Override
        public int getItemsCount() {
            return mEntries.size();
        }

        @Override
        public String getItem(int index) {
            Entry entry = mEntries.get(index);
            if (entry instanceof AddressProvinceRequest.ProvinceData) {
                return ((AddressProvinceRequest.ProvinceData) entry).getValue();
            }
            return ((AddressCityRequest.CityData) entry).getValue();
        }
    }
}
