/*
 * Adapts an activity to the soft keyboard by watching layout passes on the first child of its
 * content frame. One mode resizes that child to the visible window height. The other lifts a
 * target view with a negative top margin equal to the keyboard height. Work is done only when the
 * measured visible height changes.
 */
package com.google.android.apps.authenticator.safe.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 一个快速解决适配软键盘的工具类
 */
public class SoftKeyboardAssist {

    private Activity activity;

    private View contentView;// 视图内容
    private FrameLayout.LayoutParams contentParams;// 布局
    /**
     * Starts at 0, so the first pass with a nonzero visible height always adjusts.
     */
    private int lastVisibleHeight;

    private View targetView;
    /**
     * Set only by the two-argument constructor. The cast requires targetView to be a child of a
     * RelativeLayout.
     */
    private RelativeLayout.LayoutParams targetParams;

    public static void assist(Activity activity) {
        // Nothing keeps the instance but its layout listener, so each call adds another listener.
        new SoftKeyboardAssist(activity);
    }

    public static void assist(Activity activity, View targetView) {
        new SoftKeyboardAssist(activity, targetView);
    }

    private SoftKeyboardAssist(Activity activity) {
        this.activity = activity;

        // get root view
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        this.contentView = content.getChildAt(0);
        // 视图树
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });

        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private SoftKeyboardAssist(Activity activity, View targetView) {
        this.activity = activity;

        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        this.contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustTopMargin();
            }
        });

        this.targetView = targetView;
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        targetParams = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
    }

    // 软键盘调用回调
    private void adjustTopMargin() {
        int visibleHeight = computeVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {
            // Root height is the full window height. Before KitKat the status bar offset r.top is
            // subtracted, since computeVisibleHeight only adds it back from KitKat on.
            int rootViewHeight = contentView.getRootView().getHeight();

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Rect r = new Rect();
                Window window = activity.getWindow();

                window.getDecorView().getWindowVisibleDisplayFrame(r);
                rootViewHeight = rootViewHeight - r.top;
            }

            int keyboardHeight = rootViewHeight - visibleHeight;

            // More than a quarter of the window counts as an open keyboard: a 1920 px root with
            // 1100 px visible gives 820 > 480, so topMargin becomes -820.
            if (keyboardHeight > rootViewHeight / 4) {// 软键盘弹起
                targetParams.topMargin = -keyboardHeight;
            } else {// 软键盘隐藏
                targetParams.topMargin = 0;
            }

            contentView.requestLayout();
            // Later passes with an unchanged height then do nothing.
            lastVisibleHeight = visibleHeight;
        }
    }

    // 软键盘调用回调
    private void adjustContentHeight() {
        int visibleHeight = computeVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Rect r = new Rect();
                Window window = activity.getWindow();

                window.getDecorView().getWindowVisibleDisplayFrame(r);
                rootViewHeight = rootViewHeight - r.top;
            }

            int keyboardHeight = rootViewHeight - visibleHeight;

            if (keyboardHeight > rootViewHeight / 4) {// 软键盘弹起
                // Root minus keyboard equals the visible height, so with a 1920 root and 1100
                // visible the child is 1100 px tall. A closed keyboard restores 1920.
                contentParams.height = rootViewHeight - keyboardHeight;
            } else {// 软键盘隐藏
                contentParams.height = rootViewHeight;
            }

            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }


    /**
     * 重新计算高度，方便软键盘软键弹起时进行计算
     * 计算contentView的高度在键盘弹起的时候,要用当前的布局的top+内容的高度
     */
    private int computeVisibleHeight() {
        Rect r = new Rect();
        Window window = activity.getWindow();

        window.getDecorView().getWindowVisibleDisplayFrame(r);

        int top = r.top;


        Rect outRect = new Rect();
        contentView.getWindowVisibleDisplayFrame(outRect);

        // From KitKat on, the decor top offset is added, so height is measured from the window's
        // top like the root height: top 72 with frame 72–1172 gives 1172.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return top + outRect.bottom - outRect.top;
        }

        return outRect.bottom - outRect.top;
    }

}
