/*
 * Robolectric tests that point the SDK at a local MockWebServer and check three things: gateway
 * replies reach the right observer callbacks, encrypted replies decode only under the stored key,
 * and RetrofitManager's client takes its timeouts from the stored setting. calls records callback
 * results in order, so one assertion checks the whole sequence.
 */
package com.garvotor.epassbase.api;

import android.content.Context;

import com.garvotor.epassbase.bean.BaseEncryptObserver;
import com.garvotor.epassbase.bean.BaseObserver;
import com.garvotor.epassbase.bean.BaseResponse;
import com.garvotor.epassbase.bean.EncrypteData;

import base.RetrofitManager;
import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.http.GET;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    /**
     * Minimal service with paths relative to the base URL; user returns a plain envelope and
     * secret returns EncrypteData.
     */
    public interface Api {
        @GET("user")
        Observable<BaseResponse<User>> user();

        @GET("secret")
        Observable<EncrypteData> secret();
    }

    public static class User {
        public String name;
    }

    private final MockWebServer server = new MockWebServer();
    private final List<Object> calls = new ArrayList<>();
    private Context ctx;
    private EpassBaseSDK sdk;

    @Before
    public void setUp() throws Exception {
        server.start();
        ctx = RuntimeEnvironment.getApplication();
        // Only the first set of the base URL is kept, so the server's real address, known only
        // after start, is applied with updateBaseUrl.
        sdk = EpassBaseSDK.Builder().init(ctx).setBaseUrl("http://unused.invalid/");
        sdk.updateBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void repliesReachTheirCallbacks() throws Exception {
        // Queued replies are served in order: code "0" with a body first, then "401" with no body.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"message\":\"ok\",\"body\":{\"name\":\"张三\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"401\",\"message\":\"未登录\"}"));
        Api api = sdk.getAPi(ctx, Api.class);
        BaseObserver<User> observer = new BaseObserver<User>(ctx) {
            public void onSuccess(Object response) {
                calls.add(((User) response).name);
            }

            public void onCodeError(String code, String msg, Object response) {
                calls.add(code + ":" + msg);
            }

            public void onFailure(Throwable e, boolean isNetWorkError) {
                calls.add(isNetWorkError);
            }
        };
        // RxJava2CallAdapterFactory.create() runs each call on the subscribing thread, so every
        // result is in calls before the assertion.
        api.user().subscribe(observer);
        api.user().subscribe(observer);
        // With the server down, the third call cannot connect and should reach onFailure as a
        // network error.
        server.shutdown();
        api.user().subscribe(observer);
        // Expected order: the name from the success reply, code and message from the error reply,
        // then true for the network failure.
        assertEquals("[张三, 401:未登录, true]", calls.toString());
    }

    @Test
    public void encryptedReplyIsDecryptedUnderTheStoredKey() {
        String key = "0123456789abcdef";
        sdk.setEncryptKey(key);
        String reply = "{\"code\":\"0\",\"body\":\"秘密\"}";
        // sdk.encryt takes the key first, unlike V2SignUtil.encryt; this reply is sealed under the
        // stored key.
        server.enqueue(new MockResponse().setBody("{\"u\":\"" + sdk.encryt(key, reply) + "\"}"));
        // Sealed under a different key, so decoding fails and neither onSuccess nor onCodeError
        // may record anything.
        server.enqueue(new MockResponse().setBody("{\"u\":\"" + sdk.encryt("fedcba9876543210", reply) + "\"}"));
        BaseEncryptObserver observer = new BaseEncryptObserver(ctx) {
            public void onSuccess(Object response) {
                calls.add(response);
            }

            public void onCodeError(String code, String msg, Object response) {
                calls.add(code);
            }
        };
        Api api = sdk.getAPi(ctx, Api.class);
        api.secret().subscribe(observer);
        api.secret().subscribe(observer);
        assertEquals("[秘密]", calls.toString());
    }

    @Test
    public void clientTimeoutsFollowTheStoredSetting() {
        sdk.updateHttpRequestTimeOut(7);
        // callFactory returns the OkHttpClient passed to client(), so its timeouts can be read
        // back; 7 seconds shows as 7000 ms.
        OkHttpClient client = (OkHttpClient) RetrofitManager.getInstance(ctx).getRetrofit().callFactory();
        assertEquals(7000, client.connectTimeoutMillis());
        assertEquals(7000, client.readTimeoutMillis());
        assertEquals(7000, client.writeTimeoutMillis());
    }
}
