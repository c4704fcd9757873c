/*
 * Turns the outcome of an RxJava stream or a Retrofit call that returns a YBResult into onSuccess
 * with its data, or onFailed. The body counts as successful when its string code is "200" or "0",
 * or its numeric status is 200. An HTTP error reports the HTTP code and reason. Otherwise the
 * body's own code is turned into a number where possible.
 */
package com.eldatix.yblib.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResultCallback<T> implements Observer<YBResult<T>>, Callback<YBResult<T>> {
    public abstract void onSuccess(T t);

    public abstract void onFailed(int code, String msg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(YBResult<T> ybResult) {
        // Objects.equals tolerates a null code. For example, code "0" with status 0 succeeds, and
        // a null code with status 200 also succeeds.
        if (Objects.equals(ybResult.getCode(), "200") || Objects.equals(ybResult.getCode(),"0") || ybResult.getStatus() == 200) {
            onSuccess(ybResult.getData());
        } else {
            if (!TextUtils.isEmpty(ybResult.getCode())) {
                // A non-numeric code is reported as -1.
                // For example, "500" becomes onFailed(500, message).
                int code;
                try {
                    code = Integer.parseInt(ybResult.getCode());
                } catch (NumberFormatException e) {
                    code = -1;
                }
                onFailed(code, ybResult.getMessage());
            }else {
                // No code and no status of 200 gives -1 with a fixed message, and the body's
                // message is not used.
                onFailed(-1, "Result is null or (code != 200)");
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailed(-1, e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onResponse(@NonNull Call<YBResult<T>> call, @NonNull Response<YBResult<T>> response) {
        if (!response.isSuccessful() || response.body() == null) {
            // The body is not examined when the HTTP call itself failed or returned nothing.
            onFailed(response.code(), response.message());
            return;
        }
        // The Retrofit path checks HTTP success and a body, then checks the code and status
        // inside the body as onNext does.
        onNext(response.body());

    }

    @Override
    public void onFailure(@NonNull Call<YBResult<T>> call, @NonNull Throwable t) {
        onFailed(-1, t.getMessage());
    }
}
