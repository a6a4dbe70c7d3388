/*
 * Base fragment that inflates the subclass layout, binds it with ButterKnife and hands the root
 * view to initViews before returning it. onResume and onPause start and end a statistics event
 * keyed by the concrete class name, and keep isResumed in step. A subclass that wants messages
 * assigns handler a FragmentHandler and overrides onHandleMessage. onDestroy clears queued
 * messages and drops the handler.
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
 * 普通Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * is fragment destroyed flag
     */
    public boolean isDestroyed = false;
	public boolean isResumed = false;

    public static class FragmentHandler extends Handler {

        /**
         * Weak reference, so a message queued before onDestroy cannot keep the fragment alive.
         */
        private final WeakReference<BaseFragment> fragment;

        public FragmentHandler(BaseFragment fragment) {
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
    public FragmentHandler handler = null;

    /**
     * 获取布局Id
     */
    public abstract int getLayoutId();

    /**
     * 处理Handler消息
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
        // getActivity() is dereferenced here, so the fragment must be attached when its view is
        // created.
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(getLayoutId(), container, false);
        // Binding to the root view fills the annotated fields from this layout before initViews
        // runs.
        ButterKnife.bind(this, v);
        // lifecycle
        initViews(v);

        return v;
    }

    /**
     * init views
     */
    public abstract void initViews(View view);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // lifecycle
        isResumed = true;
        // Paired with onEventEnd in onPause under the same class name, so every start here is
        // matched when the fragment pauses.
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
