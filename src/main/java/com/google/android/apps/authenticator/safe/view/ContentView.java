package com.google.android.apps.authenticator.safe.view;

import android.view.View;

import com.google.android.apps.authenticator.safe.server.response.BaseResponse;

/**
 * The screen side of an ApiTask. Tasks hand their parsed response to showData and then to
 * showResult with a tag naming the task, or report a failed request through showError.
 */
public interface ContentView {

    void attachView(View view);

    void showProgress(int progress);

    void showData(BaseResponse response);

    void showResult(BaseResponse response, String tag);

    void showError(Error error);

    boolean isLoading();

    default void showLoading() {
    }

    default void hideLoading() {
    }
}
