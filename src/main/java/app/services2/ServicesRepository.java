/*
 * Fetches leisure and service catalogues and sends contract requests through a Retrofit API built
 * from the stored REST token. The leisure and service fetches rebuild the API from the current
 * token before each call and substitute a fixed timestamp for an empty version. They map a
 * successful body to the matching ServiceType and pass it to the callback together with the
 * version returned by the server. Any HTTP error, unsuccessful body or transport failure goes to
 * the callback's onError. Contract requests reuse whichever API was built most recently.
 */
package app.services2;

import okhttp3.OkHttpClient;

import app.base.BaseRestClient;

import es.dorbelor.app.BaseDatos.TiposObjetos.ServiceType;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import es.dorbelor.app.data.service.model.ContractServiceResponse;
import es.dorbelor.app.data.service.model.MyServiceResponse;
import es.dorbelor.app.data.service.rest.ServicesService;

import services.ServiceTypeMapper;

import datasource.ServicesDataSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ServicesRepository extends BaseRestClient implements ServicesDataSource {

    public PreferencesManager preferences;
    public ServicesService servicesApi;
    public ServiceTypeMapper mapper;

    /**
     * createApi runs before the fields are assigned, which works because it only needs the token
     * passed to it.
     */
    public ServicesRepository(OkHttpClient context, PreferencesManager preferencesManager, ServiceTypeMapper mapper) {
        super(context);
        String token = preferencesManager.getTokenRest();

        createApi(token);
        this.preferences = preferencesManager;
        this.mapper = mapper;
    }
    
    private void createApi(String token){
        Retrofit retrofit = buildRetrofit2(token, 30L);
        // servicesApi is replaced on every call, so a token change in preferences takes effect on
        // the next fetch that calls createApi.
        servicesApi = retrofit.create(ServicesService.class);
    }

    @Override
    public void fetchLeisure(final int idHostal, final String locale, String version, final LeisureCallback callback) {

        createApi(preferences.getTokenRest());

        // An empty version is replaced by a fixed timestamp string before the request is sent; a
        // null version throws here instead.
        if (version.isEmpty())
            version = "2014-01-11 18:01:04";

        servicesApi.getLeisure(idHostal, locale, version).enqueue(new Callback<MyServiceResponse>() {
            @Override
            public void onResponse(Call<MyServiceResponse> call, Response<MyServiceResponse> response) {
                // Both the HTTP status and the body's own success flag must pass; if either fails,
                // onError is called with no detail.
                if (response.isSuccessful() && response.body().isSuccess()){
                    // The result is mapped as ServiceType.LEISURE with 0 as the mapper's third
                    // argument, and the version from the body is handed to the callback alongside
                    // it.
                    callback.onSuccess(mapper.map(response.body().getResult(), ServiceType.LEISURE, 0), response.body().getVersion());
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onFailure(Call<MyServiceResponse> call, Throwable t) {
                // Network and conversion failures are reported exactly like server-side
                // rejections.
                callback.onError();
            }
        });
    }

    @Override
    public void fetchServices(int idHostal, String locale, String version, final ServiceCallback callback) {

        createApi(preferences.getTokenRest());

        if (version.isEmpty())
            version = "2014-01-11 18:01:04";

        servicesApi.getService(idHostal, locale, version).enqueue(new Callback<MyServiceResponse>() {
            @Override
            public void onResponse(Call<MyServiceResponse> call, Response<MyServiceResponse> response) {
                if (response.isSuccessful() && response.body().isSuccess()){
                    // Same flow as the leisure fetch, but the result is mapped as
                    // ServiceType.SERVICES.
                    callback.onSuccess(mapper.map(response.body().getResult(), ServiceType.SERVICES, 0), response.body().getVersion());
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onFailure(Call<MyServiceResponse> call, Throwable t) {
                callback.onError();
            }
        });

    }

    @Override
    public void fetchContract(int idReserva, String locale, final ContractCallback callback) {
        // No createApi call precedes this request, so it uses the API built by the constructor or
        // by the latest fetch.
        servicesApi.contractService(idReserva, locale).enqueue(new Callback<ContractServiceResponse>() {
            @Override
            public void onResponse(Call<ContractServiceResponse> call, Response<ContractServiceResponse> response) {
                if (response.isSuccessful() && response.body().isSuccess())
                    callback.onSuccess();
                else
                    callback.onError();
            }

            @Override
            public void onFailure(Call<ContractServiceResponse> call, Throwable t) {
                callback.onError();
            }
        });
    }
}
