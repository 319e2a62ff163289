package br.com.bravabex.volkswagen.leads.api.base;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the API singletons. The back end's address is the system property leads.api.url, this
 * machine by default.
 */
public class BaseAPI {

    public static final String URL_PROPERTY = "leads.api.url";

    private static final String DEFAULT_URL = "http://localhost:8080/";

    /**
     * Builds the Retrofit service for the back end. Callbacks run on the main thread. A lenient API
     * also accepts malformed JSON in its answers.
     */
    protected <T> T createAPI(@NonNull Class<T> service, boolean lenient) {
        GsonBuilder gson = new GsonBuilder();
        if (lenient) {
            gson.setLenient();
        }

        return new Retrofit.Builder()
                .baseUrl(System.getProperty(URL_PROPERTY, DEFAULT_URL))
                .addConverterFactory(GsonConverterFactory.create(gson.create()))
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build()
                .create(service);
    }

    @NonNull
    protected static String bearer(@NonNull String accessToken) {
        return "Bearer " + accessToken;
    }

    /**
     * A 2xx answer goes to onSuccess with its body; any other answer or an I/O failure to onFailure.
     */
    protected abstract static class APICallback<T> implements Callback<T> {

        protected abstract void onSuccess(T body);

        protected abstract void onFailure();

        @Override
        public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
            if (response.isSuccessful()) {
                onSuccess(response.body());
            } else {
                onFailure();
            }
        }

        @Override
        public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
            onFailure();
        }
    }
}
