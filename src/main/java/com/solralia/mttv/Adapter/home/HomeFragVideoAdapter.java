/*
 * Shows recent video news rows with a title, the raw modification value and a thumbnail, and a tap
 * on a row opens NewsDescriptionActivity with that item's "newsId". The constructor keeps a
 * reference to the caller's list, and binding and counting read it directly, so the caller must
 * notify the adapter after changing the list.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solralia.mttv.Activity.NewsDescriptionActivity;
import com.solralia.mttv.Model.HomeNewsData;
import com.solralia.mttv.R;

import java.util.ArrayList;

public class HomeFragVideoAdapter extends RecyclerView.Adapter<HomeFragVideoAdapter.ViewHolder> {

    ArrayList<HomeNewsData> homeNewsRecentModel;
    Context mContext;
    public HomeFragVideoAdapter(Context mContext, ArrayList<HomeNewsData> homeNewsRecentModel) {
        this.mContext = mContext;
        this.homeNewsRecentModel = homeNewsRecentModel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_home, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_title.setText(homeNewsRecentModel.get(position).getNewsTitle());
        // The modification value is shown exactly as stored, with no date formatting, unlike the
        // trending rows.
        holder.tv_time.setText(homeNewsRecentModel.get(position).getNewsModifiedAt());

        // The thumbnail path is appended to a fixed base URL, and DiskCacheStrategy.ALL caches
        // both the original and the transformed image on disk.
        Glide.with(mContext)
                .load("https://newsportal.example/"+homeNewsRecentModel.get(position).getNewsMainImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv_video);


        holder.main_Lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, NewsDescriptionActivity.class);
                // The id is read at click time from the bind-time index, so a list changed without
                // a rebind sends the item now at that index.
                intent.putExtra("newsId",homeNewsRecentModel.get(position).getNewsId());
                mContext.startActivity(intent);

            }
        });
    }



    @Override
    public int getItemCount() {
        return homeNewsRecentModel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_video;
        TextView tv_title, tv_time;
        LinearLayout main_Lay;

        public ViewHolder(View itemView) {
            super(itemView);
            main_Lay = (LinearLayout) itemView.findViewById(R.id.main_lay);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
            tv_title = (TextView) itemView.findViewById(R.id.news_title_txt);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);

        }
    }
}
