package com.velreto.genwolian.cn.activity.course.fragmeng;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment base that inflates setContentView(), binds it, and calls lazyLoad() once per view,
 * when the view exists and the fragment is visible to the user (a ViewPager page shown, or a
 * fragment added directly).
 */
public abstract class LazyLoadFragment extends Fragment {

    private boolean isInit;
    private boolean isLoad;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setContentView(), container, false);
        // Bound anew with each view and not unbound when it goes: the answer of a load that a page
        // left or removed had started still finds its views, no longer shown.
        ButterKnife.bind(this, view);
        isInit = true;
        isCanLoadData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before onCreateView; isInit is then false, and the load waits for the view.
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    private void isCanLoadData() {
        // All three are needed: a view exists, this view has not loaded yet, and the fragment is
        // visible.
        if (isInit && !isLoad && getUserVisibleHint()) {
            isLoad = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a recreated view, such as a ViewPager page built again, gets its own
        // lazyLoad.
        isInit = false;
        isLoad = false;
    }

    /**
     * Returns the layout id that onCreateView inflates.
     */
    protected abstract int setContentView();

    protected abstract void lazyLoad();
}
