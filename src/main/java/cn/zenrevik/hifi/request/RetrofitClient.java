package cn.zenrevik.hifi.request;

import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Requests to the product's server. The server's address is the system property "hifi.server"
 * when set (the stand-in), else the product's host.
 */
public class RetrofitClient {

    private static final String SERVER = "http://api.music.example/";

    private static RetrofitClient instance;
    private static RetrofitClient encryptInstance;

    private final String baseUrl;
    /**
     * The catalogue's answers come wrapped in an ApiHttpResult; the account calls' answers carry
     * their own result field.
     */
    private final boolean wrapped;
    private final ApiService apiService;

    private RetrofitClient(String baseUrl, boolean wrapped) {
        this.baseUrl = baseUrl;
        this.wrapped = wrapped;
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // Only the catalogue client adds uid and sid; account calls go out without them.
        if (wrapped) {
            client.addInterceptor(RetrofitClient::addUser);
        }
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    private static String getServer() {
        return System.getProperty("hifi.server", SERVER);
    }

    public static synchronized RetrofitClient getInstance() {
        // Built lazily and rebuilt whenever the "hifi.server" property differs from the cached
        // base URL, so a changed property applies on the next call. Synchronized so two threads
        // never each build one.
        if (instance == null || !instance.baseUrl.equals(getServer())) {
            instance = new RetrofitClient(getServer(), true);
        }
        return instance;
    }

    /**
     * The account calls. The product encrypts them with keys this code does not hold; here they
     * go plain.
     */
    public static synchronized RetrofitClient getEncryptInstance() {
        if (encryptInstance == null || !encryptInstance.baseUrl.equals(getServer())) {
            encryptInstance = new RetrofitClient(getServer(), false);
        }
        return encryptInstance;
    }

    public static ApiService getApiService() {
        return getInstance().apiService;
    }

    public static ApiService getEncryptApiService() {
        return getEncryptInstance().apiService;
    }

    /**
     * The signed-in user (as the login stored it) goes with every catalogue call.
     */
    private static Response addUser(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // With no stored login, uid goes as "0" and sid as an empty value. addQueryParameter
        // appends, so a request that already has uid or sid gets a second copy.
        HttpUrl url = request.url().newBuilder()
                .addQueryParameter("uid", ConfigManager.getGlobalString("login_uid", "0"))
                .addQueryParameter("sid", ConfigManager.getGlobalString("login_sid", ""))
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    public <T> Subscription subscribe(Observable<?> observable, Subscriber<T> subscriber) {
        return subscribe(observable, subscriber, null);
    }

    /**
     * Runs the request off the main thread and hands its data to subscriber on the main thread;
     * every failure reaches onError as an ApiException. onStart runs first, on the calling thread.
     */
    @SuppressWarnings("unchecked")
    public <T> Subscription subscribe(Observable<?> observable, Subscriber<T> subscriber, Action0 onStart) {
        // The unchecked casts depend on the caller: the catalogue client expects an Observable of
        // ApiHttpResult<T>, the account client one of T. A wrong type fails only when items are
        // used, not here.
        Observable<T> data = wrapped
                ? ((Observable<ApiHttpResult<T>>) observable).map(new ServerResponseFunc<T>())
                : (Observable<T>) observable;
        if (onStart != null) {
            // Runs synchronously before subscribing, so it runs even when the request then fails.
            onStart.call();
        }
        // onErrorResumeNext comes after map, so an ApiException thrown while unwrapping also
        // reaches the subscriber, and it never sees another exception type.
        return data.onErrorResumeNext(throwable -> Observable.error(toApiException(throwable)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * An ApiException passes through unchanged. A non-2xx HTTP reply keeps its status code, an
     * IOException counts as a network failure, and anything else is reported as bad data.
     */
    private static ApiException toApiException(Throwable throwable) {
        if (throwable instanceof ApiException) {
            return (ApiException) throwable;
        } else if (throwable instanceof HttpException) {
            return new ApiException(((HttpException) throwable).code(), "服务器错误");
        } else if (throwable instanceof IOException) {
            return new ApiException(ApiException.CODE_NETWORK, "网络连接失败，请检查网络");
        }
        return new ApiException(ApiException.CODE_BAD_RESPONSE, "数据错误");
    }

    /**
     * Unwraps the server's answer to its data; an error code becomes an ApiException.
     */
    public static class ServerResponseFunc<T> implements Func1<ApiHttpResult<T>, T> {
        @Override
        public T call(ApiHttpResult<T> result) {
            // Any code other than 200 (13002, for example) is thrown with the server's own code
            // and message. A successful answer may still carry null data.
            if (!result.isSuccess()) {
                throw new ApiException(result.getCode(), result.getMessage());
            }
            return result.getData();
        }
    }
}
