package app.base;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the clients of the app's backend: builds Retrofit over the shared OkHttpClient with the
 * "Authenticate" token header, and runs calls with success and error callbacks.
 */
public abstract class BaseRestClient {
    /** The setting that points the backend elsewhere (a test points it at this machine). */
    public static final String BASE_URL_SETTING = "app.backend.url";
    public static final String DEFAULT_BASE_URL = "https://api.example/rest/";

    protected final OkHttpClient httpClient;

    public BaseRestClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL);
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Retrofit on the backend's base URL; every request carries the token and waits at most
     * timeoutSeconds to connect, read and write.
     */
    public Retrofit buildRetrofit2(String token, long timeoutSeconds) {
        OkHttpClient client = httpClient.newBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authenticate", token).build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Enqueues the call: a response whose body passes isSuccess goes to onSuccess; any other
     * response goes to onError with the error body (or the HTTP message), and a transport failure
     * with its message. The Retrofit the call came from is accepted for callers that pass it.
     */
    public <T> void enqueueWithCallbacks(Call<T> call, Retrofit retrofit,
                                         Function1<? super T, Boolean> isSuccess,
                                         Function1<? super T, Unit> onSuccess,
                                         Function1<? super String, Unit> onError) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                T body = response.body();
                if (response.isSuccessful() && Boolean.TRUE.equals(isSuccess.invoke(body))) {
                    onSuccess.invoke(body);
                } else {
                    onError.invoke(errorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                onError.invoke(t.getMessage());
            }
        });
    }

    private static String errorMessage(Response<?> response) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                String text = errorBody.string();
                if (!text.isEmpty()) {
                    return text;
                }
            } catch (IOException ignored) {
                // fall back to the HTTP message
            }
        }
        return response.message();
    }
}
