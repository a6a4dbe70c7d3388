/*
 * Fragment base that defers its first data load until its view exists and the pager marks it
 * visible. onCreateView and setUserVisibleHint each set one flag and call tryLazyLoad. tryLazyLoad
 * runs lazyLoad only when both flags are set and isLazyLoadEnabled is true, then clears both
 * flags. The rest matches BaseFragment: ButterKnife binding, initViews, statistics events on
 * resume and pause, and a weakly held handler cleared on destroy.
 */
package com.star.app.context;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.star.app.utils.UmengUtils;

import java.lang.ref.WeakReference;

/**
 * Subclasses supply getLayoutId, initViews and lazyLoad; setting isLazyLoadEnabled to false makes
 * tryLazyLoad skip loading.
 */
public abstract class LazyFragment extends Fragment {

    /**
     * is fragment destroyed flag
     */
    public boolean isDestroyed = false;
    public boolean isResumed = false;
    /**
     * Set once initViews has run; cleared by tryLazyLoad after a load.
     */
    private boolean isViewCreated = false;
    /**
     * Own copy of the visibility hint, cleared after a load, so it can differ from
     * getUserVisibleHint afterwards.
     */
    private boolean isVisibleToUser = false;
    public boolean isLazyLoadEnabled = true;

    /**
     * 处理消息 onHandleMessage
     */
    public static class LazyFragmentHandler extends Handler {

        private final WeakReference<LazyFragment> fragment;

        public LazyFragmentHandler(LazyFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.fragment.get() != null) {
                this.fragment.get().onHandleMessage(msg);
            }
        }
    }

    /**
     * message handler
     */
    public LazyFragmentHandler handler = null;

    /**
     * 处理handler消息
     */
    public void onHandleMessage(Message msg) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lifecycle
        isDestroyed = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, v);

        // lifecycle
        initViews(v);
        isViewCreated = true;
        // Covers the case where the visible hint arrived first: the fragment loads as soon as its
        // view is built.
        tryLazyLoad();
        return v;
    }

    /**
     * 初始化views
     */
    public abstract void initViews(View view);

    /**
     * 获取布局id
     */
    public abstract int getLayoutId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            // Covers the case where the view already exists: the load happens when the page is
            // swiped into view.
            tryLazyLoad();
        } else {
            this.isVisibleToUser = false;
        }
    }

    /**
     * view已创建且对用户可见时加载一次数据
     */
    private void tryLazyLoad() {
        if (isViewCreated && isVisibleToUser && isLazyLoadEnabled) {
            lazyLoad();
            // Clearing both flags means another load needs both events anew, such as a recreated
            // view and a fresh visible hint.
            isViewCreated = false;
            isVisibleToUser = false;
        }
    }

    /**
     * 延迟加载数据
     */
    public abstract void lazyLoad();

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // lifecycle
        isResumed = true;
        UmengUtils.onEventStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // lifecycle
        isResumed = false;
        UmengUtils.onEventEnd(this.getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // lifecycle
        isDestroyed = true;
        // Queued messages are removed so none reach onHandleMessage after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
