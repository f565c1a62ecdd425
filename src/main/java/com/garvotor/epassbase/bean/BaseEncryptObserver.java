/*
 * Base RxJava observer for responses carried as one encrypted string. Each item is decrypted with
 * a key read from shared preferences and parsed into a BaseResponse. The result then goes to
 * onSuccess, or, after the shared ErrorHandler, to onCodeError. Transport errors go to onFailure,
 * with a flag set for connection, timeout, network and unknown-host failures. onRequestStart runs
 * at subscription and onRequestEnd before any result or error is handled, giving subclasses a
 * place to show and hide progress.
 */
package com.garvotor.epassbase.bean;

import android.accounts.NetworkErrorException;
import android.content.Context;

import base.ErrorHandler;

import com.alibaba.fastjson.JSON;
import com.garvotor.epassbase.log.LogUtil;
import com.garvotor.epassbase.sp.SPUtils;
import com.garvotor.epassbase.util.auth.V2SignUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class BaseEncryptObserver implements Observer<EncrypteData> {
    /**
     * Used for the preferences lookup and passed to ErrorHandler; the no-argument constructor
     * leaves it null.
     */
    public Context mContext;

    public BaseEncryptObserver(Context context) {
        this.mContext = context;
    }

    public BaseEncryptObserver() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        onRequestStart();
    }

    @Override
    public void onNext(EncrypteData value) {
        onRequestEnd();
        // The key must be the one stored under this entry at decrypt time, or the parsed result
        // will not match.
        String key = (String) SPUtils.get(mContext,"bambooclound_key_encrypt","");
        //解密
        String res = V2SignUtil.decrypt(value.getU(),key) ;

        BaseResponse responseBase = JSON.parseObject(res, BaseResponse.class) ;
        // A null parse result ends here, and neither onSuccess nor onCodeError is called.
        if (responseBase == null){
            return ;
        }
        if (responseBase.isSuccess()) {
            // Exceptions thrown by the subclass callbacks are printed and swallowed here, so they
            // never reach onError.
            try {
                onSuccess(responseBase.getBody());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                ErrorHandler.getInstance().handleError(mContext, responseBase.getCode(), responseBase);
                onCodeError(responseBase.getCode(), responseBase.getMessage(), responseBase.getBody());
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
     * onRequestEnd is not called here because it already ran in onNext or onError.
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
     * 失败 没有网络、或请求超时或其他I/O错误
     */
    public void onFailure(Throwable e, boolean isNetWorkError) {
        LogUtil.getInstance().e("请求错误：" + e.getMessage());
    }

    /**
     * 服务器返回数据，但响应不成功
     *
     * @param code     错误码
     * @param msg      错误信息
     * @param response 服务器返回的数据
     */
    abstract public void onCodeError(String code, String msg, Object response);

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
