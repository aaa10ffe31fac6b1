/*
 * Base RxJava observer for the Retrofit calls: subclasses implement onSuccess for the emitted
 * response, and failures become a toast. onError sorts the throwable into an ExceptionReason and
 * passes it to onException, except a ServerResponseException, whose message goes to onFail. Both
 * default to showing a toast through ToastUtilsNet and may be overridden. onSubscribe and
 * onComplete do nothing.
 */
package com.example.administrator.myonetext.global;

import android.widget.Toast;

import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.exception.ServerResponseException;
import com.example.administrator.myonetext.utils.ToastUtilsNet;
import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class DefaultObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T response) {
        try {
            // An exception thrown by onSuccess, including a JSONException, is only printed here
            // and never reaches onError, so it shows no toast.
            onSuccess(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Checked in this order: an HTTP status error, a refused or unresolved connection, an
        // interrupted read such as SocketTimeoutException (a subclass of InterruptedIOException),
        // then the three parse exception types.
        if (e instanceof HttpException) {
            onException(ExceptionReason.BAD_NETWORK);
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            onException(ExceptionReason.PARSE_ERROR);
        } else if (e instanceof ServerResponseException) {
            // The server's own error message is shown as is rather than mapped to a reason.
            onFail(e.getMessage());
        } else {
            onException(ExceptionReason.UNKNOWN_ERROR);
        }

    }

    @Override
    public void onComplete() {

    }

    public void onFail(String errMsg) {
        ToastUtilsNet.show(errMsg);
    }

    public void onException(ExceptionReason reason) {
        switch (reason) {
        case CONNECT_ERROR:
            ToastUtilsNet.show(R.string.connect_error, Toast.LENGTH_SHORT);
            break;

        case CONNECT_TIMEOUT:
            ToastUtilsNet.show(R.string.connect_timeout, Toast.LENGTH_SHORT);
            break;

        case BAD_NETWORK:
            ToastUtilsNet.show(R.string.bad_network, Toast.LENGTH_SHORT);
            break;

        case PARSE_ERROR:
            ToastUtilsNet.show(R.string.parse_error, Toast.LENGTH_SHORT);
            break;

        case UNKNOWN_ERROR:
        default:
            ToastUtilsNet.show(R.string.unknown_error, Toast.LENGTH_SHORT);
            break;
        }
    }

    /**
     * May throw IOException or JSONException, which onNext catches and prints.
     */
    public abstract void onSuccess(T response) throws IOException, JSONException;

    /**
     * 请求异常的原因
     **/
    public enum ExceptionReason {
        /**
         * 解析数据失败
         */
        PARSE_ERROR,
        /**
         * 网络问题
         */
        BAD_NETWORK,
        /**
         * 连接错误
         */
        CONNECT_ERROR,
        /**
         * 连接超时
         */
        CONNECT_TIMEOUT,
        /**
         * 未知错误
         */
        UNKNOWN_ERROR,
    }
}
