/*
 * Shows a RecyclerView grid of video folders (MediaStore buckets) and mixes native ad rows into
 * the same list. Each tile has a Glide thumbnail, the bucket name and a check box. Tapping a tile
 * queries that bucket's videos and, in NavigationActivity, swaps the host's RecyclerView to a
 * per-video grid adapter. Ticking the check box adds or removes every video path of the bucket in
 * the host's videouri list and its id in videoBucketList. The context must be NavigationActivity
 * or ActivityMainOptions, because every non-NavigationActivity branch casts to ActivityMainOptions
 * and uses that host's public fields. The addNativeAd overloads strip old ad entries, insert
 * BucketEntry rows flagged true and set googleAd, which onCreateViewHolder and onBindViewHolder
 * use to hand those rows to NativeAdsManagerDorsalia.
 */
package com.dorsalia.videotomp3.medialibraryvideo;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.videotomp3.ActivityMainOptions;
import com.dorsalia.videotomp3.AppSettings;
import com.dorsalia.videotomp3.NativeAdsManagerDorsalia;
import com.dorsalia.videotomp3.R;
import com.dorsalia.videotomp3.medialibraryvideo.mediachooser.MediaModel;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Bucket tiles and ad rows share one list, mBucketEntryList. It is the list object the caller
 * passed in, and the ad methods change it in place.
 */
