/*
 * Shows one bucket's media as a grid of square thumbnails, each with its file size and a check
 * mark. Selection state is spread across several shared places: main.videouri is checked to decide
 * whether an item is selected, while NavigationActivity.navigation.videouri, the bucket adapter's
 * per-position array and selected count, and videoBucketList are updated. videoBucketList holds
 * bucketId only while every item in the bucket is selected. Tapping the check mark toggles
 * selection. Tapping the thumbnail also stores the video URL, finishes the activity with RESULT_OK
 * and then runs the same toggle.
 */
package com.dorsalia.videotomp3.medialibraryvideo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsalia.videotomp3.R;
import com.dorsalia.videotomp3.medialibraryvideo.mediachooser.MediaModel;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class GridViewAdapterVideo extends RecyclerView.Adapter<GridViewAdapterVideo.Holder> {
    private int mWidth;
    private List<MediaModel> mGalleryModelList;
    private boolean mIsFromVideo;
    LayoutInflater viewInflater;
    int numberofitem = 0;
    private NavigationActivity main;
    private int bucketId;
    private String bucketName;
    BucketGridAdapterVideo bucketAdapter;

    /**
     * Keeps a reference to the given list rather than a copy. bucketAdapter supplies the selection
     * array and selected count that the click handlers change at each position.
     */
    public GridViewAdapterVideo(NavigationActivity context, int columnWidth,
                                List<MediaModel> mCustomGalleryModelList, boolean isFromActivity, BucketGridAdapterVideo bucketAdapter, String bucketName, int bucketId) {

        System.gc();
        NavigationActivity.isBucketload = 2;
        this.mGalleryModelList = mCustomGalleryModelList;
        main = context;
        mIsFromVideo = isFromActivity;
        this.bucketAdapter = bucketAdapter;
        this.bucketName = bucketName;
        this.bucketId = bucketId;
        viewInflater = LayoutInflater.from(main);
    }

    @Override
    public GridViewAdapterVideo.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_grid_item_media_chooser, parent, false);
        return new Holder(view);
    }

    @Override
    public int getItemCount() {
        return mGalleryModelList.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final GridViewAdapterVideo.Holder holder, final int position) {

        // Makes each cell a square one third of the screen width: a 1080 px wide screen gives 360
        // x 360 px.
        mWidth = (main.getResources().getDisplayMetrics().widthPixels);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        param.width = mWidth / 3;
        param.height = mWidth / 3;
        holder.imageView.setLayoutParams(param);
        // A missing file makes File.length() return 0, which is shown as "0 Byte". The catch
        // covers exceptions such as a null url and shows "0 byte".
        try {
            File file = new File(mGalleryModelList.get(position).url);
            holder.sizeTextView.setText(formatBytes(file.length()));
        } catch (Exception ex) {
            holder.sizeTextView.setText("0 byte");
        }
        // Glide shows emptyvideopopup while loading and again if loading fails.
        Glide.with(main).load(mGalleryModelList.get(position).url.toString())
                .placeholder(R.drawable.emptyvideopopup)
                .error(R.drawable.emptyvideopopup)
                .into(holder.imageView);

        // Toggles selection. Whether the URL is in main.videouri decides the direction, while
        // additions and removals go to NavigationActivity.navigation.videouri and to the bucket
        // adapter's array and count at this position.
        holder.checkBoxTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if(main.videouri.contains(mGalleryModelList.get(position).url)){
					holder.checkBoxTextView.setChecked(false);
					bucketAdapter.thumbnailsselectionimage[position] = false;
                    if(NavigationActivity.navigation.videouri.contains(mGalleryModelList.get(position).url)){
                        NavigationActivity.navigation.videouri.remove(mGalleryModelList.get(position).url);
                    }
					bucketAdapter.numberofitems--;
					// Keeps bucketId in videoBucketList only while every item is selected. With 10
					// items and all 10 selected, a deselect drops the count to 9, which differs
					// from 10, so bucketId is removed.
					if(mGalleryModelList.size() != bucketAdapter.numberofitems) {
                        if(NavigationActivity.navigation.videoBucketList.contains(bucketId))
						    NavigationActivity.navigation.videoBucketList.remove(NavigationActivity.navigation.videoBucketList.indexOf(bucketId));
					}
				} else{
					holder.checkBoxTextView.setChecked(true);
					bucketAdapter.thumbnailsselectionimage[position] = true;
                    if(!NavigationActivity.navigation.videouri.contains(mGalleryModelList.get(position).url)){
                        NavigationActivity.navigation.videouri.add(mGalleryModelList.get(position).url);
                    }

					bucketAdapter.numberofitems++;
					// The reverse case: selecting the last of 10 items makes the count equal the
					// list size, so bucketId is added, and the contains check keeps it from being
					// added twice.
					if(mGalleryModelList.size() == bucketAdapter.numberofitems){
						if(!NavigationActivity.navigation.videoBucketList.contains(bucketId))
							NavigationActivity.navigation.videoBucketList.add(bucketId);
					}
				}
            }
        });
        // Tapping the thumbnail chooses this video. Its URL goes to NavigationActivity.videoUri,
        // and the activity finishes with RESULT_OK. The selection toggle below still runs
        // afterwards and matches the check mark handler.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationActivity.videoUri = mGalleryModelList.get(position).url;

                main.setResult(Activity.RESULT_OK);
                main.finish();
                if(main.videouri.contains(mGalleryModelList.get(position).url)){
					bucketAdapter.thumbnailsselectionimage[position] = false;
                    if(NavigationActivity.navigation.videouri.contains(mGalleryModelList.get(position).url)){
                        NavigationActivity.navigation.videouri.remove(mGalleryModelList.get(position).url);
                    }
                    holder.checkBoxTextView.setChecked(false);
					bucketAdapter.numberofitems--;

					if(mGalleryModelList.size() != bucketAdapter.numberofitems) {
						if(NavigationActivity.navigation.videoBucketList.contains(bucketId))
							NavigationActivity.navigation.videoBucketList.remove(NavigationActivity.navigation.videoBucketList.indexOf(bucketId));
					}
                } else{
					bucketAdapter.thumbnailsselectionimage[position] = true;

                    if(!NavigationActivity.navigation.videouri.contains(mGalleryModelList.get(position).url)){
                        NavigationActivity.navigation.videouri.add(mGalleryModelList.get(position).url);
                    }
                    holder.checkBoxTextView.setChecked(true);
                     if(mGalleryModelList.size()==numberofitem){
                         NavigationActivity.navigation.videoBucketList.remove(NavigationActivity.navigation.currentPath);
                     }
					bucketAdapter.numberofitems++;
					if(mGalleryModelList.size() == bucketAdapter.numberofitems){
						if(!NavigationActivity.navigation.videoBucketList.contains(bucketId))
							NavigationActivity.navigation.videoBucketList.add(bucketId);
					}

                }
            }
        });

        // The model's status is applied first and then replaced by membership in main.videouri, so
        // a reused holder shows the current selection instead of the state left from its previous
        // position.
        holder.checkBoxTextView.setChecked(mGalleryModelList.get(position).status);
        if(main.videouri.contains(mGalleryModelList.get(position).url)){
			holder.checkBoxTextView.setChecked(true);
		} else{
			holder.checkBoxTextView.setChecked(false);
		}
    }

    /**
     * Uses binary steps of 1024. For example, 500 gives "500 Byte", exactly 1024 gives "1 KB", and
     * 1536 gives 1.5 formatted as "1.50 KB". Values are cast to float before formatting with two
     * decimals.
     */
    public String formatBytes(long size) {
        String hrSize = "";
        double k = size / 1024.0;
        double m = size / 1048576.0;
        double g = size / 1073741824.0;
        DecimalFormat dec = new DecimalFormat("0.00");

        if (size < 1024) {
            hrSize = size + " Byte";
        } else if (size < 1048576) {
            if (size == 1024)
                hrSize = "1 KB";
            else
                hrSize = dec.format((float) k) + " KB";
        } else if (size < 1073741824) {
            if (size == 1048576)
                hrSize = "1 MB";
            else
                hrSize = dec.format((float) m) + " MB";
        } else {
            if (size == 1073741824)
                hrSize = "1 GB";
            else
                hrSize = dec.format((float) g) + " GB";
        }

        return hrSize;
    }

    /**
     * Caches the check mark, thumbnail and size label of one grid cell, so each binding avoids
     * repeated findViewById lookups.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        CheckedTextView checkBoxTextView;
        ImageView imageView;
        TextView sizeTextView;

        public Holder(View itemView) {
            super(itemView);
            checkBoxTextView = (CheckedTextView) itemView.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
            imageView = (ImageView) itemView.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
            sizeTextView = (TextView) itemView.findViewById(R.id.size);

        }
    }
}
