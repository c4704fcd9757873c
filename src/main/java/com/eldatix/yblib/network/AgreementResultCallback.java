/*
 * Turns the outcome of an RxJava stream or a Retrofit call into onSuccess with the whole
 * AgreementsResult, or onFailed. Success needs a body whose status is 200. An HTTP error passes on
 * the HTTP code and reason. Any other failure reports -1.
 */
package com.eldatix.yblib.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AgreementResultCallback implements Observer<AgreementsResult>, Callback<AgreementsResult> {
    public abstract void onSuccess(AgreementsResult t);

    public abstract void onFailed(int code, String msg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(AgreementsResult result) {
        // status is an Integer, so comparing with Integer.valueOf(200).equals treats a null status
        // as failure instead of unboxing it.
        if (result == null || !Integer.valueOf(200).equals(result.getStatus())) {
            onFailed(-1, "SplashAdResult is null or (code != 200)");
            return;
        }
        // The whole result is passed on, not a single field of it.
        onSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        // Code is always -1; the error's message is passed on.
        onFailed(-1, e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onResponse(Call<AgreementsResult> call, Response<AgreementsResult> response) {
        if (!response.isSuccessful() || response.body() == null) {
            // An HTTP error or an empty body reports the HTTP status code and reason phrase.
            onFailed(response.code(), response.message());
            return;
        }
        // The body's status field is checked the same way as in onNext.
        onNext(response.body());
    }

    @Override
    public void onFailure(Call<AgreementsResult> call, Throwable t) {
        onFailed(-1, t.getMessage());
    }
}
