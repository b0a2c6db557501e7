package com.zalterel.payplay.base;

/**
 * Lazily loading fragment: the first time it is in the user's view onVisible leads to lazyLoad (then loadData),
 * later times to onUserVisible (then reloadData, loadData).
 */
public abstract class BaseSupportFragment extends BaseFragment {
    private boolean loaded;

    @Override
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }
}
