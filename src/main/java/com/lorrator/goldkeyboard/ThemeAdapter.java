/*
 * Feeds a RecyclerView of theme previews, loading each drawable resource id from the data array
 * into a tile with Glide. Tapping a tile writes a theme name and text colour to MyPrefs, passes
 * false to isCustomTheme and shows a toast. Only the tile's list position decides what is stored,
 * so the order of the array passed in must match the cases of the switch in onBindViewHolder.
 */
package com.lorrator.goldkeyboard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import utils.MyPrefs;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.MyViewHolder> {
    /**
     * Image resource ids, one per tile; getItemCount reads its length, so the constructor must be
     * given a non-null array.
     */
    int[] mDataset = null;
    public MyPrefs prefs;
    /**
     * Names passed in with the images, kept alongside them.
     */
    String[] themeNames;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;

        public MyViewHolder(View v) {
            super(v);
            mImageView = v.findViewById(R.id.themeImage);

        }
    }
    /**
     * Used both for Glide loads and for the toast.
     */
    private Context mContext;

    public ThemeAdapter(Context context, int[] myDataset, String[] names) {
        this.mContext = context;
        // One MyPrefs per adapter, shared by every tile's click listener.
        prefs=new MyPrefs(context);
        mDataset = myDataset;
        themeNames=names;
    }

    @Override
    public ThemeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                        int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.theme_perview, parent, false);

        // The row is inflated with attachToRoot false because RecyclerView attaches the view
        // itself.
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Loads the resource id at this position and ties the request to mContext.
        Glide.with(mContext).load(mDataset[position]).into(holder.mImageView);

        // Each bind sets a new listener on the recycled ImageView, replacing the old one, and the
        // listener keeps the position value it was bound with.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Position 6 is the only one that stores a red text colour, with "ic_07". Position
                // 5 stores "ic_011". Any position from 9 up falls to the default and stores
                // "ic_02", the same theme as position 1.
                switch (position){

                    case 0:
                        prefs.setTheme("ic_01");
                        prefs.setTextColor("white");
                        break;
                    case 1:
                        prefs.setTheme("ic_02");
                        prefs.setTextColor("white");
                        break;
                    case 2:
                        prefs.setTheme("ic_03");
                        prefs.setTextColor("white");
                        break;
                    case 3:
                        prefs.setTheme("ic_04");
                        prefs.setTextColor("white");
                        break;
                    case 4:
                        prefs.setTheme("ic_05");
                        prefs.setTextColor("white");
                        break;
                    case 5:
                        prefs.setTheme("ic_011");
                        prefs.setTextColor("white");
                        break;
                    case 6:
                        prefs.setTheme("ic_07");
                        prefs.setTextColor("red");
                        break;
                    case 7:
                        prefs.setTheme("ic_08");
                        prefs.setTextColor("white");
                        break;
                    case 8:
                        prefs.setTheme("ic_09");
                        prefs.setTextColor("white");
                        break;

                    default:
                        prefs.setTheme("ic_02");
                        prefs.setTextColor("white");
                        break;
                }
                // Runs after every case, so each tap also passes false to isCustomTheme.
                prefs.isCustomTheme(false);
                Toast.makeText(mContext,"Theme has been updated successfully",Toast.LENGTH_SHORT).show();

            }
        });



    }

    @Override
    public int getItemCount() {
        // One tile per resource id.
        return mDataset.length;
    }
}
