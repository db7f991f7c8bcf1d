/*
 * Loads a user's match history from the server and shows it in the calling activity's views.
 * match_list sets up the RecyclerView, builds a Retrofit client on OkHttp with Gson conversion
 * against Constants.api_url, and queues the matches_history call. The callback then hides the
 * progress bar and either installs a new MatchesHistoryAdapter over the returned list or reveals
 * no_data. The activity's layout must already contain progressBar, rv_joined_matches and no_data.
 * The two @Produce methods wrap values in ServerEvent and ErrorEvent.
 */
package com.mimerio.esports.tournaments.app.MatchHistory;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Produce;
import com.mimerio.esports.tournaments.app.Common.Constants;
import com.mimerio.esports.tournaments.app.R;
import com.mimerio.esports.tournaments.app.retrofit.BusProvider;
import com.mimerio.esports.tournaments.app.retrofit.ErrorEvent;
import com.mimerio.esports.tournaments.app.retrofit.Interface;
import com.mimerio.esports.tournaments.app.retrofit.ServerEvent;
import com.mimerio.esports.tournaments.app.retrofit.ServerResponse;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MatchesHistoryCommunicator {
    /**
     * Holds the most recently loaded list, which each successful response replaces.
     */
    private List<MatchesHistoryServerResponse> serverdata;
    private static final String TAG = "Communicator";
    private RecyclerView recyclerView;
    private MatchesHistoryAdapter myadapter;
    private Context context;

    /**
     * Each call builds a new OkHttp client and Retrofit instance. activity is used for view
     * lookups, including inside the callbacks, and fcontext for the layout manager and adapter.
     */
    public void match_list(String user_id, Activity activity, Context fcontext) {

        final ProgressBar progressBar = activity.findViewById(R.id.progressBar);
        this.recyclerView = activity.findViewById(R.id.rv_joined_matches);
        recyclerView.setLayoutManager(new LinearLayoutManager(fcontext, RecyclerView.VERTICAL, false));
        // Tells RecyclerView that its own size does not change with the adapter's contents.
        recyclerView.setHasFixedSize(true);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Response bodies carry room passwords, so only request lines are logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);
        // Retrofit rejects a base URL whose path does not end in "/", and this build step throws
        // if so.
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(Constants.api_url);

        Interface myInterface = builder.build().create(Interface.class);
        Call<List<MatchesHistoryServerResponse>> call = myInterface.matches_history(user_id);

        // enqueue returns at once. On Android, Retrofit runs these callbacks on the main thread,
        // so they can change views directly.
        call.enqueue(new Callback<List<MatchesHistoryServerResponse>>() {
            @Override
            public void onResponse(Call<List<MatchesHistoryServerResponse>> call, Response<List<MatchesHistoryServerResponse>> response) {

                // A null body hides the progress bar and shows no_data. An empty list [] is
                // non-null, so it shows zero rows and keeps no_data hidden.
                if (response.body() != null) {

                    progressBar.setVisibility(View.GONE);

                    serverdata = response.body();
                    // A new adapter is built for each response and replaces any adapter set
                    // before.
                    myadapter = new MatchesHistoryAdapter(serverdata, fcontext);
                    recyclerView.setAdapter(myadapter);
                    myadapter.notifyDataSetChanged();
                    // Success is logged at error level under the Communicator tag.
                    Log.e(TAG, "Success");

                } else {
                    // HTTP error statuses also come here, because Retrofit leaves body() null for
                    // responses outside 2xx.
                    progressBar.setVisibility(View.GONE);
                    LinearLayout no_data = activity.findViewById(R.id.no_data);
                    no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<MatchesHistoryServerResponse>> call, Throwable t) {
                // Transport failures show no_data, and go out on the Otto bus as an ErrorEvent
                // with code -2. The message from the throwable may be null.
                progressBar.setVisibility(View.GONE);
                activity.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                BusProvider.getInstance().post(new ErrorEvent(-2, t.getMessage()));

            }
        });
    }

    /**
     * Wraps a ServerResponse in a ServerEvent.
     */
    @Produce
    public ServerEvent produceServerEvent(ServerResponse serverResponse) {
        return new ServerEvent(serverResponse);
    }

    /**
     * Builds the same ErrorEvent type that onFailure posts with code -2.
     */
    @Produce
    public ErrorEvent produceErrorEvent(int errorCode, String errorMessage) {
        return new ErrorEvent(errorCode, errorMessage);
    }

}
