package com.mivelor.unity_base_dev_helper.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.mivelor.unity_base_dev_helper.comn_helper.ActivityUnityStackManager;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

import org.apache.commons.lang3.StringUtils;

/**
 *
 * Fragment Container Activity,business express simply! Used when the most of fragment need loaded by a dynamic operate<br>
 * Note : the target activity was first shows properly the one Fragment,so the sub fragment class need a void paramter constructor and must be use method instantiateFragment(final xxx) to range all activity
 * <br>
 * <br>
 * Note:If pop the stack at Activity source Point the refresh UI Operate can not bind the UI!I use Fragment to solve it!
 *
 */
public abstract class DynamicModifyFragmentContainerFragActivity extends AbsUnityBaseAppCompatActivity {
    /**
     * These extras keys tie instantiateFragment to loadData; both sides must use the same names.
     */
    private static final String fragClzNameKey = "fragClzNameKey";
    private static final String fragClzArgumentsKey = "fragClzArgumentsKey";
    private final UtilsLog lg = UtilsLog.getLogger(DynamicModifyFragmentContainerFragActivity.class).setInVisiable();

    /**
     * Use to instantiate the fragment with bundle declared,whose recommend use this function to start a activity Whose dynamically join a Fragment<br>
     *
     * @param fromContext
     * @param targetContextClz
     * @param fragClz
     * @param fragArgumets
     */
    public static void instantiateFragment(final Context fromContext, final Class<? extends Context> targetContextClz, Class<? extends Fragment> fragClz, Bundle fragArgumets) {//用户传递类
        Bundle targetDataCenter = new Bundle();
        // Only the class name travels in the Intent. loadData rebuilds the fragment with
        // Fragment.instantiate, which needs a public no-argument constructor. fragArgumets may be
        // null.
        targetDataCenter.putString(fragClzNameKey, fragClz.getName());
        targetDataCenter.putBundle(fragClzArgumentsKey, fragArgumets);
        Intent intentEnterFragContainerActivity = new Intent(fromContext, targetContextClz);
        intentEnterFragContainerActivity.putExtras(targetDataCenter);
        fromContext.startActivity(intentEnterFragContainerActivity);
    }

    @Override
    public final void loadData() {
        if (null != getIntent()) {
            String fragName = getIntent().getStringExtra(fragClzNameKey);
            Bundle fragArgument = getIntent().getBundleExtra(fragClzArgumentsKey);
            // If the container already holds a fragment, as after the FragmentManager restores
            // state, no second copy is added.
            if (!StringUtils.isBlank(fragName) && null == getSupportFragmentManager().findFragmentById(getFragmentContainerId())) {
                enterFragment(Fragment.instantiate(getCurActivity(), fragName, fragArgument));
            }
        }
        loadDynamicFragmentData();
    }

    /**
     * 响应返回键
     */
    @Override
    public void responseActivityKeyBack() {
        /*因为重写了,责任链处理回退键,所以原本的回退键response要跳过处理,这里可以将responseActivityKeyBack()做空实现处理*/
        backUpFragmentOrFinishActivity();
    }

    /**
     * Load Fragment data now,ensure self to dynamic call this at Activity Thread first time<br>
     */
    public abstract void loadDynamicFragmentData();


    /**
     * 进入Fragemnt<br>
     *
     * @param childFragment
     */
    public void enterFragment(Fragment childFragment) {//需要跳转到的Fragment(进入下一页),填入实例化过后的对象
        lg.e("enterFragment");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Even the first fragment goes on the back stack, so one entry means the start page;
        // backUpFragment depends on this.
        ft.replace(getFragmentContainerId(), childFragment);
        ft.addToBackStack(childFragment.getClass().getSimpleName());
        // commit() is asynchronous, so the count logged next may not yet include this transaction.
        ft.commit();
        lg.e("当前栈中总共数据集：" + getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * 回退FragemntBack by one<br>
     */
    public boolean backUpFragment() {
        // For example, a count of 1 returns false and the caller finishes the activity, while a
        // count of 3 pops to 2.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {//Fragment栈中的Fragment除了初始化的一个,剩余的数量可以继续弹出栈
            // The immediate pop runs synchronously, so the stack is already updated when true is
            // returned.
            getSupportFragmentManager().popBackStackImmediate();
            return true;
        }
        return false;
    }

    /**
     * 回退Fragment,当Fragment被回退到初始状态,即backUpFragment()返回false,此时调用本方法关闭该Activity<br>
     */
    public void backUpFragmentOrFinishActivity() {
        if (!backUpFragment()) {
            ActivityUnityStackManager.getIns().finishActivityIfTop(this);
        }
    }

    /**
     * 获取在栈中的Fragment数量
     *
     * @return
     */
    public int getFragmentContainerSize() {
        // This counts back-stack entries, one per enterFragment call, not fragments currently
        // attached.
        return getSupportFragmentManager().getBackStackEntryCount();
    }


    /*Container view locale*/
    protected abstract int getFragmentContainerId();

    /*Container view locale*/
}
