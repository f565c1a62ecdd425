/*
 * Base RxJava observer for plain BaseResponse items. onNext logs the response, then passes a
 * successful body to onSuccess, or runs the shared ErrorHandler before onCodeError for an
 * unsuccessful one. onError splits failures into network-type (connection, timeout, network error,
 * unknown host) and all others, and passes that flag to onFailure. It follows the same flow as
 * BaseEncryptObserver but without a decryption step.
 */
package com.garvotor.epassbase.bean;

import android.accounts.NetworkErrorException;
import android.content.Context;

import base.ErrorHandler;

import com.garvotor.epassbase.log.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {
    public Context mContext;

    public BaseObserver(Context context) {
        this.mContext = context;
    }

    public BaseObserver() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        onRequestStart();
    }

    @Override
    public void onNext(BaseResponse<T> value) {
        // Runs before the response is handled, so subclasses see the request as finished before
        // onSuccess or onCodeError.
        onRequestEnd();
        LogUtil.getInstance().e("获取数据："+value.toString());
        if (value.isSuccess()) {
            try {
                onSuccess(value.getBody());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // ErrorHandler sees the failed response before the subclass does. An exception
                // from either call is printed and swallowed.
                ErrorHandler.getInstance().handleError(mContext, value.getCode(), value);
                onCodeError(value.getCode(), value.getMessage(), value.getBody());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        onRequestEnd();
        try {
            if (e instanceof ConnectException
                    || e instanceof TimeoutException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException) {
                onFailure(e, true);
            } else {
                onFailure(e, false);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * onRequestEnd already ran in onNext or onError, so nothing is needed here.
     */
    @Override
    public void onComplete() {
    }

    /**
     * 请求成功
     *
     * @param response 服务器返回的数据
     */
    abstract public void onSuccess(Object response);

    /**
     * 服务器返回数据，但响应不成功
     *
     * @param code     错误码
     * @param msg      错误信息
     * @param response 服务器返回的数据
     */
    abstract public void onCodeError(String code, String msg, Object response);

    /**
     * 失败 没有网络、或请求超时或其他I/O错误
     */
    public void onFailure(Throwable e, boolean isNetWorkError) {
        e.printStackTrace();
        LogUtil.getInstance().e("请求错误："+e.getMessage());
    }

    /**
     * 开始请求，可以在这里显示一个对话框
     */
    public void onRequestStart() {
    }

    /**
     * 结束请求，可以在这里关闭对话框
     */
    public void onRequestEnd() {
    }
}
