/*
 * Shows an exit screen with a grid of other apps and a confirm popup. onCreate binds the views,
 * sets up a four-column grid, schedules the popup to appear after two seconds and starts
 * AsyncLoadAd. That task posts a form request, parses the "app_list" JSON into DataClass rows in
 * json_array and, back on the main thread, attaches an AppsAdapter over that same list if any rows
 * arrived. Tapping a cell opens the store listing for that row's package. The first Back shows the
 * popup and a later one returns to MainActivity, while the popup's Exit button goes to
 * ThankYou_Activity.
 */
package com.rendafen.telegraph;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity {

    Button cancle_btn, Exit_btn;
    TextView thnx_txt;
    RelativeLayout exit_popup;
    RecyclerView recycler_app;
    /**
     * Records that the popup has been shown, and onBackPressed reads it to choose between showing
     * the popup and leaving. Nothing here sets it back to false, so after Cancel hides the popup
     * the next Back leaves.
     */
    boolean is_visiable = false;
    /**
     * Filled on the background thread by AsyncLoadAd and read on the main thread in onPostExecute;
     * AppsAdapter keeps this same list, not a copy.
     */
    ArrayList<DataClass> json_array = new ArrayList<>();
    /**
     * Delay in milliseconds before the popup opens on its own.
     */
    private static int SPLASH_TIME_OUT = 2000;

    protected void onCreate(Bundle b){
        super.onCreate(b);
        setContentView(R.layout.activity_exit);
        exit_popup = findViewById(R.id.exit_popup);
        cancle_btn = findViewById(R.id.cancle_btn);
        Exit_btn = findViewById(R.id.Exit_btn);
        thnx_txt = findViewById(R.id.thnx_txt);

        recycler_app = findViewById(R.id.recycler_app);

        // Four cells per row; the grid shows nothing until an adapter is set after the download.
        RecyclerView.LayoutManager layoutManger
                = new GridLayoutManager(this, 4);
        recycler_app.setLayoutManager(layoutManger);


        // The Handler is created on the main thread, so the popup is shown there 2000 ms after
        // creation whether or not the user has pressed anything.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                is_visiable = true;
                exit_popup.setVisibility(View.VISIBLE);
            }
        }, SPLASH_TIME_OUT);

        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit_popup.setVisibility(View.GONE);
            }
        });

        Exit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here keeps this screen out of the back stack, so leaving
                // ThankYou_Activity does not come back to it.
                exit_popup.setVisibility(View.GONE);
                startActivity(new Intent(ExitActivity.this, ThankYou_Activity.class));
                finish();
            }
        });

        // The request runs off the main thread; onCreate returns at once and the grid fills later.
        new AsyncLoadAd().execute();

    }

    @Override
    public void onBackPressed() {
        // The first Back only reveals the popup, as the timer does.
        if (!is_visiable) {
            is_visiable = true;
            exit_popup.setVisibility(View.VISIBLE);

        } else {
            // finish() only schedules the close, so starting MainActivity right after it still
            // works from this context.
            finish();
            Intent i = new Intent(ExitActivity.this, MainActivity.class);
            startActivity(i);

        }
    }

    /**
     * One promoted app, with a numeric id, display name, icon URL and package name, filled by
     * AsyncLoadAd through the setters.
     */
    public class DataClass {
        public ArrayList<DataClass> getArr() {
            return arr;
        }
        public void setArr(ArrayList<DataClass> arr) {
            this.arr = arr;
        }
        int cid;
        String app_name, image_link, p_name;
        public ArrayList<DataClass> arr;
        public DataClass() {

        }
        public int getCid() {
            return cid;
        }
        public void setCid(int cid) {
            this.cid = cid;
        }
        public String getApp_name() {
            return app_name;
        }
        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }
        public String getImage_link() {
            return image_link;
        }
        public void setImage_link(String image_link) {
            this.image_link = image_link;
        }
        public String getP_name() {
            return p_name;
        }
        public void setP_name(String p_name) {
            this.p_name = p_name;
        }
    }

    /**
     * Binds json_array rows to grid cells, loading icons by URL and opening the store on tap.
     */
    public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.MyViewHolder> {

        ArrayList<DataClass> appsList;

        public AppsAdapter(ArrayList<DataClass> appsList) {
            this.appsList = appsList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_view, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Picasso fetches the icon URL asynchronously and sets it on the ImageView when ready.
            Picasso.with(getApplicationContext()).load(appsList.get(position).getImage_link()).into(holder.img);
            holder.app_text.setText(appsList.get(position).getApp_name());
            holder.infor_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener keeps the bind-time position. A market URI opens the installed
                    // store app, and the flags put it in a new task that leaves no history entry.
                    Uri uri = Uri.parse("market://details?id=" + appsList.get(position).p_name);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    }
                    catch (ActivityNotFoundException e) {
                        // With no app for the market scheme, the same package is opened as a web
                        // page in whatever handles http links.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + appsList.get(position).p_name)));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return appsList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView img;
            TextView app_text;
            RelativeLayout infor_rel;

            public MyViewHolder(View view) {
                super(view);
                infor_rel = view.findViewById(R.id.infor_rel);
                img = view.findViewById(R.id.app_logo_img);
                app_text = view.findViewById(R.id.app_text);
            }
        }
    }

    /**
     * Downloads the promoted-app list; doInBackground fills json_array and onPostExecute shows it.
     */
    class AsyncLoadAd extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Builds a POST with one form field, pid, URL-encoded as UTF-8, and asks for a
                // JSON reply.
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("http://apps.example/Services/commanall_B.php");
                List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(3);
                nameValuePair.add(new BasicNameValuePair("pid", "YOUR_APP_PACKAGE_ID"));
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePair);
                entity.setContentType("application/x-www-form-urlencoded;charset=UTF-8");
                httpPost.setHeader("Accept", "application/json");
                httpPost.setEntity(entity);
                HttpResponse httpResponse = httpClient.execute(httpPost);
                // A reply without a body adds nothing, and onPostExecute then leaves the grid
                // empty.
                if (httpResponse.getEntity() != null) {
                    String responseString = EntityUtils.toString(httpResponse.getEntity());
                    if (responseString != null) {
                        try {
                            // Expects an object whose "app_list" holds objects with id,
                            // package_name, app_name and infinity_icon. A missing key throws
                            // JSONException, which ends the loop, and rows added before it stay in
                            // the list.
                            JSONObject jsonObj = new JSONObject(responseString);
                            JSONArray jArr = jsonObj.getJSONArray("app_list");

                            for (int i = 0; i < jArr.length(); i++) {
                                JSONObject c = jArr.getJSONObject(i);
                                int id = c.getInt("id");
                                String p_name = c.getString("package_name");
                                String app_name = c.getString("app_name");
                                String img_link = c.getString("infinity_icon");
                                DataClass dd = new DataClass();
                                dd.setCid(id);
                                dd.setApp_name(app_name);
                                dd.setImage_link(img_link);
                                dd.setP_name(p_name);

                                json_array.add(dd);


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Also reached after any failure: network and I/O errors are caught with no action,
            // and onPostExecute still runs with whatever rows were added.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // With no rows, no adapter is set and the grid stays empty.
            if (json_array.size() > 0) {
                recycler_app.setAdapter(new AppsAdapter(json_array));
            }
        }
    }
}
