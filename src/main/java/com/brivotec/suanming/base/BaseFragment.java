/*
 * Template for fragments. onCreateView inflates the subclass's layout without attaching it to the
 * container, then runs initView, initData and setViewData in that order before returning the root.
 */
package com.brivotec.suanming.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 加载 getLayoutId() 的布局，再依次调用 initView、initData、setViewData
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Activity mActivity;
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mRootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        setViewData();
        return mRootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setViewData();

    /**
     * Looks up views in this fragment's inflated root. It works from initView onwards; before
     * onCreateView, mRootView is still null.
     */
    protected <T extends View> T findView(int id) {
        return mRootView.findViewById(id);
    }
}
