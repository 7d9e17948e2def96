/*
 * Fetches an image profile for a document number over HTTP with Retrofit and OkHttp, and reports
 * the outcome through the caller's callback. The constructor builds the service once:
 * createService asks createClient for the HTTP client, and createClient takes its logging
 * interceptor from createLoggingInterceptor. requestImageProfile only enqueues calls on that
 * service, so it relies on createService having run first, which the constructor ensures.
 */
package app.identification.network;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import es.dorbelor.app.data.identification.IdentificationService;
import es.dorbelor.app.data.identification.model.EIdResponse;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitIdentificationRequester implements IdentificationRequester {
  public IdentificationService service;

  public RetrofitIdentificationRequester() {
    createService();
  }

  public final void createService() {
    Retrofit retrofit =
        new Retrofit.Builder()
            .baseUrl(System.getProperty("app.videoid.url", "https://etrust-sandbox.electronicid.eu/v2/"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(createClient())
            .build();
    service = retrofit.create(IdentificationService.class);
  }

  public final OkHttpClient createClient() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // Sets a JSON Content-Type header on every outgoing request and keeps the request's method and
    // body.
    builder.addInterceptor(new Interceptor() {
      @Override
      public okhttp3.Response intercept(final Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();

        Request.Builder builder =
            originalRequest.newBuilder()
                .header("Content-Type", "application/json")
                .method(originalRequest.method(), originalRequest.body());

        Request newRequest = builder.build();
        return chain.proceed(newRequest);
      }
    });

    builder.connectTimeout(30L, TimeUnit.SECONDS);
    builder.readTimeout(30L, TimeUnit.SECONDS);
    builder.writeTimeout(30L, TimeUnit.SECONDS);

    builder.addInterceptor(createLoggingInterceptor());
    return builder.build();
  }

  public final HttpLoggingInterceptor createLoggingInterceptor() {
    HttpLoggingInterceptor loggingInterceptor =
        new HttpLoggingInterceptor();
    // Level NONE keeps the interceptor in the chain but makes it write nothing.
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
    return loggingInterceptor;
  }

  @Override
  public void requestImageProfile(final String docNumber, final ResultCallback2 callback) {
    Call<EIdResponse> execution = service.getImageProfile(docNumber);
    execution.enqueue(new Callback<EIdResponse>() {
      @Override
      public void onFailure(final Call<EIdResponse> call, final Throwable t) {
        // When no response arrives, for example after one of the 30-second timeouts, the callback
        // gets a bare error and the Throwable is dropped.
        callback.onError();
      }

      @Override
      public void onResponse(final Call<EIdResponse> call,
          final Response<EIdResponse> response) {
        // Only 2xx statuses count as success; any other status becomes onError, and its error body
        // is not read.
        if (response.isSuccessful()) {
          callback.onSuccess(response.body());
        } else {
          callback.onError();
        }
      }
    });
  }
}