public class BucketGridAdapterVideo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Running total of videos, in buckets opened here, that were already in the host's videouri.
     * setAdapter adds to it and nothing in this class resets it.
     */
    int numberofitems = 0;
    /**
     * Id of the bucket most recently opened by tapping a tile.
     */
    int BucketId = 0;
    /**
     * Selection flags for the last opened bucket, indexed like its cursor rows (newest DATE_TAKEN
     * first) and like the MediaModel list built from them.
     */
    boolean[] thumbnailsselectionimage;
    Context context;
    /**
     * Screen width in pixels, read again on every bind so the tile size follows the current
     * display metrics.
     */
    private int mWidth;
    private boolean mIsFromVideo;
    private Context mContext;
    private NativeAd ad;
    private AdChoicesView adChoicesView;

    /**
     * Pool of ads that the NativeAdsManager and UnifiedNativeAd overloads rebuild and rotate
     * through when several ad rows are placed.
     */
    List<CustomNativeAdsList> viewAdObject = new ArrayList<>();
    /**
     * View type for entries whose flag is true; bucket tiles use type 1.
     */
    private int AD_TYPE = 2;
    /**
     * Stays -1 until an addNativeAd overload sets it: 1 for Facebook pojo ads and 0 for Google
     * unified ads. While it is -1, flagged rows are created and bound as ordinary bucket tiles.
     */
    private int googleAd = -1;
    public ArrayList<BucketEntry> mBucketEntryList;
    LayoutInflater viewInflater;

    /**
     * Shared by every instance: it stays -2 until the first adapter built with at least two
     * buckets sets it to 2, and it is never reset here. Ads are inserted at a fixed slot only when
     * it lies within 0..size.
     */
    public static int AD_INDEX = -2;
    /**
     * Counts ad placements attempted and is kept across calls. Its parity picks the slot used for
     * each insert, so the pattern keeps alternating from one addNativeAd call to the next.
     */
    int evenOdd = 0;

    class ViewHolder {
        ImageView imageView;
        TextView nameTextView;
        CheckedTextView chkbox;
    }

    /**
     * Stores references only; the list is not copied, so callers see the ad entries that are
     * inserted later.
     */
    public BucketGridAdapterVideo(Context context, int imageWidth, ArrayList<BucketEntry> bucketEntryList, boolean isFromVideo) {
        // Both hosts' static isBucketload flags are set to 1, whichever host built the adapter.
        NavigationActivity.isBucketload = 1;
        ActivityMainOptions.isBucketload = 1;

        mBucketEntryList = bucketEntryList;
        mContext = context;

        mIsFromVideo = isFromVideo;


        viewInflater = LayoutInflater.from(mContext);
        this.context = context;
        // Example: if the first adapter is built with one bucket, AD_INDEX stays -2 and the
        // single-ad branches insert nothing. A later adapter with two or more buckets moves it to
        // 2, the third cell.
        if (mBucketEntryList.size() >= 2 && AD_INDEX == -2) {
            AD_INDEX = 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == AD_TYPE) {
            if (googleAd != -1) {
               return NativeAdsManagerDorsalia.getViewHolderForRecycleView(googleAd, mContext);
            }
        }

        // Inflated against the parent with attachToRoot false, so the parent's layout params apply
        // and RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_grid_bucket_item_media_chooser, parent, false);

        return new Holder(v);
    }


    @Override
    public int getItemCount() {
        // Counts ad entries as well, since they sit in the same list as the buckets.
        return mBucketEntryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position-based: after ads are inserted, the same index can change from a bucket tile to
        // an ad row.
        return mBucketEntryList.get(position).getFlag() ? AD_TYPE : 1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {

        // The holder's own type is the one fixed when it was created, so it agrees with the holder
        // class chosen in onCreateViewHolder.
        if (vh.getItemViewType() == AD_TYPE) {
            if (googleAd != -1) {
                // The BucketEntry of an ad row carries the ad pojo, which the manager binds into
                // the holder.
                NativeAdsManagerDorsalia.bindViewHolderForRecycleView(googleAd, vh, mBucketEntryList.get(position).getObj());
                return;
            }
        }


        mWidth = mContext.getResources().getDisplayMetrics().widthPixels;

        // The cast relies on onCreateViewHolder building every holder not returned by
        // NativeAdsManagerDorsalia as Holder.
        final Holder holderViewInstance = (Holder) vh;

        // The image's parent LinearLayout acts as the clickable tile.
        final LinearLayout bucketImage = (LinearLayout) holderViewInstance.imageView.getParent();
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holderViewInstance.imageView.getLayoutParams();
        // Each tile is half the screen wide and slightly shorter than wide. On a 1080 px screen
        // the width is 540 and the height is 540 minus convertDpToPixel(4).
        imageParams.width = mWidth / 2;
        imageParams.height = mWidth / 2 - convertDpToPixel(4);
        holderViewInstance.imageView.setLayoutParams(imageParams);

        // bucketUrl is the bucket's thumbnail source. emptyvideopopup shows while it loads and if
        // it fails.
        Glide.with(mContext)
                .load(mBucketEntryList.get(position).bucketUrl)
                .placeholder(R.drawable.emptyvideopopup)
                .error(R.drawable.emptyvideopopup)
                .into(holderViewInstance.imageView);

        // Registered again on each bind, so the captured position matches the entry this recycled
        // holder now shows.
        bucketImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name comes from the tapped view, which was set to the entry's bucketName
                // during the bind.
                TextView nameTextView = (TextView) view.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
                // Queries the bucket's videos and switches the host's grid to them, as done in
                // setAdapter.
                initPhoneImages(nameTextView.getText().toString(), mBucketEntryList.get(position).bucketId);
                // Setting flag_isshowallbuckets to 0 tells the host it is now inside a bucket;
                // only NavigationActivity also updates its path label.
                if (mContext instanceof NavigationActivity) {
                    ((NavigationActivity) mContext).currentPath.setText(nameTextView.getText().toString());
                    ((NavigationActivity) mContext).flag_isshowallbuckets = 0;
                } else
                    ((ActivityMainOptions) mContext).flag_isshowallbuckets = 0;
                BucketId = mBucketEntryList.get(position).bucketId;
            }
        });

        // A check box toggles selection of the whole bucket, not of a single video.
        holderViewInstance.chkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File f = null;
                String bucketName = holderViewInstance.nameTextView.getText().toString();
                // The display name is bound as a query argument and the integer bucket id is
                // joined into the text. Both must match, so two folders with the same name stay
                // apart.
                String selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?" + " And " +
                        MediaStore.Video.Media.BUCKET_ID + " = " + mBucketEntryList.get(position).bucketId;
                // Returns each video's file path (DATA) and _ID, newest first by DATE_TAKEN.
                Cursor videoCursor = mContext.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID},
                        selection,
                        new String[]{bucketName},
                        MediaStore.Video.Media.DATE_TAKEN + " DESC");
                // Whether to select or unselect depends on the host's videoBucketList, not on the
                // check box's current state.
                if (mContext instanceof NavigationActivity) {
                    if (!((NavigationActivity) mContext).videoBucketList.contains(mBucketEntryList.get(position).bucketId)) {
                        holderViewInstance.chkbox.setChecked(true);

                        // A path already in videouri is skipped, so videos picked one by one are
                        // not added twice.
                        for (int i = 0; i < videoCursor.getCount(); i++) {
                            videoCursor.moveToPosition(i);
                            f = new File(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                            if (!((NavigationActivity) mContext).videouri.contains(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA)))) {
                                ((NavigationActivity) mContext).videouri.add(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                            }
                        }

                        ((NavigationActivity) mContext).videoBucketList.add(mBucketEntryList.get(position).bucketId);

                    } else {
                        // Unselecting removes every path of this bucket from videouri, including
                        // videos that were selected one at a time.
                        holderViewInstance.chkbox.setChecked(false);
                        for (int i = 0; i < videoCursor.getCount(); i++) {
                            videoCursor.moveToPosition(i);
                            f = new File(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                            if (((NavigationActivity) mContext).videouri.contains(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA)))) {


                                ((NavigationActivity) mContext).videouri.remove(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                            }
                        }

                        ((NavigationActivity) mContext).videoBucketList.remove(((NavigationActivity) mContext).videoBucketList.indexOf(mBucketEntryList.get(position).bucketId));

                    }
                } else {
                    // Same toggle as the NavigationActivity branch, applied to
                    // ActivityMainOptions' lists.
                    if (!((ActivityMainOptions) mContext).videoBucketList.contains(mBucketEntryList.get(position).bucketId)) {
                        holderViewInstance.chkbox.setChecked(true);

                        for (int i = 0; i < videoCursor.getCount(); i++) {
                            videoCursor.moveToPosition(i);
                            f = new File(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                            if (!((ActivityMainOptions) mContext).videouri.contains(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA)))) {
                                ((ActivityMainOptions) mContext).videouri.add(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                            }
                        }

                        ((ActivityMainOptions) mContext).videoBucketList.add(mBucketEntryList.get(position).bucketId);

                    } else {
                        holderViewInstance.chkbox.setChecked(false);
                        for (int i = 0; i < videoCursor.getCount(); i++) {
                            videoCursor.moveToPosition(i);
                            f = new File(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                            if (((ActivityMainOptions) mContext).videouri.contains(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA)))) {


                                ((ActivityMainOptions) mContext).videouri.remove(videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                            }
                        }

                        ((ActivityMainOptions) mContext).videoBucketList.remove(((ActivityMainOptions) mContext).videoBucketList.indexOf(mBucketEntryList.get(position).bucketId));

                    }
                }
                // Closed after either branch; this cursor lives only for this click.
                videoCursor.close();
            }
        });
        holderViewInstance.nameTextView.setText(mBucketEntryList.get(position).bucketName);

        // Recycled holders keep the old check state, so it is reset from the host's
        // videoBucketList on every bind.
        if (mContext instanceof NavigationActivity) {
            if (((NavigationActivity) mContext).videoBucketList.contains(mBucketEntryList.get(position).bucketId)) {
                holderViewInstance.chkbox.setChecked(true);
            } else {
                holderViewInstance.chkbox.setChecked(false);
            }
        } else {
            if (((ActivityMainOptions) mContext).videoBucketList.contains(mBucketEntryList.get(position).bucketId)) {
                holderViewInstance.chkbox.setChecked(true);
            } else {
                holderViewInstance.chkbox.setChecked(false);
            }
        }
    }

    /**
     * Stores the bucket's video cursor on the host and builds the video grid from it. Any
     * exception is printed and swallowed, so a failed query leaves the bucket grid on screen.
     */
    private void initPhoneImages(String bucketname, int bucketId) {

        try {
            // Same name-plus-id filter as the check box handler.
            String selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?" + " And " +
                    MediaStore.Video.Media.BUCKET_ID + " = " + bucketId;
            if (mContext instanceof NavigationActivity) {
                ((NavigationActivity) mContext).videoCursor = mContext.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID},
                        selection,
                        new String[]{bucketname},
                        MediaStore.Video.Media.DATE_TAKEN + " DESC");
                // The host keeps this cursor in its videoCursor field; this method does not close
                // it.
                setAdapter(((NavigationActivity) mContext).videoCursor, bucketname, bucketId);
            } else {
                ((ActivityMainOptions) mContext).videoCursor = mContext.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID},
                        selection,
                        new String[]{bucketname},
                        MediaStore.Video.Media.DATE_TAKEN + " DESC");
                setAdapter(((ActivityMainOptions) mContext).videoCursor, bucketname, bucketId);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns the cursor rows into MediaModel entries and marks the ones already in videouri. For
     * NavigationActivity it then replaces the RecyclerView's layout manager and adapter; for
     * ActivityMainOptions it only fills the flags and the count.
     */
    private void setAdapter(Cursor vCursor, String bucketname, int bucketId) {
        ArrayList<MediaModel> mGalleryModelList = new ArrayList<>();

        // An empty bucket shows a toast and leaves the current adapter in place.
        if (vCursor.getCount() > 0) {
            for (int i = 0; i < vCursor.getCount(); i++) {
                vCursor.moveToPosition(i);
                mGalleryModelList.add(new MediaModel(vCursor
                        .getString(vCursor
                                .getColumnIndex(MediaStore.Video.Media.DATA))
                        .toString(), false, false));
            }
            // Sized to the row count, so index ii matches both the cursor row and
            // mGalleryModelList.
            thumbnailsselectionimage = new boolean[vCursor.getCount()];
            if (mContext instanceof NavigationActivity) {
                for (int ii = 0; ii < vCursor.getCount(); ii++) {
                    // Example: a bucket of 5 videos with 2 paths already in videouri sets those
                    // two flags and raises numberofitems by 2.
                    if (((NavigationActivity) mContext).videouri.contains(mGalleryModelList.get(ii).url)) {
                        thumbnailsselectionimage[ii] = true;
                        numberofitems++;
                    }

                }

                // With bucket ads enabled and no purchase, the grid has 2 columns and uses
                // GridViewAdapterVideo_Ads; otherwise it has 3 columns and uses
                // GridViewAdapterVideo.
                if (AppSettings.getSettings(mContext).get_navigation_native_ads_Inside_Bucket() && !AppSettings.getSettings(mContext).getPurchaseFlag()) {
                    final GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
                    ((NavigationActivity) mContext).recyclerView.setItemViewCacheSize(18);
                    // ad items take the full row
                    mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Reads the same list object passed to GridViewAdapterVideo_Ads below;
                            // flagged entries span both columns, videos span one.
                            return mGalleryModelList.get(position).getFlag() ? 2 : 1;
                        }
                    });

                    ((NavigationActivity) mContext).recyclerView.setLayoutManager(mLayoutManager);
                    ((NavigationActivity) mContext).mGridAdapterVideo_ads = new GridViewAdapterVideo_Ads((NavigationActivity) mContext, 0, mGalleryModelList, false, this, bucketname, bucketId);
                    ((NavigationActivity) mContext).recyclerView.setAdapter(((NavigationActivity) mContext).mGridAdapterVideo_ads);
                    // Ads are requested only without a purchase and with a connected network.
                    if (!AppSettings.getSettings(mContext).getPurchaseFlag() && isOnline()){
                        if (AppSettings.getSettings(mContext
                        ).get_navigation_activity_native_ads_1()) {
                                // The "SCREEN_1" result may be null, a Facebook pojo or a Google
                                // pojo; each kind goes to the matching addNativeAd overload of the
                                // video adapter, with page 0.
                                Object ads = NativeAdsManagerDorsalia.getNativeAdsForList("SCREEN_1", mContext);
                                if (ads != null) {
                                    if (ads instanceof NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) {
                                        ((NavigationActivity) mContext).mGridAdapterVideo_ads.addNativeAd((NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo) ads, 0);

                                    } else if (ads instanceof NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) {
                                        ((NavigationActivity) mContext).mGridAdapterVideo_ads.addNativeAd((NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo) ads, 0);
                                    }
                                }
                        }
                    }


                } else {
                    ((NavigationActivity) mContext).recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    ((NavigationActivity) mContext).mGridAdapterVideo = new GridViewAdapterVideo((NavigationActivity) mContext, 0, mGalleryModelList, false, this, bucketname, bucketId);
                    ((NavigationActivity) mContext).recyclerView.setAdapter(((NavigationActivity) mContext).mGridAdapterVideo);
                }
            } else {
                for (int ii = 0; ii < vCursor.getCount(); ii++) {
                    if (((ActivityMainOptions) mContext).videouri.contains(mGalleryModelList.get(ii).url)) {
                        thumbnailsselectionimage[ii] = true;
                        numberofitems++;
                    }
                }

            }
        } else {
            // Shows the literal text "no_media_file_available".
            Toast.makeText(mContext, "no_media_file_available", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id shifts when ad entries are inserted before it.
        return position;
    }


    /**
     * Removes earlier ad entries and places this one ad in slots about 20 apart. With page above
     * 0, slots lie within the first 18 × page positions; with page 0 they cover the whole list.
     */
    public void addNativeAd(NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo packageObj, int page) {
        // Locks on the adapter, so the overloads do not interleave their edits of the list.
        synchronized (this) {
            Log.e("ADS", "start");
            googleAd = 1;

            // j-- after a removal makes the element that shifted into slot j get checked too.
            for (int j = 0; j < mBucketEntryList.size(); j++) {
                if (mBucketEntryList.get(j).getFlag()) {
                    mBucketEntryList.remove(j--);
                }
            }
            notifyDataSetChanged();

            int size = 0;
            int size2 = 0;
            // Example: page 2 adds 18 twice, so size2 is 36 and ads go only below position 36.
            if (page != 0) {
                for (int i = 0; i < page; i++) {
                    size += 18;
                }
                size2 = size;
            } else {
                size2 = mBucketEntryList.size();
            }

            // size used for loading ads for that much items


            for (int i = 0; i < mBucketEntryList.size() && i < size2; i += 20) {
                try {
                    // Example: AD_INDEX 2, 45 buckets, page 0 and evenOdd 0. Ads go in at 2, then
                    // 23 (odd turn, one past 22), then 42. At i = 60 the loop stops, because the
                    // list now has 48 entries.
                    if (AD_INDEX + i <= mBucketEntryList.size()) {
                        // Even turns put the ad at AD_INDEX + i; odd turns shift it by one,
                        // depending on whether AD_INDEX is even or odd.
                        if (evenOdd % 2 == 0) {
                            evenOdd++;
                            mBucketEntryList.add(AD_INDEX + i, new BucketEntry(packageObj, true));
                        } else {
                            evenOdd++;
                            if (AD_INDEX % 2 == 0) {
                                // With an even AD_INDEX, the odd turn goes one slot later and only
                                // if that slot is before the end, so no ad is appended at the
                                // tail.
                                if ((AD_INDEX + i + 1) < mBucketEntryList.size()) {
                                    mBucketEntryList.add(AD_INDEX + i + 1, new BucketEntry(packageObj, true));
                                }
                            } else {
                                // With an odd AD_INDEX, the odd turn goes one slot earlier. While
                                // AD_INDEX is -2, a negative index throws inside the try and that
                                // slot is skipped.
                                mBucketEntryList.add(AD_INDEX + i - 1, new BucketEntry(packageObj, true));
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

            }


            // Refreshes once after all inserts rather than after each one.
            notifyDataSetChanged();

            Log.e("ADS", "end");
        }
    }

    /**
     * Same removal and placement as the Facebook pojo overload; only googleAd, and so the holder
     * kind, differs.
     */
    public void addNativeAd(NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo obj, int page) {
        synchronized (this) {
            Log.e("ADS", "start");
            // 0 makes ad rows use the Google unified pojo holder built by
            // NativeAdsManagerDorsalia.
            googleAd = 0;
            for (int j = 0; j < mBucketEntryList.size(); j++) {
                if (mBucketEntryList.get(j).getFlag()) {
                    mBucketEntryList.remove(j--);
                }
            }
            notifyDataSetChanged();
            int size = 0;
            int size2 = 0;
            // Here too, page > 0 limits ads to the first 18 × page positions.
            if (page != 0) {
                for (int i = 0; i < page; i++) {
                    size += 18;
                }
                size2 = size;
            } else {
                size2 = mBucketEntryList.size();
            }

            // size used for loading ads for that much items


            for (int i = 0; i < mBucketEntryList.size() && i < size2; i += 20) {
                try {
                    if (AD_INDEX + i <= mBucketEntryList.size()) {
                        if (evenOdd % 2 == 0) {
                            evenOdd++;
                            mBucketEntryList.add(AD_INDEX + i, new BucketEntry(obj, true));
                        } else {
                            evenOdd++;
                            if (AD_INDEX % 2 == 0) {
                                if ((AD_INDEX + i + 1) < mBucketEntryList.size()) {
                                    mBucketEntryList.add(AD_INDEX + i + 1, new BucketEntry(obj, true));
                                }
                            } else {
                                mBucketEntryList.add(AD_INDEX + i - 1, new BucketEntry(obj, true));
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

            }


            notifyDataSetChanged();

            Log.e("ADS", "end");
        }
    }

    /**
     * Does nothing for a null manager. Otherwise it pulls four ads, shuffles them, and places them
     * either in rotation every count entries within the first 70 positions, or once at AD_INDEX.
     */
    public void addNativeAd(final NativeAdsManager manager) {
        synchronized (this) {

            if (manager != null) {
                googleAd = 1;
                for (int j = 0; j < mBucketEntryList.size(); j++) {
                    if (mBucketEntryList.get(j).getFlag()) {
                        mBucketEntryList.remove(j--);
                    }
                }

                notifyDataSetChanged();


                viewAdObject.clear();

                // The pool has exactly four entries, so the rotation reuses an ad from the fifth
                // placement on.
                for (int i = 0; i < 4; i++) {
                    NativeAd nativeAd = manager.nextNativeAd();
                    viewAdObject.add(new CustomNativeAdsList(nativeAd, new NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo(nativeAd)));
                }

                try {
                    // Shuffling makes the rotation start with a random one of the four ads.
                    Collections.shuffle(viewAdObject);
                } catch (Exception ignored) {

                }
                if (AppSettings.getSettings(mContext).get_GalleryMultyTypeAds()) {
                    // here we are showing ads counter
                    int count = AppSettings.getSettings(mContext).get_GalleryMultyAds_Counter();
                    // ads are placed in rotation; the rotation index advances even if an insert fails
                    int cycle = 0;
                    // Example: count 10, AD_INDEX 2, 30 buckets and evenOdd 0 put ads 0, 1 and 2
                    // at positions 2, 13 and 22. At i = 30 the odd turn would use slot 33, which
                    // equals the size, so nothing is added.
                    for (int i = 0; i < mBucketEntryList.size() && i < 70; i += count) {
                        try {
                            if (AD_INDEX + i <= mBucketEntryList.size()) {
                                if (evenOdd % 2 == 0) {
                                    evenOdd++;
                                    cycle++;
                                    mBucketEntryList.add(AD_INDEX + i, new BucketEntry(viewAdObject.get(cycle - 1).getViewObj(), true));
                                    // When cycle reaches the pool size it goes back to 0. With
                                    // four ads, the fifth placement uses the first shuffled ad
                                    // again.
                                    if (cycle >= viewAdObject.size()) {
                                        cycle = 0;
                                    }
                                } else {
                                    evenOdd++;
                                    if (AD_INDEX % 2 == 0) {
                                        if ((AD_INDEX + i + 1) < mBucketEntryList.size()) {

                                            cycle++;
                                            mBucketEntryList.add(AD_INDEX + i + 1, new BucketEntry(viewAdObject.get(cycle - 1).getViewObj(), true));
                                            if (cycle >= viewAdObject.size()) {
                                                cycle = 0;
                                            }
                                        }
                                    } else {
                                        cycle++;
                                        mBucketEntryList.add(AD_INDEX + i - 1, new BucketEntry(viewAdObject.get(cycle - 1).getViewObj(), true));
                                        if (cycle >= viewAdObject.size()) {
                                            cycle = 0;
                                        }
                                    }
                                }
                            }
                        } catch (Exception ignored) {

                        }

                    }

                } else if (AD_INDEX >= 0 && AD_INDEX <= mBucketEntryList.size()) {
                    // Single-ad mode puts only the first shuffled ad at AD_INDEX, when AD_INDEX is
                    // between 0 and the list size.
                    mBucketEntryList.add(AD_INDEX, new BucketEntry(viewAdObject.get(0).getViewObj(), true));

                }
                // Runs after the single-ad branch and the rotation branch alike, so the list shows
                // the new ad layout.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Does nothing for an empty list. Each unified ad is wrapped with its pojo, the pool is
     * shuffled, and rows are placed as in the NativeAdsManager overload. The span scales with the
     * number of ads instead of the page number.
     */
    public void addNativeAd(List<UnifiedNativeAd> nativeAdList, int page) {
        synchronized (this) {
            Log.e("ADS", "start");
            if (nativeAdList.size() >= 1) {
                // 0 selects the Google unified holder for flagged rows.
                googleAd = 0;
                for (int j = 0; j < mBucketEntryList.size(); j++) {
                    if (mBucketEntryList.get(j).getFlag()) {
                        mBucketEntryList.remove(j--);
                    }
                }
                viewAdObject.clear();
                notifyDataSetChanged();


                viewAdObject.clear();

                for (int j = 0; j < nativeAdList.size(); j++) {

                    // Each ad is paired in CustomNativeAdsList with its pojo, which its rows carry
                    // for the binder.
                    viewAdObject.add(new CustomNativeAdsList(nativeAdList.get(j), new NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo(nativeAdList.get(j))));
                }

                try {
                    Collections.shuffle(viewAdObject);
                } catch (Exception ignored) {

                }
                int size2 = 0;
                // Example: 3 ads give size2 = 54, so rotation slots stay below position 54.
                for (int i = 0; i < nativeAdList.size(); i++) {
                    size2 += 18;
                }

                if (AppSettings.getSettings(mContext).get_GalleryMultyTypeAds()) {
                    // here we are showing ads counter
                    int count = AppSettings.getSettings(mContext).get_GalleryMultyAds_Counter();
                    // ads are placed in rotation; the rotation index advances even if an insert fails
                    int cycle = 0;
                    // The step between slots, count, comes from the settings. The loop stops at
                    // the end of the list or at size2, whichever comes first.
                    for (int i = 0; i < mBucketEntryList.size() && i < size2; i += count) {
                        try {
                            if (AD_INDEX + i <= mBucketEntryList.size()) {
                                if (evenOdd % 2 == 0) {
                                    evenOdd++;
                                    cycle++;
                                    mBucketEntryList.add(AD_INDEX + i, new BucketEntry(viewAdObject.get(cycle - 1).getViewObj(), true));
                                    if (cycle >= viewAdObject.size()) {
                                        cycle = 0;
                                    }
                                } else {
                                    evenOdd++;
                                    if (AD_INDEX % 2 == 0) {
                                        if ((AD_INDEX + i + 1) < mBucketEntryList.size()) {

                                            cycle++;
                                            mBucketEntryList.add(AD_INDEX + i + 1, new BucketEntry(viewAdObject.get(cycle - 1).getViewObj(), true));
                                            if (cycle >= viewAdObject.size()) {
                                                cycle = 0;
                                            }
                                        }
                                    } else {
                                        cycle++;
                                        mBucketEntryList.add(AD_INDEX + i - 1, new BucketEntry(viewAdObject.get(cycle - 1).getViewObj(), true));
                                        if (cycle >= viewAdObject.size()) {
                                            cycle = 0;
                                        }
                                    }
                                }
                            }
                        } catch (Exception ignored) {

                        }

                    }

                } else if (AD_INDEX >= 0 && AD_INDEX <= mBucketEntryList.size()) {
                    // Uses the first shuffled ad, so which ad shows is random among those given.
                    mBucketEntryList.add(AD_INDEX, new BucketEntry(viewAdObject.get(0).getViewObj(), true));

                }
                // A single refresh covers both the removal of old ad entries and the new inserts.
                notifyDataSetChanged();

                Log.e("ADS", "end");
            }
        }
    }


    /**
     * Multiplies dp by the display density and adds 0.5 before truncating. Example: 4 dp at
     * density 2.625 gives 10.5 + 0.5 = 11 px.
     */
    public int convertDpToPixel(int value) {
        Resources r = mContext.getResources();
        return (int) ((value) * r.getDisplayMetrics().density + 0.5f);
    }

    /**
     * Looks up the tile's three views once per inflated row, so binding avoids findViewById.
     */
    public static class Holder extends RecyclerView.ViewHolder {


        ImageView imageView;
        TextView nameTextView;
        CheckedTextView chkbox;

        public Holder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imageViewFromMediaChooserBucketRowView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
            chkbox = (CheckedTextView) itemView.findViewById(R.id.checkBoxbucket);

        }
    }

    /**
     * Draws a random value from 1 to 3 and draws again while it exceeds the list size. With 2
     * entries it returns 1 or 2.
     */
    public int setIndex(){
        int index = 0;
        do{
            index = new Random().nextInt(3)+1;
        }while (mBucketEntryList.size()<index);

        return index;
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isOnline() {

        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Holds a view without looking up any of its children.
     */
    public static class AdHolder extends RecyclerView.ViewHolder{

        public AdHolder(View v){

            super(v);

        }

    }

}
