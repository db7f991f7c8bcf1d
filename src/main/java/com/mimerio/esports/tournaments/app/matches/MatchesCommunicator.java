/*
 * Loads the match list for a user, team type and game through Retrofit and shows it in the calling
 * activity. match_list looks up progressBar, rv_matches and no_data in that activity, so all three
 * must exist. The request runs asynchronously. Its callback then either installs a new
 * MatchesAdapter over the returned list or reveals no_data.
 */
package com.mimerio.esports.tournaments.app.matches;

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

public class MatchesCommunicator {
    private static final String TAG = "Communicator";
    private Context context;
    /**
     * Adapter, view and list from the latest match_list call; each successful response replaces
     * them.
     */
    private MatchesAdapter myadapter;
    private RecyclerView recyclerView;
    private List<MatchesServerResponse> serverdata;

    public void match_list(String user_id, String team_type_id, String game_id, final Activity myactivity) {
        final ProgressBar progressBar = myactivity.findViewById(R.id.progressBar);
        recyclerView = myactivity.findViewById(R.id.rv_matches);

        recyclerView.setLayoutManager(new LinearLayoutManager(myactivity, LinearLayoutManager.VERTICAL, false));
        // Tells RecyclerView its size does not depend on adapter contents, so data changes need no
        // relayout of the view itself.
        recyclerView.setHasFixedSize(true);

        // Logs full request and response bodies for this client's calls.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);

        // A new client and Retrofit instance are built on every call; Gson turns the JSON array
        // into MatchesServerResponse objects.
        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(Constants.api_url)
                .build();

        Interface api = retrofit.create(Interface.class);
        Call<List<MatchesServerResponse>> call = api.matches_list(user_id, team_type_id, game_id);

        call.enqueue(new Callback<List<MatchesServerResponse>>() {
            @Override
            public void onResponse(Call<List<MatchesServerResponse>> call, Response<List<MatchesServerResponse>> response) {
                // Retrofit leaves body null for non-2xx replies, which show no_data. An empty list
                // is non-null, so it gives an empty list and no_data stays hidden.
                if (response.body() != null) {
                    progressBar.setVisibility(View.GONE);
                    serverdata = response.body();

                    // The adapter gets the activity as its Context, which also supplies the
                    // FragmentManager for JoinMatchDialog.
                    myadapter = new MatchesAdapter(serverdata, myactivity);
                    recyclerView.setAdapter(myadapter);
                    myadapter.notifyDataSetChanged();
                    Log.e(TAG,"Success");


                }
                else {
                    progressBar.setVisibility(View.GONE);
                    LinearLayout ll_no_data = myactivity.findViewById(R.id.no_data);
                    ll_no_data.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<List<MatchesServerResponse>> call, Throwable t) {
                // Failures show no_data, and are posted on the Otto bus as an ErrorEvent with
                // code -2 and the throwable's message.
                progressBar.setVisibility(View.GONE);
                myactivity.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                BusProvider.getInstance().post(produceErrorEvent(-2, t.getMessage()));
            }
        });
    }

    /**
     * Each of these wraps its arguments in an Otto event object; onFailure calls produceErrorEvent
     * directly and posts the result itself.
     */
    @Produce
    public ServerEvent produceServerEvent(ServerResponse response) {
        return new ServerEvent(response);
    }

    @Produce
    public ErrorEvent produceErrorEvent(int errorCode, String errorMsg) {
        return new ErrorEvent(errorCode, errorMsg);
    }

}
