/*
 * Feeds a RecyclerView grid with one bucket's videos and mixes native ad entries into the same
 * list. Each video shows as a half-screen-wide thumbnail with its file size. Ad entries are
 * MediaModel items with the flag set; getItemViewType turns that flag into view type 2, and once
 * an addNativeAd call has set googleAd, onCreateViewHolder and onBindViewHolder hand those
 * positions to NativeAdsManagerDorsalia. Each add method first strips earlier ad entries, then
 * reinserts new ones at fixed steps starting near AD_INDEX, notifying the adapter after both
 * steps. Tapping a thumbnail hands its path to NavigationActivity and closes it.
 */
package com.dorsalia.videotomp3.medialibraryvideo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsalia.videotomp3.AppSettings;
import com.dorsalia.videotomp3.NativeAdsManagerDorsalia;
import com.dorsalia.videotomp3.R;
import com.dorsalia.videotomp3.medialibraryvideo.mediachooser.MediaModel;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class GridViewAdapterVideo_Ads extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int mWidth;
    int numberofitem = 0;
    private List<MediaModel> mGalleryModelList;
    private boolean mIsFromVideo;
    private String bucketName;
    private int bucketId;
    /**
     * Position of the first ad entry; later ads go at this offset plus multiples of the insertion
     * step.
     */
    public int AD_INDEX = 2;
    private NavigationActivity main;
    BucketGridAdapterVideo bucketAdapter;
    /**
     * Video cell holder; caches the thumbnail and size label so binding does not search the layout
     * again.
     */
    public static class Holder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView sizeTextView;

        public Holder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
            sizeTextView = (TextView) view.findViewById(R.id.size);
        }
    }
    public static class AdHolder extends RecyclerView.ViewHolder{
        public AdHolder(View itemView) {
            super(itemView);

        }
    }
    LayoutInflater viewInflater;
    /**
     * Ads passed to addNativeAdGrid; the field takes over the caller's list, which is then
     * shuffled in place.
     */
    List<CustomNativeAdsList> viewAdObject = new ArrayList<>();
    private AdChoicesView adChoicesView;
    private NativeAd ad;
    /**
     * View type for ad entries; it must differ from 1, which getItemViewType returns for videos.
     */
    private int AD_TYPE = 2;
    /**
     * -1 until an ad source is set, 1 after Facebook ads and 0 after Google ads.
     * The value picks how NativeAdsManagerDorsalia creates and binds ad holders.
     */
    private int googleAd = -1;
    public GridViewAdapterVideo_Ads(NavigationActivity main, int mWidth, List<MediaModel> modelArrayList, boolean isVideo,BucketGridAdapterVideo bucketAdapter1,String bucketName,int bucketId) {
        // Setting 2 tells NavigationActivity's back handling that a bucket's videos are shown, so
        // back reloads the bucket list instead of finishing.
        NavigationActivity.isBucketload = 2;
        this.mGalleryModelList = modelArrayList;
        this.main = main;
        this.mIsFromVideo = isVideo;
        this.bucketAdapter=bucketAdapter1;
        this.bucketName=bucketName;
        this.bucketId=bucketId;
        viewInflater = LayoutInflater.from(this.main);
        if(this.mGalleryModelList.size()>=2)
            AD_INDEX = 2;
    }

    @Override
    public int getItemCount() {
        return mGalleryModelList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        // An ad position gets ad binding only once googleAd is set; before that it falls through
        // to the video binding below.
        if(holder1.getItemViewType()==AD_TYPE){
            if(googleAd != -1){
                NativeAdsManagerDorsalia.bindViewHolderForRecycleView(googleAd,holder1,mGalleryModelList.get(position).getObj());
                return;
            }
        }
        // Width is read at each bind so cells follow the current screen; e.g. 1080 px gives 540 px
        // wide thumbnails that are 540 px minus 4 dp high.
        mWidth = main.getResources().getDisplayMetrics().widthPixels;
        final Holder holder=(Holder)holder1;
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        imageParams.width = mWidth / 2;
        imageParams.height = (mWidth / 2) - convertDpToPixel(4);
        holder.imageView.setLayoutParams(imageParams);
        // If building the File throws, as with a null url, the label falls back to "0 byte"
        // instead of failing the bind.
        try {
            File file=new File(mGalleryModelList.get(position).url );

            holder.sizeTextView.setText(formatBytes(file.length()));

        }catch (Exception e){
            holder.sizeTextView.setText("0 byte");
        }
        // Glide decodes a frame from the local video path, and one drawable serves as both the
        // placeholder and the error image.
        Glide.with(main).load(mGalleryModelList.get(position).url)
                .placeholder(R.drawable.emptyvideopopup)
                .error(R.drawable.emptyvideopopup)
                .into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because ad insertion can shift items after
                // binding. The chosen path is left in the static videoUri for the caller of this
                // activity. A tap before the next layout has no position and is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                MediaModel model = mGalleryModelList.get(holder.getAdapterPosition());
                NavigationActivity.videoUri=model.url;
                main.setResult(Activity.RESULT_OK);
                main.finish();
            }
        });

    }
    /**
     * Picks the largest 1024-based unit the size reaches and prints two decimals; e.g. 1536 gives
     * 1536 / 1024 = 1.5, shown as "1.50 KB", 500 gives "500 Byte", and exactly 1024 gives "1 KB".
     */
    public String formatBytes(long bytes){
        DecimalFormat df = new DecimalFormat("0.00");
        long kb = 1024;
        long mb = (kb * 1024);
        long gb = (mb * 1024);
        if (bytes < kb) {
            return bytes + " Byte";
        } else if (bytes < mb) {
            if (bytes == kb) {
                return "1 KB";
            } else {
                return  df.format((float) bytes / kb) + " KB";
            }
        } else if (bytes < gb) {
            if (bytes == mb) {
                return "1 MB";
            } else {
                return df.format((float) bytes / mb) + " MB";
            }
        } else {
            if (bytes == gb) {
                return "1 GB";
            } else {
                return  df.format((float) bytes / gb) + " GB";
            }
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no ad source set there is no ad holder, so an ad entry then gets an ordinary video
        // cell.
        if(viewType == AD_TYPE){
            if(googleAd != -1)
                return NativeAdsManagerDorsalia.getViewHolderForRecycleView(googleAd,main);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_grid_item_media_chooser_ads, parent, false);

        return new Holder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Entries inserted by the add methods carry the flag set, which marks them as ads.
        if(mGalleryModelList.get(position).getFlag()){
            return AD_TYPE;
        }
        else{
            return 1;
        }
    }
    /**
     * Facebook variant: under the adapter lock it strips old ad entries and reinserts this one ad
     * about every 20 positions. A nonzero counter limits the reach to counter times 18 items,
     * while 0 covers the whole list. With AD_INDEX 2, 45 videos, counter 0 and evenOdd 0, k=0 puts
     * an ad at 2 and k=20, an odd turn, puts one at 23. k=40 then puts one at 42, and k=60 ends
     * the loop because the list now holds 48.
     */
    public void addNativeAd(NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo viewObj,int counter) {
        synchronized (this) {
            Log.e("ADS", "start");
            googleAd = 1;
            int currentIndex = 0;
            for (int i = 0; i < mGalleryModelList.size(); i++) {
                if (mGalleryModelList.get(i).getFlag()) {
                    // Decrementing i re-checks the slot the removal shifted down, so adjacent ad
                    // entries are all removed.
                    mGalleryModelList.remove(i--);
                }
            }
            notifyDataSetChanged();
            if(counter != 0){
                currentIndex = 0;
                for(int i = 0;i< counter;i++){
                    currentIndex = currentIndex + 18;
                }
            }
            else{
                currentIndex = mGalleryModelList.size();
            }

            // The bound reads the live size, which grows as ads go in.
            for (int k = 0; k < mGalleryModelList.size() && k < currentIndex; k = k + 20) {
                try {
                    int index = AD_INDEX + k;
                    if (index <= mGalleryModelList.size()) {
                        // On odd turns the ad goes one slot right of the base when AD_INDEX is
                        // even, and is skipped if that slot is at or past the end. When AD_INDEX
                        // is odd it goes one slot left.
                        if ((evenOdd % 2) == 0) {
                            evenOdd = evenOdd + 1;
                            mGalleryModelList.add(AD_INDEX + k, new MediaModel(viewObj, true));
                        } else {
                            evenOdd = evenOdd + 1;
                            if ((AD_INDEX % 2) == 0) {

                                int size = (AD_INDEX + k) + 1;
                                if (size < mGalleryModelList.size())
                                    mGalleryModelList.add((AD_INDEX + k) + 1, new MediaModel(viewObj, true));
                            } else {
                                mGalleryModelList.add((AD_INDEX + k) - 1, new MediaModel(viewObj, true));
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
            notifyDataSetChanged();
            Log.e("ADS", "end");
        }
    }
    /**
     * Turn counter shared by all three insert methods and never reset, so the even/odd alternation
     * carries over from one call to the next.
     */
    int evenOdd = 0;
    /**
     * Same placement as the Facebook variant; googleAd 0 makes the manager create and bind holders
     * for the Google ad format.
     */
    public void addNativeAd(NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo viewObj,int counter) {
        synchronized (this){
            Log.e("ADS", "start");
            googleAd = 0;
            int currentIndex = 0;
            for(int i= 0;i<mGalleryModelList.size();i++){
                if(mGalleryModelList.get(i).getFlag()){
                    mGalleryModelList.remove(i--);
                }
            }
            notifyDataSetChanged();
            if(counter != 0){
                currentIndex = 0;
                for(int i = 0;i< counter;i++){
                    currentIndex = currentIndex + 18;
                }
            }
            else{
                currentIndex = mGalleryModelList.size();
            }

            for(int k =0;k<mGalleryModelList.size() && k<currentIndex;k=k+20){
                try {
                    int index = AD_INDEX + k;
                    if (index <= mGalleryModelList.size()) {
                        if ((evenOdd % 2) == 0) {
                            evenOdd = evenOdd + 1;
                            mGalleryModelList.add(AD_INDEX + k, new MediaModel(viewObj, true));
                        } else {
                            evenOdd = evenOdd + 1;
                            if ((AD_INDEX % 2) == 0) {

                                int size = (AD_INDEX + k) + 1;
                                if (size < mGalleryModelList.size())
                                    mGalleryModelList.add((AD_INDEX + k) + 1, new MediaModel(viewObj, true));
                            } else {
                                mGalleryModelList.add((AD_INDEX + k) - 1, new MediaModel(viewObj, true));
                            }
                        }

                    }
                }catch (Exception e){

                }
            }
            notifyDataSetChanged();
            Log.e("ADS", "end");
        }
    }
    public void addNativeAdGrid(List<CustomNativeAdsList> viewObj ) {
        synchronized (this){
            if (viewObj == null)
                return;
            if (viewObj.size()<1)
                return;
            // The ad source is read from the first entry only: a Facebook NativeAd present means
            // 1, otherwise 0.
            googleAd = viewObj.get(0).getNativeAd() != null ? 1 : 0;
            for(int i = 0;i<this.mGalleryModelList.size();i++){
                if(this.mGalleryModelList.get(i).getFlag()){
                    this.mGalleryModelList.remove(i--);
                }
            }
            notifyDataSetChanged();
        // Clear runs on the previous list before the field is replaced by the caller's list.
        this.viewAdObject.clear();
        this.viewAdObject = viewObj;
        try {
            Collections.shuffle(this.viewAdObject);
        }catch (Exception e){

        }
        //this loop calculates how far ads are inserted: 18 items per available ad.
        int currentIndex = 0;
        // For example, 3 ads give 54, so ads are placed only while k is below 54.
        for(int i= 0; i<viewObj.size(); i++){
            currentIndex = currentIndex + 18;
        }
        // With the multi-type setting, ads repeat at a step read from settings on every iteration;
        // otherwise a single ad goes in at AD_INDEX.
        if(AppSettings.getSettings(main).get_GalleryMultyTypeAds()){

            // ads are taken in turn from the shuffled list, wrapping around at its end
            int adIndex = 0;
         for (int k = 0; k < mGalleryModelList.size() && k < currentIndex; k = k + AppSettings.getSettings(main).get_GalleryMultyAds_Counter_Inside()) {
             try {
                        int index = AD_INDEX + k;
                if (index <= mGalleryModelList.size()) {
                    if ((evenOdd % 2) == 0) {
                        evenOdd = evenOdd + 1;
                        // adIndex is raised before use and read at adIndex - 1, so with 3 ads the
                        // picks run 0, 1, 2, then 0 again.
                        adIndex = adIndex + 1;
                        mGalleryModelList.add(AD_INDEX + k, new MediaModel(this.viewAdObject.get(adIndex - 1).getViewObj(), true));
                        if (adIndex >= viewObj.size()) {
                            adIndex = 0;
                        }
                    } else {
                        evenOdd = evenOdd + 1;
                        if ((AD_INDEX % 2) == 0) {
                            int size = (AD_INDEX + k) + 1;
                            if (size < mGalleryModelList.size()) {
                                adIndex = adIndex + 1;
                                mGalleryModelList.add((AD_INDEX + k) + 1, new MediaModel( this.viewAdObject.get(adIndex - 1).getViewObj(), true));
                                if (adIndex > (this.viewAdObject.size() - 1)) {
                                    adIndex = 0;
                                }
                            }
                        } else {
                            adIndex = adIndex + 1;
                            mGalleryModelList.add((AD_INDEX + k) - 1, new MediaModel( this.viewAdObject.get(adIndex - 1).getViewObj(), true));
                            if (adIndex > (this.viewAdObject.size() - 1)) {
                                adIndex = 0;
                            }
                        }
                    }


                    }
             } catch (Exception e) {
                }

         }

        }else if (AD_INDEX <= mGalleryModelList.size()) {
            // Single-ad mode uses the first ad after shuffling, so which ad appears can change
            // between calls.
            this.mGalleryModelList.add(AD_INDEX,new MediaModel( this.viewAdObject.get(0).getViewObj(), true));
        }
            notifyDataSetChanged();
        }
    }
 /**
  * Draws 1 to 3 at random and redraws while the value exceeds the list size; e.g. a two-item list
  * only accepts 1 or 2.
  */
 public int setIndex(){
        int index=0;
     do {
         Random r = new Random();
         index = r.nextInt(3)+1;
     }while (mGalleryModelList.size()<index);
     return index;
 }
    /**
     * Adding 0.5 before truncation rounds to the nearest pixel; e.g. 3 dp at density 1.5 gives 4.5
     * + 0.5 = 5.
     */
    public  int convertDpToPixel(int sizeInDp){
        DisplayMetrics dm = main.getResources().getDisplayMetrics();
        return (int)((sizeInDp * dm.density) + 0.5f);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
}
