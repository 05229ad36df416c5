package it.moko.ompandroiduser;

import android.app.Application;

import androidx.room.Room;

import it.moko.ompandroiduser.db.OMPDatabase;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's services, built once when the process starts: the Room database, the Retrofit client of
 * the API (its base URL is the base_url string resource) and the NFC client.
 */
public class OMPApplication extends Application {
    private OMPDatabase db;
    private ApiInterface apiInterface;
    private NfcClient nfcClient;

    @Override
    public void onCreate() {
        super.onCreate();

        db = Room.databaseBuilder(this, OMPDatabase.class, "omp_database").build();

        apiInterface = new Retrofit.Builder()
                .baseUrl(getString(R.string.base_url))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);

        nfcClient = new NfcClient(this);
    }

    public OMPDatabase getDb() {
        return db;
    }

    public ApiInterface getApiInterface() {
        return apiInterface;
    }

    public NfcClient getNfcClient() {
        return nfcClient;
    }
}
