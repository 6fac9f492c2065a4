package com.ixnefen.app.sdk.utanphotopicker.fragment;

import android.support.v4.app.Fragment;

/**
 * 图片选择中Fragment的基类
 */
public class BaseFragment extends Fragment {
}
