package com.zalterel.payplay.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Lazily loading fragment: inflates getLayoutId, binds its views and runs initView; the first time it is in the
 * user's view onVisible leads to lazyLoad (then loadData), later times to onUserVisible (then reloadData, loadData).
 */
public abstract class BaseSupportFragment extends Fragment {
    private Unbinder unbinder;
    private boolean shown;
    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    public void onVisible() {
        if (!loaded) {
            loaded = true;
            lazyLoad();
        } else {
            onUserVisible();
        }
    }

    public void lazyLoad() {
        loadData();
    }

    public void onUserVisible() {
        reloadData();
    }

    public void reloadData() {
        loadData();
    }

    public void loadData() {
    }

    private void updateShown(boolean nowShown) {
        if (nowShown != shown) {
            shown = nowShown;
            if (nowShown) {
                onVisible();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateShown(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        updateShown(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            updateShown(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            updateShown(!hidden && getUserVisibleHint());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
