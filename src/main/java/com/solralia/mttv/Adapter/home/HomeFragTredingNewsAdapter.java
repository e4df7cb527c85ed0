/*
 * Shows trending news rows with a title, a modification time and the main image; a tap on a row
 * opens NewsDescriptionActivity with that item's "newsId". The constructor keeps a reference to
 * the caller's list, and binding and counting read it directly, so changes to it need a notify
 * call from whoever makes them.
 */
package com.solralia.mttv.Adapter.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solralia.mttv.Activity.NewsDescriptionActivity;
import com.solralia.mttv.Model.HomeNewsData;
import com.solralia.mttv.R;
import com.solralia.mttv.Support.Utilities.ChangeDateFormat;

import java.util.ArrayList;

public class HomeFragTredingNewsAdapter extends RecyclerView.Adapter<HomeFragTredingNewsAdapter.ViewHolder> {

    ArrayList<HomeNewsData> homeNewsDataM;
    Context mContext;
    public HomeFragTredingNewsAdapter(Context mContext, ArrayList<HomeNewsData> homeNewsDataM) {
        this.mContext = mContext;
        this.homeNewsDataM = homeNewsDataM;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_treding_news, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_title.setText(homeNewsDataM.get(position).getNewsTitle());
        // The stored modification value goes through ChangeDateFormat.getTimeFromMilliSec before
        // it is shown, unlike the video rows, which show it unchanged.
        holder.tv_time.setText(ChangeDateFormat.getTimeFromMilliSec(homeNewsDataM.get(position).getNewsModifiedAt()));
        // The image path is appended to a fixed base URL, and Glide caches both the original and
        // the transformed image on disk.
        Glide.with(mContext)
                .load("https://newsportal.example/"+homeNewsDataM.get(position).getNewsMainImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv_image);



        // The listener captures the bind-time position and reads the id only when tapped, so it
        // opens whatever item sits at that index at click time.
        holder.main_Lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewsDescriptionActivity.class);
                intent.putExtra("newsId",homeNewsDataM.get(position).getNewsId());
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return homeNewsDataM.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_title, tv_time;
        LinearLayout main_Lay;
        ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            main_Lay = (LinearLayout) itemView.findViewById(R.id.main_lay);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progress_bar);

        }
    }
}
