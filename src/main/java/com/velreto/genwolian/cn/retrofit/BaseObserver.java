package com.velreto.genwolian.cn.retrofit;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The observer of every backend call: shows the dialog when the call starts, hands each parsed
 * body to onSuccess (whatever its status; callers check it), hides the dialog when the call ends,
 * and turns any failure into an ExceptionHandle.ResponseThrowable.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    /**
     * The context is not kept: the anonymous subclasses name their presenters' own mContext
     * fields, which a field here would hide.
     */
    public BaseObserver(Context context) {
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The dialog appears before the request is sent.
        showDialog();
    }

    @Override
    public void onNext(T t) {
        // The status is not checked here. A body with status "0" still reaches onSuccess.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // RxJava calls either onError or onComplete, never both, so the dialog is hidden once per
        // call.
        hideDialog();
        // This calls the abstract overload, not the same method again.
        onError(ExceptionHandle.handleException(e));
    }

    @Override
    public void onComplete() {
        hideDialog();
    }

    public abstract void onError(ExceptionHandle.ResponseThrowable e);

    protected abstract void onSuccess(T t);

    protected abstract void showDialog();

    protected abstract void hideDialog();
}
