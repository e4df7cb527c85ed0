/*
 * Shows a list of news polls in a RecyclerView, one row per PollM, with its title, time and upvote
 * and downvote totals, and lets the user vote on a poll whose status is 2. A tap on either vote
 * area calls vote, which posts the vote, the device token, the poll id and the row's current
 * totals with Volley. On a status 200 "vote" reply it asks the hosting PollActivity to reload the
 * polls with allPoll(false). The adapter keeps the list it was given and reads it by position when
 * binding and again when the request body is built.
 */
package com.solralia.mttv.Adapter.poll;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.solralia.mttv.Activity.PollActivity;
import com.solralia.mttv.Model.PollM;
import com.solralia.mttv.R;
import com.solralia.mttv.Support.Utilities.Preference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PollAdapter extends RecyclerView.Adapter<PollAdapter.ViewHolder> {


    /**
     * Used to build the Volley queue and to read the device token preference; after a vote it is
     * cast to PollActivity, so vote needs it to be one.
     */
    Context mContext;

    /**
     * Held by reference as passed in; getItemCount, binding and the request parameters all read it
     * by position.
     */
    ArrayList<PollM> pollMArrayList;

    public PollAdapter(Context mContext, ArrayList<PollM> pollMArrayList) {
        this.mContext = mContext;
        this.pollMArrayList = pollMArrayList;
    }

    @Override
    public PollAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout attributes on the row's root view are not applied against
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_poll, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final PollAdapter.ViewHolder holder, final int position) {

        // 0 = voted down, 1 = voted up, 2 = not voted yet
        int pollStatus = pollMArrayList.get(position).getPollStatus();
        // Status 0 fills the downvote icon and 1 fills the upvote icon; the other icons show the
        // empty art, whatever a recycled holder showed before.
        holder.img_upvote.setImageResource(R.color.vote_up_empty);
        holder.img_downvote.setImageResource(R.color.vote_down_empty);
        if (pollStatus == 0) {

            holder.img_downvote.setImageResource(R.drawable.no_fill);
        } else if (pollStatus == 1) {
            holder.img_upvote.setImageResource(R.drawable.yes_fill);
        }


        // Click listeners are set only for polls not yet voted on (status 2). A holder recycled
        // from an unvoted row drops its old listeners, which would vote for that row's position.
        if (pollMArrayList.get(position).getPollStatus() == 2) {


            holder.upvote_lay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position captured at bind time is used; "1" is the vote value for an
                    // upvote.
                    vote(position, "1", pollMArrayList);

                }
            });


            holder.downvote_lay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    // "0" is the vote value sent for a downvote.
                    vote(position, "0", pollMArrayList);
                }
            });
        } else {
            holder.upvote_lay.setOnClickListener(null);
            holder.downvote_lay.setOnClickListener(null);
        }
        holder.poll_news_title_txt.setText(pollMArrayList.get(position).getNewsTitle());
        holder.txt_poll_time.setText(pollMArrayList.get(position).getCreatedAt());
        // The totals are Strings, as they also go into the String parameter map, so setText shows
        // them as text and not as resource ids.
        holder.total_upvote.setText(pollMArrayList.get(position).getTotalUpvote());
        holder.total_downvote.setText(pollMArrayList.get(position).getTotalDownvote());

    }

    @Override
    public int getItemCount() {
        // One row per poll; an empty list shows no rows.
        return pollMArrayList.size();
    }

    /**
     * Finds each child view once when the holder is created, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView poll_news_title_txt;
        TextView total_upvote;
        TextView total_downvote;

        LinearLayout mainLay, upvote_lay, downvote_lay;

        ImageView img_upvote, img_downvote;
        TextView txt_poll_time;

        public ViewHolder(View itemView) {
            super(itemView);
            poll_news_title_txt = (TextView) itemView.findViewById(R.id.poll_news_title_txt);
            total_upvote = (TextView) itemView.findViewById(R.id.total_upvote);
            total_downvote = (TextView) itemView.findViewById(R.id.total_downvote);
            mainLay = (LinearLayout) itemView.findViewById(R.id.main_lay);
            img_upvote = (ImageView) itemView.findViewById(R.id.img_upvote);
            img_downvote = (ImageView) itemView.findViewById(R.id.img_downvote);
            upvote_lay = (LinearLayout) itemView.findViewById(R.id.upvote_lay);
            downvote_lay = (LinearLayout) itemView.findViewById(R.id.downvote_lay);
            txt_poll_time = (TextView) itemView.findViewById(R.id.txt_poll_time);
        }
    }

    /**
     * Posts one vote for the poll at position. A new Volley queue is built on every call and
     * stopped once the reply or the error is in. Nothing updates the row locally; the refreshed
     * list comes from allPoll(false).
     */
    public void vote(final int position, final String isUpDownVote, final ArrayList<PollM> pollMArrayList) {
        // A queue per call gives each vote its own worker threads; both listeners stop it so it
        // does not keep running after the reply.
        final RequestQueue queue = Volley.newRequestQueue(mContext);
        String url = "https://api.example/ws/vote";
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    public void onResponse(String result) {
                        // Stopped before parsing, so the queue ends even when the reply fails to
                        // parse.
                        queue.stop();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getInt and getString throw if status, message or function_name is
                            // missing or cannot be converted, which lands in the catch and skips
                            // the reload; message is read but not kept.
                            int status = jsonObject.getInt("status");
                            jsonObject.getString("message");
                            String functionName = jsonObject.getString("function_name");

                            // Only a status 200 reply whose function_name is "vote" triggers the
                            // reload; any other reply is ignored.
                            if (status == 200) {
                                // The cast throws if mContext is not a PollActivity; the catch
                                // below takes it and nothing reloads.
                                if (functionName.equals("vote")) {

                                    ((PollActivity) mContext).allPoll(false);



                                }

                            }


                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                },

                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error the queue is stopped and nothing is shown
                        // to the user.
                        queue.stop();
                    }
                }
        ) {
            // Volley calls this when it builds the POST body, so the totals and poll id are read
            // from the list at that moment, at the position captured when the row was bound.
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<String, String>();
                // The device token is the stored uniqueHardWareId preference.
                params.put("device_token", Preference.getInstance(mContext).getString("uniqueHardWareId"));
                params.put("vote", isUpDownVote);
                params.put("total_upvote", pollMArrayList.get(position).getTotalUpvote());
                params.put("total_downvote", pollMArrayList.get(position).getTotalDownvote());
                params.put("poll_id", pollMArrayList.get(position).getPollId());
                return params;
            }
        };
        // Adding the request starts it; Volley delivers the reply or the error to the listeners on
        // the main thread.
        queue.add(stringRequest);
    }
}
