/*
 * Lists favourite news items with a title and an image, opens NewsDescriptionActivity with the
 * item's "newsId" on a row tap, and asks the server to remove the favourite on a heart tap.
 * removeFavourite posts the device token and the news id through Volley. A toast shows the
 * server's message, and only a status of 200 with function_name "remove_favourite" leads to a
 * change: one second later the item is dropped from the list and every row is rebound.
 * removeListItem runs a slide-out animation on a row and removes by index after one second. Both
 * removal paths change the list that was passed to the constructor.
 */
package com.solralia.mttv.Adapter.favourities;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solralia.mttv.Activity.NewsDescriptionActivity;
import com.solralia.mttv.Model.NewsByCategoryM;
import com.solralia.mttv.R;
import com.solralia.mttv.Support.Utilities.Preference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FavouritiesAdapter extends RecyclerView.Adapter<FavouritiesAdapter.ViewHolder> {
    List<NewsByCategoryM> newsByCategoryM;
    Context mContext;
    /**
     * Holds only the most recently inflated row, because each onCreateViewHolder call overwrites
     * it.
     */
    View view;

    public FavouritiesAdapter(Context context, List<NewsByCategoryM> newsByCategoryM) {
        this.newsByCategoryM = newsByCategoryM;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_fav, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_title.setText(newsByCategoryM.get(position).getNewsTitle());
        // The image path is appended to a fixed base URL. DiskCacheStrategy.ALL makes Glide keep
        // both the original and the transformed image on disk.
        Glide.with(mContext)
                .load("https://newsportal.example/" + newsByCategoryM.get(position).getNewsMainImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.fav_img_view);


        holder.mainLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewsDescriptionActivity.class);
                // The id is read from the list when the row is tapped, at the bind-time index.
                intent.putExtra("newsId",newsByCategoryM.get(position).getNewsId());
                mContext.startActivity(intent);
            }
        });

        holder.heart_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bind-time position; removeFavourite keeps the news found there.
                removeFavourite(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return newsByCategoryM.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView fav_img_view,heart_img;
        LinearLayout mainLay;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.fav_news_txt);
            fav_img_view = (ImageView) itemView.findViewById(R.id.fav_img_view);
            heart_img = (ImageView) itemView.findViewById(R.id.heart_img);
            mainLay = (LinearLayout) itemView.findViewById(R.id.main_lay);
        }
    }
    /**
     * The position is an index taken when this is called. It must still point to the same row 1000
     * ms later, because an earlier removal in between shifts every later index by one.
     */
    protected void removeListItem(final View rowView, final int position){
        final Animation aniLeftToRight = AnimationUtils.loadAnimation(mContext,android.R.anim.slide_out_right);

        rowView.startAnimation(aniLeftToRight);

        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one, such as the main thread.
        Handler handle = new Handler();
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This code will run after 1 second
                newsByCategoryM.remove(position);
                notifyDataSetChanged();
                aniLeftToRight.cancel();
            }
        }, 1000);

    }
    public void removeFavourite( final int  position){
        // The news is taken now, as an earlier removal may shift the positions before the reply.
        final NewsByCategoryM news = newsByCategoryM.get(position);
        // Each call builds a new request queue instead of sharing one, stopped once the reply or
        // the error is in.
        final RequestQueue queue = Volley.newRequestQueue(mContext);
        String url = "https://newsportal.example/ws/remove_favourite";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        queue.stop();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getInt and getString throw if a key is missing or the body is not
                            // JSON. The catch below logs the error, and the list stays unchanged.
                            int status = jsonObject.getInt("status");
                            String message = jsonObject.getString("message");
                            String function_name = jsonObject.getString("function_name");
                            // The message is shown whatever the status, so failures reported by
                            // the server also appear to the user.
                            Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                            if (status == 200) {
                                if (function_name.equals("remove_favourite")) {

                                    Handler handle = new Handler();
                                    // Volley delivers replies on the main thread, so this Handler
                                    // posts the removal there, 1000 ms after the reply.
                                    handle.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The list removes the first element equal to the
                                            // captured item. If that item is already gone, nothing
                                            // is removed, but every row is still rebound.
                                            newsByCategoryM.remove(news);
                                            notifyDataSetChanged();
                                        }
                                    }, 1000);

                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network or HTTP error the queue is only stopped: no toast is shown
                        // and the list stays as it is.
                        queue.stop();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The device token is read from preferences under the "uniqueHardWareId" key.
                params.put("device_token", Preference.getInstance(mContext).getString("uniqueHardWareId"));
                params.put("news_id", news.getNewsId());


                return params;
            }
        };
        queue.add(stringRequest);
    }
}
