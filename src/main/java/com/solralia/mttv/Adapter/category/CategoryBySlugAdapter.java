/*
 * Binds a list of NewsByCategoryM to RecyclerView rows that show the title, the formatted modified
 * time and the main image. Tapping a row opens NewsDescriptionActivity with that row's news id.
 * The constructor keeps the caller's list reference, so rows reflect that list as it stands when
 * they are bound. FragmentPhoto builds this adapter from the news that DrawerScreen.loadNews
 * returns.
 */
package com.solralia.mttv.Adapter.category;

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
import com.solralia.mttv.Model.NewsByCategoryM;
import com.solralia.mttv.R;
import com.solralia.mttv.Support.Utilities.ChangeDateFormat;

import java.util.ArrayList;

/**
 * The news of one category: each row shows the title, the modified time and the image, and opens
 * NewsDescriptionActivity with "newsId" on tap.
 */
public class CategoryBySlugAdapter extends RecyclerView.Adapter<CategoryBySlugAdapter.ViewHolder> {

    /**
     * This is the caller's list, not a copy; getItemCount reads its current size.
     */
    ArrayList<NewsByCategoryM> newsByCategoryM;
    Context mContext;

    public CategoryBySlugAdapter(Context mContext, ArrayList<NewsByCategoryM> newsByCategoryM) {
        this.mContext = mContext;
        this.newsByCategoryM = newsByCategoryM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the inflater does not apply the layout_ params of the row's XML
        // root.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_treding_news, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_title.setText(newsByCategoryM.get(position).getNewsTitle());
        // getNewsModifiedAt must be epoch milliseconds in text; otherwise ChangeDateFormat throws
        // NumberFormatException, and nothing here catches it.
        holder.tv_time.setText(ChangeDateFormat.getTimeFromMilliSec(newsByCategoryM.get(position).getNewsModifiedAt()));
        Glide.with(mContext)
                .load("https://newsportal.example/" + newsByCategoryM.get(position).getNewsMainImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv_image);

        // A new listener is set on each bind, replacing the one left by the row's previous item.
        holder.main_Lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewsDescriptionActivity.class);
                // This key matches the one NewsDescriptionActivity reads in setInitialElements.
                intent.putExtra("newsId", newsByCategoryM.get(position).getNewsId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsByCategoryM.size();
    }

    /**
     * The row's views are looked up once here, so later binds reuse them without findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_title, tv_time;
        LinearLayout main_Lay;

        public ViewHolder(View itemView) {
            super(itemView);
            main_Lay = (LinearLayout) itemView.findViewById(R.id.main_lay);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
