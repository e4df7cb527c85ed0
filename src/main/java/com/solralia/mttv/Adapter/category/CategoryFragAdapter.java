/*
 * Shows each category as a button in a RecyclerView, and a tap opens CategoryBySlugActivity with
 * that category's slug in the "category_slug" extra. The constructor keeps a reference to the
 * caller's list, and both binding and getItemCount read that list directly, so whoever changes the
 * list must also notify the adapter.
 */
package com.solralia.mttv.Adapter.category;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solralia.mttv.Activity.CategoryBySlugActivity;
import com.solralia.mttv.Model.AllCategoriesM;
import com.solralia.mttv.R;
import com.robertlevonyan.views.chip.Chip;

import java.util.ArrayList;

public class CategoryFragAdapter extends RecyclerView.Adapter<CategoryFragAdapter.ViewHolder> {

    Context mContext;
    ArrayList<AllCategoriesM> allCategoriesModel;
    public CategoryFragAdapter(Context mContext, ArrayList<AllCategoriesM> allCategoriesModel) {
        this.mContext = mContext;
        this.allCategoriesModel = allCategoriesModel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the item layout's root view are not turned
        // into layout params, so the RecyclerView gives the row its default params instead.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_categoory_fragment, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.world_btn.setText(allCategoriesModel.get(position).getCategoryName());

        // The listener captures the bind-time position but reads the slug only when tapped, so it
        // sends whatever item sits at that index at click time.
        holder.world_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CategoryBySlugActivity.class);
                intent.putExtra("category_slug", allCategoriesModel.get(position).getCategorySlug());
                mContext.startActivity(intent);
            }
        });

    }



    @Override
    public int getItemCount() {
        return allCategoriesModel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        Button world_btn;
        Chip chip;
        public ViewHolder(View itemView) {
            super(itemView);
            world_btn = (Button) itemView.findViewById(R.id.world_btn);
            chip = (Chip) itemView.findViewById(R.id.chip);
        }
    }
}
