/*
 * Singleton that makes a new OkHttp client and Retrofit on every getRetrofit call, reading base
 * URL and timeout through EpassBaseSDK with the context last given to getInstance; fastjson
 * converts bodies and calls can return RxJava 2 types.
 */
package base;

import android.content.Context;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.garvotor.epassbase.api.EpassBaseSDK;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the gateway's Retrofit from the stored settings at each call, so an update* takes effect
 * on the next getAPi.
 */
public class RetrofitManager {

    public static final RetrofitManager instance = new RetrofitManager();
    public static RetrofitManager getInstance(Context context)
    {
        // Replaces the shared context on every call, so getRetrofit uses whichever context was set
        // last; before the first getInstance it is null.
        instance.mContext = context;
        return instance;
    }

    private Context mContext;

    public Retrofit getRetrofit() {
        // One value in seconds drives the connect, read and write timeouts; a stored 7 gives 7000
        // ms for each, as ApiTest checks.
        long timeOut = EpassBaseSDK.Builder().getRequestTimeOut(mContext);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeOut, TimeUnit.SECONDS)
                .readTimeout(timeOut, TimeUnit.SECONDS)
                .writeTimeout(timeOut, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(EpassBaseSDK.Builder().getBaseUrl(mContext))
                .client(client)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
