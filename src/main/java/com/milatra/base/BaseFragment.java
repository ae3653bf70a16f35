/*
 * Base for ViewPager pages. onCreateView inflates the subclass layout, binds ButterKnife, then
 * calls initTitleBar and init, in that order. setUserVisibleHint records visibility and calls
 * lazyLoad each time the page becomes visible.
 */
package com.milatra.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    /**
     * 视图已初始化（由子类在init中设置）
     */
    protected boolean isPrepared;
    /**
     * 对用户可见
     */
    protected boolean isVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        ButterKnife.bind(this, view);
        initTitleBar();
        init();
        return view;
    }

    /**
     * ViewPager切换页面时调用，可见时懒加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager may call this before onCreateView, so lazyLoad can run before init;
        // isPrepared lets subclasses tell the two cases apart.
        isVisible = getUserVisibleHint();
        if (isVisible) {
            lazyLoad();
        }
    }

    public abstract int getLayoutRes();

    public abstract void init();

    public abstract void initTitleBar();

    /**
     * 懒加载
     */
    protected abstract void lazyLoad();
}
