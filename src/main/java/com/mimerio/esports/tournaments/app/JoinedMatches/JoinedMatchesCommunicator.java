/*
 * Fetches the user's joined matches over HTTP and shows them in a RecyclerView. match_list sets up
 * the list and its layout manager first, then sends the request asynchronously. The callback hides
 * the progress bar and either installs a new JoinedMatchesAdapter holding the result or shows the
 * no_data view. Failures are also posted as an ErrorEvent on the shared Otto bus.
 */
package com.mimerio.esports.tournaments.app.JoinedMatches;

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

public class JoinedMatchesCommunicator {

    private static final String TAG = "Communicator";
    private Context context;
    private RecyclerView recyclerView;
    private JoinedMatchesAdapter myadapter;
    private List<JoinedMatchesServerResponse> serverdata;
    /**
     * activity is the root view that must contain progressBar, rv_joined_matches and no_data;
     * fcontext goes to the layout manager and to the adapter, which uses it for its dialogs.
     */
    public void match_list(String user_id,View activity,Context fcontext) {
        final ProgressBar myprogressBar = activity.findViewById(R.id.progressBar);
        recyclerView = activity.findViewById(R.id.rv_joined_matches);
        recyclerView.setLayoutManager(new LinearLayoutManager(
                fcontext, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        // BODY level logs the full request and response bodies of every call made through this
        // client.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.addInterceptor(httpLoggingInterceptor);
        // A new client and Retrofit instance are built on every call; Gson turns the JSON array
        // into the list, using the keys named in JoinedMatchesServerResponse.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(Constants.api_url)
                .build();
        Interface api = retrofit.create(Interface.class);
        Call<List<JoinedMatchesServerResponse>> call = api.joined_matches_list(user_id);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers both
        // callbacks on the main thread, so they can change views directly.
        call.enqueue(new Callback<List<JoinedMatchesServerResponse>>() {
            @Override
            public void onResponse(Call<List<JoinedMatchesServerResponse>> call, Response<List<JoinedMatchesServerResponse>> response) {
                // A null body hides the progress bar and shows no_data. An empty but non-null
                // list gives an adapter with zero rows.
                if (response.body()!=null) {
                    myprogressBar.setVisibility(View.GONE);
                    serverdata = response.body();
                    // Each success replaces the adapter instead of updating the old one, so
                    // serverdata and myadapter refer to the latest successful response.
                    myadapter=new JoinedMatchesAdapter(serverdata,fcontext);
                    recyclerView.setAdapter(myadapter);
                    myadapter.notifyDataSetChanged();
                    Log.e(TAG, "Success");
                } else {
                    myprogressBar.setVisibility(View.GONE);
                    LinearLayout no_data=activity.findViewById(R.id.no_data);
                    no_data.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(Call<List<JoinedMatchesServerResponse>> call, Throwable t) {
                // Network or parse failures show no_data, and are posted on the bus with code -2.
                myprogressBar.setVisibility(View.GONE);
                activity.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                BusProvider.getInstance().post(new ErrorEvent(-2, t.getMessage()));

            }
        });
    }
    /**
     * Each producer only wraps its arguments in a new event object.
     */
    @Produce
    public ServerEvent produceServerEvent(ServerResponse response) {
        return new ServerEvent(response);
    }
    @Produce
    public ErrorEvent produceErrorEvent(int errorCode, String message) {
        return new ErrorEvent(errorCode, message);
    }
}
