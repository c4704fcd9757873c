/*
 * Turns the outcome of an RxJava stream or a Retrofit call that returns a SplashAdResult into
 * either onSuccess with the detail payload or onFailed with a code and message. Success needs a
 * body whose status is 200. An HTTP error passes on the HTTP code and reason. Every other failure
 * reports -1.
 */
package com.eldatix.yblib.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AdResultCallback<T> implements Observer<SplashAdResult<T>>, Callback<SplashAdResult<T>> {
    public abstract void onSuccess(T t);

    public abstract void onFailed(int code, String msg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(SplashAdResult<T> result) {
        // A null result and any status other than 200 both count as failure. For example, a body
        // with status 404 becomes onFailed(-1, fixed message).
        if (result == null || result.getStatus() != 200) {
            onFailed(-1, "SplashAdResult is null or (code != 200)");
            return;
        }
        onSuccess(result.getDetail());
    }

    @Override
    public void onError(Throwable e) {
        // Every stream error reports code -1 with the throwable's message.
        onFailed(-1, e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onResponse(Call<SplashAdResult<T>> call, Response<SplashAdResult<T>> response) {
        if (!response.isSuccessful() || response.body() == null) {
            // For example, HTTP 500 becomes onFailed(500, the response's reason phrase) without
            // the body being read.
            onFailed(response.code(), response.message());
            return;
        }
        // The Retrofit path checks HTTP success, a body, and the status field inside the body,
        // like onNext.
        if (response.body().getStatus() != 200) {
            onFailed(-1, "SplashAdResult is null or (code != 200)");
            return;
        }
        onSuccess(response.body().getDetail());

    }

    @Override
    public void onFailure(Call<SplashAdResult<T>> call, Throwable t) {
        onFailed(-1, t.getMessage());
    }
}
