/*
 * Lists categories in a RecyclerView, one row of a checkbox and a title for each AllCategoriesM in
 * the list passed in.
 */
package com.solralia.mttv.Adapter.settings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solralia.mttv.Model.AllCategoriesM;
import com.solralia.mttv.R;

import java.util.ArrayList;

public class SettingsFragAdapter extends RecyclerView.Adapter<SettingsFragAdapter.ViewHolder> {


    Context mContext;
    /**
     * Held by reference; rows read it by position.
     */
    ArrayList<AllCategoriesM> allCategoriesModel;

    public SettingsFragAdapter(Context mContext, ArrayList<AllCategoriesM> allCategoriesModel) {
        this.mContext = mContext;
        this.allCategoriesModel = allCategoriesModel;
    }

    @Override
    public SettingsFragAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_settings_fragment, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SettingsFragAdapter.ViewHolder holder, final int position) {

        // Row 0 shows the category slug; every other row shows the category name.
        if (position==0){

            holder.title_cat.setText(allCategoriesModel.get(position).getCategorySlug());
        }else {
            holder.title_cat.setText(allCategoriesModel.get(position).getCategoryName());

        }

        // Each bind checks the box whatever the model holds, and no listener is set, so a change
        // the user makes is reset when the row is rebound.
        holder.title_check.setChecked(true);

    }

    @Override
    public int getItemCount() {
        // One row per category; an empty list shows none.
        return allCategoriesModel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox title_check;
        TextView title_cat;

        public ViewHolder(View itemView) {
            super(itemView);

            title_check = (CheckBox) itemView.findViewById(R.id.title_check);
            title_cat = (TextView) itemView.findViewById(R.id.title_cat);


        }
    }
}
