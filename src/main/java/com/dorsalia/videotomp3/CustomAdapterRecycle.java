/*
 * Shows a list of audio files as RecyclerView rows, with native-ad rows mixed into the same
 * listOfSongs list and told apart by MediaItem.getFlag(). Tapping a row or its play icon stores
 * the chosen position in PlayerConstants, then either starts SongService or asks the running
 * instance to switch songs, and refreshes ActivityMainOptions. A long press or the more icon opens
 * an options dialog that sets the file as ringtone, alarm or notification tone through MediaStore
 * and RingtoneManager, shares it, renames it by copying and deleting, or deletes it; rename and
 * delete then rescan the media store and signal ActivityMainOptions.handler. The addNativeAd
 * overloads first remove every existing ad row and then insert new ones, starting from the static
 * AD_INDEX that the constructor picks at random. The evenOdd counter is kept across calls and
 * shifts every other insertion by one row.
 */
package com.dorsalia.videotomp3;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.CursorLoader;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.videotomp3.audioplayer.util.MediaItem;
import com.dorsalia.videotomp3.audioplayer.util.PlayerConstants;
import com.dorsalia.videotomp3.audioplayer.util.UtilFunctions;
import com.dorsalia.videotomp3.medialibraryvideo.CustomNativeAdsList;
import com.dorsalia.videotomp3.service.SongService;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * A single adapter serves both row kinds: getItemViewType reads each item's flag, and
 * onCreateViewHolder and onBindViewHolder branch on that type.
 */
public class CustomAdapterRecycle extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so every adapter instance shares it; each constructor call with a non-empty list
     * overwrites it with a value from 1 to 3.
     */
    public static int AD_INDEX = 2;
    private AdChoicesView adChoicesView;
    Context context;
    String[] popUpContents;
    PopupWindow popupWindowCustom;
    AppSettings settings;
    /**
     * View-type codes returned by getItemViewType, where AD_TYPE marks rows whose MediaItem flag
     * is true.
     */
    private int POST_TYPE = 1;
    private int AD_TYPE = 2;
    /**
     * Holds song rows and ad rows together, so adapter positions count ad rows as well as songs.
     */
    public ArrayList<MediaItem> listOfSongs;
    /**
     * Pool of wrapped ads used by the NativeAdsManager and UnifiedNativeAd overloads; it is
     * cleared and refilled on each call and then read in a cycle.
     */
    List<CustomNativeAdsList> viewAdObject = new ArrayList<>();
    /**
     * Columns requested by AudioNameList, which reads only DISPLAY_NAME from the result.
     */
    String[] proj = {MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_ADDED};

    /**
     * -1 means no ad view holders are created. The Facebook overloads set 1 and the Google
     * overloads set 0. The value is passed to NativeAdsManagerDorsalia to choose the
     * ad layout and binding.
     */
    private int googleAd = -1;

    /**
     * Counts insertions made by every addNativeAd call on this instance and is never reset, so a
     * later refresh may start on the shifted placement rather than the plain one.
     */
    int evenOdd = 0;

    /**
     * setIndex runs only for a non-empty list because its retry loop needs at least one row; with
     * an empty list AD_INDEX keeps whatever value it last had.
     */
    public CustomAdapterRecycle(Context context, int resource, ArrayList<MediaItem> objects) {
        this.listOfSongs = objects;
        this.context = context;
        settings = AppSettings.getSettings(context);
        if (objects.size() >= 1) {
            AD_INDEX = setIndex();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Until an addNativeAd overload sets googleAd, even a flagged row gets the ordinary song
        // layout.
        if (viewType == AD_TYPE && googleAd != -1) {
            return NativeAdsManagerDorsalia.getViewHolderForRecycleView(googleAd, context);
        } else {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaptor_videolistitem, parent, false);
            return new Holder(row);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == AD_TYPE && googleAd != -1) {
            // getObj returns the ad wrapper stored in the MediaItem when it was inserted, and
            // googleAd tells the binder which kind of wrapper it is.
            NativeAdsManagerDorsalia.bindViewHolderForRecycleView(googleAd, holder, listOfSongs.get(position).getObj());
        } else {
            MediaItem data = listOfSongs.get(position);
            Holder viewHolder = (Holder) holder;

            // bindView stores the file path and bound position as view tags, which the listeners
            // below read back.
            viewHolder.bindView(data, position, context);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before the next layout has no position and is ignored.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The adapter position is read at tap time rather than the bound position, so
                    // rows inserted or removed since binding are taken into account.
                    PlayerConstants.SONG_PAUSED = false;
                    PlayerConstants.SONG_NUMBER = holder.getAdapterPosition();

                    // From Android 8.0 startForegroundService is used, which requires the service
                    // to call startForeground shortly after starting.
                    if (!UtilFunctions.isServiceRunning(SongService.class.getName(), context)) {
                        Intent player = new Intent(context, SongService.class);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startForegroundService(player);
                        } else {
                            context.startService(player);
                        }
                    } else {
                        try {
                            // When the service runs, setNextSong is asked to switch playback; any
                            // exception, including one from a null instance, is swallowed and the
                            // UI refresh still runs.
                            SongService.instance.setNextSong();
                        } catch (Exception e) {
                        }
                    }

                    // Both activity refreshes run whether the service was started or only told to
                    // switch songs.
                    ActivityMainOptions.updateUI();
                    ActivityMainOptions.changeButton();
                }
            });

            //-----MenuOption For onLong press-----
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The path comes from the tag bindView put on imgMoreOpt, so the long press
                    // and the more icon open the same menu for the same file.
                    ImageView imgMoreOpt = (ImageView) v.findViewById(R.id.imgMoreOpt);
                    String url = imgMoreOpt.getTag().toString();
                    ContextMenuList(url);
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });

            //-----MenuOption For onClick press-----
            viewHolder.imgMoreOpt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon's parent row is searched for imgMoreOpt so the path tag is read
                    // from the same view bindView tagged.
                    View vv = (View) v.getParent();
                    ImageView imgMoreOpt = (ImageView) vv.findViewById(R.id.imgMoreOpt);
                    String url = imgMoreOpt.getTag().toString();
                    ContextMenuList(url);
                }
            });

            //-----Play Button ClickListener-----
            viewHolder.imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View vv = (View) v.getParent();
                    ImageView imgPlay = (ImageView) vv.findViewById(R.id.imgPlay);
                    // The play icon's tag holds the position from the last bind, not the current
                    // adapter position, and Integer.parseInt turns its string form back into a
                    // number.
                    String pos = imgPlay.getTag().toString();

                    PlayerConstants.SONG_PAUSED = false;
                    PlayerConstants.SONG_NUMBER = Integer.parseInt(pos);

                    // Same start-or-switch sequence as the row tap, but it uses the tagged
                    // position.
                    if (!UtilFunctions.isServiceRunning(SongService.class.getName(), context)) {
                        Intent player = new Intent(context, SongService.class);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startForegroundService(player);
                        } else {
                            context.startService(player);
                        }
                    } else {
                        try {
                            SongService.instance.setNextSong();
                        } catch (Exception e) {
                        }
                    }

                    ActivityMainOptions.updateUI();
                    ActivityMainOptions.changeButton();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listOfSongs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A true flag marks a row created by one of the addNativeAd overloads.
        if (listOfSongs.get(position).getFlag()) {
            return AD_TYPE;
        } else {
            return POST_TYPE;
        }
    }

    /**
     * Caches the row's views once per holder; the padding and the music icon are fixed because
     * every song row shows the same image.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        TextView textViewSongName, textViewDuration;
        ImageView imgPlay, audioImage;
        ImageView imgMoreOpt;

        public Holder(View view) {
            super(view);
            textViewSongName = (TextView) view.findViewById(R.id.videoName);
            textViewDuration = (TextView) view.findViewById(R.id.videoSize);
            audioImage = (ImageView) view.findViewById(R.id.imageView1);
            audioImage.setPadding(5, 5, 5, 5);
            imgPlay = (ImageView) view.findViewById(R.id.imgPlay);
            imgMoreOpt = (ImageView) view.findViewById(R.id.imgMoreOpt);
            audioImage.setImageResource(R.drawable.music);
        }

        /**
         * Row text comes from MediaItem.toString(), and the duration is formatted by
         * UtilFunctions.getDuration.
         */
        public void bindView(MediaItem items, int position, Context context) {
            textViewSongName.setText(items.toString());
            textViewDuration.setText(UtilFunctions.getDuration(items.getDuration()));
            imgMoreOpt.setTag(items.getPath());
            imgPlay.setTag(position);

            // Each bind installs a new touch listener, which replaces the one set on an earlier
            // bind of a recycled holder.
            buttonEffect(imgMoreOpt);
            buttonEffect(imgPlay);
        }
    }

    /**
     * Tints the view's background while it is pressed and clears the tint on up, cancel or scroll;
     * returning false lets the click listeners still receive the touch.
     */
    private static void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(0xe0f47521, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_SCROLL: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Dialog indices map to setRingtone codes: 0 is ringtone (3), 1 is alarm (1) and 2 is
     * notification (2). On Android 6.0 and later without write-settings permission, the system
     * settings page opens instead and the user has to choose the option again after granting it.
     */
    public void ContextMenuList(final String FilePath) {
        final CharSequence[] items = {
                "Set as Ringtone", "Set as Alarm Tone",
                "Set as Notification Tone", "Share", "Rename", "Delete"
        };

        // Creating and Building the Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Choose Options");
        builder.setIcon(R.drawable.ic_launcher);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                if (item == 0) {
                    // Settings.System.canWrite exists only from API 23; earlier versions grant the
                    // permission at install, so setRingtone is called directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.System.canWrite(context)) {
                            Intent settingActivity = new Intent(
                                    Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                    Uri.parse("package:" + context.getPackageName()));
                            context.startActivity(settingActivity);
                            Toast.makeText(
                                    context,
                                    "Give Video To Mp3 permission for modify system setting for setting Ringtone",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            setRingtone(FilePath, 3, context);
                        }
                    } else {
                        setRingtone(FilePath, 3, context);
                    }
                } else if (item == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.System.canWrite(context)) {
                            Intent settingActivity = new Intent(
                                    Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                    Uri.parse("package:" + context.getPackageName()));
                            context.startActivity(settingActivity);
                            Toast.makeText(
                                    context,
                                    "Give Video To Mp3 permission for modify system setting for setting Alarm Tone",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            setRingtone(FilePath, 1, context);
                        }
                    } else {
                        setRingtone(FilePath, 1, context);
                    }
                } else if (item == 2) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.System.canWrite(context)) {
                            Intent settingActivity = new Intent(
                                    Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                    Uri.parse("package:" + context.getPackageName()));
                            context.startActivity(settingActivity);
                            Toast.makeText(
                                    context,
                                    "Give Video To Mp3 permission for modify system setting for setting Notification Tone",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            setRingtone(FilePath, 2, context);
                        }
                    } else {
                        setRingtone(FilePath, 2, context);
                    }
                } else if (item == 3) {
                    // AudioNameList runs right after each of these calls, before the user answers
                    // the rename or delete dialog, because those dialogs return at once; the later
                    // media scans notify the activity separately.
                    shareAudio(FilePath);
                    AudioNameList();
                } else if (item == 4) {
                    createAlertForRename(FilePath);
                    AudioNameList();
                } else if (item == 5) {
                    alertForDelete(FilePath);
                    AudioNameList();
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The Handler binds to the calling thread's looper, so the lookup and chooser run after the
     * current click handling finishes. Sharing needs a MediaStore content URI, and a file missing
     * from MediaStore is skipped silently.
     */
    public void shareAudio(final String FilePath) {
        Handler mainHandler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String url = getAudioContentUriFromFilePath(context, FilePath);
                if (url == null) {
                    return;
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, "Video To MP3");
                share.setType("audio/mp3");
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
                try {
                    // If no app can handle the share, ActivityNotFoundException is caught and
                    // nothing is shown.
                    context.startActivity(Intent.createChooser(share, "Upload audio via:"));
                } catch (android.content.ActivityNotFoundException ex) {
                }
            }
        };
        mainHandler.post(runnable);
    }

    /**
     * Looks up the MediaStore audio id for a path and returns the content URI, for example with id
     * 42 the result is audioUri + "/42", or null when no row matches. The path is used as a LIKE
     * pattern, so any % or _ in it acts as a wildcard.
     */
    public static String getAudioContentUriFromFilePath(Context context, String audioPath) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri audioUri = MediaStore.Audio.Media.getContentUri("external");

        String[] projection = {MediaStore.Audio.Media._ID};

        Cursor cursor = contentResolver.query(
                audioUri,
                projection,
                MediaStore.Audio.Media.DATA + " LIKE ?",
                new String[]{audioPath},
                null);

        long id = -1;
        // Only the first matching row is used when several paths match the pattern.
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(projection[0]);
            id = cursor.getLong(columnIndex);
        }

        cursor.close();

        if (id != -1) {
            return audioUri.toString() + "/" + id;
        } else {
            return null;
        }
    }

    /**
     * Builds the new path inside Video_Mp3 on primary external storage, except below Android 4.4
     * when the file lies on secondary storage. A name already in PlayerConstants.SONGS_LIST gets a
     * numbered suffix; for example, with "song.mp3" and "song(1).mp3" both listed, the result is
     * "song(2).mp3".
     */
    public void createAlertForRename(final String FilePath) {
        AlertDialog.Builder alertRename = new AlertDialog.Builder(context);
        final EditText input = new EditText(context);
        input.setHint("Enter Text");
        alertRename.setTitle("Rename");
        alertRename.setMessage("Enter a new audio name");
        alertRename.setView(input);

        alertRename.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = input.getText().toString();
                // An empty name closes the dialog without renaming anything.
                if (!value.equals("") && input.getText() != null) {
                    String path = Environment.getExternalStorageDirectory().getPath();
                    String newName = Environment.getExternalStorageDirectory().getPath() + "/Video_Mp3/" + value + ".mp3";

                    // if secondary storage is present below Android 4.4
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        if (System.getenv("SECONDARY_STORAGE") != null) {
                            // Below Android 4.4, when SECONDARY_STORAGE is set and the file path
                            // contains the configured external path, the target moves to secondary
                            // storage; otherwise path stays on primary storage and newName is
                            // rebuilt with that same prefix.
                            if (FilePath.contains(settings.getExternalPath())) {
                                path = System.getenv("SECONDARY_STORAGE");
                            }
                            newName = path + "/Video_Mp3/" + value + ".mp3";
                        }
                    }
                    // ii is the next suffix to try and grows only when a candidate collides.
                    int ii = 1;
                    for (int i = 0; i < PlayerConstants.SONGS_LIST.size(); i++) {
                        try {
                            if (PlayerConstants.SONGS_LIST.get(i).getPath().equals(newName)) {
                                newName = path + "/Video_Mp3/" + value + "(" + ii + ").mp3";
                                ii++;
                                // Resetting i to -1 restarts the scan at index 0 after the loop
                                // increment, so every entry is checked against the new suffixed
                                // candidate and not only the remaining ones.
                                i = -1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    File previousFile = new File(FilePath);
                    File newFile = new File(newName);
                    // The copy runs before the delete, and the original is removed only once the
                    // audio exists at the new path.
                    if (copyFile(previousFile, newFile)) {
                        deleteFileFromSDCard(FilePath);
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Both paths are scanned so MediaStore adds the new file and drops the
                            // old one; the callback fires once per path, so the handler gets
                            // message 0 twice.
                            MediaScannerConnection.scanFile(context, new String[]{newFile.getAbsolutePath(), previousFile.getAbsolutePath()},
                                    null, new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String s, Uri uri) {
                                            ActivityMainOptions.handler.sendEmptyMessage(0);
                                        }
                                    });
                        }
                    }).start();
                }
            }


        });

        alertRename.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        AlertDialog alert = alertRename.create();
        alert.show();

    }

    /**
     * Deletion happens only on OK; the scan of the removed path then lets MediaStore drop it, and
     * message 0 tells the activity to refresh.
     */
    public void alertForDelete(final String FilePath) {
        {
            AlertDialog.Builder alertDelete = new AlertDialog.Builder(context);
            alertDelete.setTitle("Delete");
            alertDelete.setMessage("Do you really want to delete this audio");
            alertDelete.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    deleteFileFromSDCard(FilePath);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MediaScannerConnection.scanFile(context, new String[]{FilePath},
                                    null, new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String s, Uri uri) {
                                            ActivityMainOptions.handler.sendEmptyMessage(0);
                                        }
                                    });
                        }
                    }).start();

                }

            });

            alertDelete.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            AlertDialog alert = alertDelete.create();
            alert.show();
        }
    }

    /**
     * The MediaStore row is removed first by exact DATA match, then the file itself; a provider
     * failure is logged and the file delete still runs, and the result of File.delete is not
     * checked.
     */
    private void deleteFileFromSDCard(String path) {
        try {
            context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Audio.Media.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            e.printStackTrace();
        }

        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * A missing source is a no-op and no destination is created. The channels are closed again in
     * finally, which has no effect on a channel already closed. Returns whether the copy was made.
     */
    private boolean copyFile(File sourceFile, File destFile) {
        if (!sourceFile.exists()) {
            return false;
        }
        FileChannel source = null;
        FileChannel destination = null;
        try {
            // FileOutputStream creates the destination or truncates an existing one before any
            // bytes are copied.
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            if (destination != null && source != null) {
                // A single transferFrom call copies from destination position 0 up to
                // source.size() bytes.
                destination.transferFrom(source, 0, source.size());
            }
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * STATUS selects the role: 0 music only, 1 alarm, 2 notification, 3 ringtone.
     * getContentUriForPath picks the internal or external audio table from the path, and the row
     * is found by exact DATA match.
     */
    public void setRingtone(String filePath, int STATUS, Context context) {
        ContentValues values = new ContentValues();
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(filePath);
        Cursor cursor = context.getContentResolver().query(uri, null,
                MediaStore.MediaColumns.DATA + "=?", new String[]{filePath}, null);

        // With no matching row, nothing is updated, no default is set and no toast appears.
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            // With a null projection, column 0 of the returned row is read as the row id.
            String _id = cursor.getString(0);
            // Each case sets exactly one of the ringtone, notification and alarm flags to true, or
            // only IS_MUSIC for 0; for example, STATUS 2 sets IS_NOTIFICATION true and the other
            // three false.
            switch (STATUS) {
                case 0:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, true);
                    break;
                case 1:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                    break;
                case 2:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                    break;
                case 3:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                    break;
            }
            context.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA
                    + "=?", new String[]{filePath});
            // The default points at the row's own URI, for example the table URI with "/42"
            // appended for id 42, rather than at the file path.
            Uri newUri = ContentUris.withAppendedId(uri, Long.parseLong(_id));
            // STATUS 0 updates the flags but sets no default.
            switch (STATUS) {
                case 1:
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, newUri);
                    break;
                case 2:
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, newUri);
                    break;
                case 3:
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
                    break;
            }

            if (STATUS == 3) {
                Toast.makeText(context, "New Rigntone set!", Toast.LENGTH_SHORT).show();
            } else if (STATUS == 1) {
                Toast.makeText(context, "New Alarm tone set!", Toast.LENGTH_SHORT).show();
            } else if (STATUS == 2) {
                Toast.makeText(context, "New Notification tone set!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "New Rigntone set", Toast.LENGTH_SHORT).show();
            }
        }
        cursor.close();
    }

    /**
     * Rebuilds ActivityMainOptions.audioMp3Name with the display names of audio whose path
     * contains Video_Mp3 and whose size is above 0, newest first by DATE_ADDED.
     */
    public void AudioNameList() {
        ActivityMainOptions.audioMp3Name.clear();
        ActivityMainOptions.audioMp3Name = null;
        // A new list object replaces the old one, so any code still holding the old reference sees
        // it cleared and no longer updated.
        ActivityMainOptions.audioMp3Name = new ArrayList<String>();
        System.gc();

        Uri media = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        CursorLoader cursorLoader = new CursorLoader(context, media, proj, MediaStore.Audio.Media.DATA + " like ? AND " + MediaStore.Audio.Media.SIZE + " > ?", new String[]{"%Video_Mp3%", "0"}, MediaStore.Audio.Media.DATE_ADDED + " DESC");
        // loadInBackground runs the query synchronously on the calling thread, here the UI thread
        // of the dialog click.
        Cursor cur = cursorLoader.loadInBackground();
        for (int i = 0; i < cur.getCount(); i++) {
            int idx = cur.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
            cur.moveToPosition(i);
            ActivityMainOptions.audioMp3Name.add(cur.getString(idx));
        }
        cur.close();
    }

    /**
     * Places the same Facebook ad wrapper in every slot. adCounter is 18 per ad, or the list size
     * when adCount is 0, and slots are tried every 20 rows below it; for example, adCount 2 gives
     * 36, so i takes 0 and 20 for at most two ads.
     */
    public void addNativeAd(NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo nativeAd, int adCount) {
        synchronized (this) {
            Log.e("ADS", "start");
            // 1 selects the Facebook layout and binding in NativeAdsManagerDorsalia.
            googleAd = 1;

            for (int i = 0; i < listOfSongs.size(); i++) {
                if (listOfSongs.get(i).getFlag()) {
                    // Decrementing i after removal rechecks the index that the next row has just
                    // shifted into.
                    listOfSongs.remove(i--);
                }
            }
            // Notifying after the removal keeps the RecyclerView in step with the shorter list
            // before insertion starts.
            notifyDataSetChanged();

            int adCounter = 0;
            if (adCount != 0) {
                for (int i = 0; i < adCount; i++) {
                    adCounter += 18;
                }
            } else {
                adCounter = listOfSongs.size();
            }

            for (int i = 0; i < listOfSongs.size() && i < adCounter; i += 20) {
                try {
                    // For example, AD_INDEX 2 and evenOdd 0 insert at 2; at i 20 evenOdd is odd
                    // and AD_INDEX even, so the ad goes to 23 only if 23 is below the size. An odd
                    // AD_INDEX such as 3 would place it at 22 instead.
                    if (AD_INDEX + i <= listOfSongs.size()) {
                        if (evenOdd % 2 == 0) {
                            evenOdd++;
                            listOfSongs.add(AD_INDEX + i, new MediaItem(nativeAd, true));
                        } else {
                            evenOdd++;
                            if (AD_INDEX % 2 == 0) {
                                if (AD_INDEX + i + 1 < listOfSongs.size()) {
                                    listOfSongs.add(AD_INDEX + i + 1, new MediaItem(nativeAd, true));
                                }
                            } else {
                                listOfSongs.add(AD_INDEX + i - 1, new MediaItem(nativeAd, true));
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
     * Google counterpart of the Facebook pojo overload, with the same removal, 18-per-ad limit,
     * 20-row step and evenOdd placement.
     */
    public void addNativeAd(NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo nativeAd, int adCount) {
        synchronized (this) {
            Log.e("ADS", "start");
            // 0 selects the Google unified native layout and binding.
            googleAd = 0;

            for (int i = 0; i < listOfSongs.size(); i++) {
                if (listOfSongs.get(i).getFlag()) {
                    listOfSongs.remove(i--);
                }
            }
            notifyDataSetChanged();

            int adCounter = 0;
            if (adCount != 0) {
                for (int i = 0; i < adCount; i++) {
                    adCounter += 18;
                }
            } else {
                adCounter = listOfSongs.size();
            }

            for (int i = 0; i < listOfSongs.size() && i < adCounter; i += 20) {
                try {
                    if (AD_INDEX + i <= listOfSongs.size()) {
                        if (evenOdd % 2 == 0) {
                            evenOdd++;
                            listOfSongs.add(AD_INDEX + i, new MediaItem(nativeAd, true));
                        } else {
                            evenOdd++;
                            if (AD_INDEX % 2 == 0) {
                                if (AD_INDEX + i + 1 < listOfSongs.size()) {
                                    listOfSongs.add(AD_INDEX + i + 1, new MediaItem(nativeAd, true));
                                }
                            } else {
                                listOfSongs.add(AD_INDEX + i - 1, new MediaItem(nativeAd, true));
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
     * A null manager leaves the list unchanged. Otherwise four ads are pulled with nextNativeAd,
     * wrapped, shuffled and then placed in rotation.
     */
    public void addNativeAd(NativeAdsManager nativeAd) {
        synchronized (this) {
            if (nativeAd != null) {
                googleAd = 1;
                for (int i = 0; i < listOfSongs.size(); i++) {
                    if (listOfSongs.get(i).getFlag()) {
                        listOfSongs.remove(i--);
                    }
                }
                notifyDataSetChanged();
                viewAdObject.clear();

                CustomNativeAdsList adsList;
                for (int i = 0; i < 4; i++) {
                    NativeAd ad = nativeAd.nextNativeAd();
                    adsList = new CustomNativeAdsList(ad, new NativeAdsManagerDorsalia.FacebookNativeAdsManagerPojo(ad));
                    viewAdObject.add(adsList);
                }
                try {
                    Collections.shuffle(viewAdObject);
                } catch (Exception e) {
                }
                int jj = 0;

                // With multi-ad mode on, slots repeat every get_GalleryMultyAds_Counter rows below
                // 70. For example, with step 10, 30 songs, AD_INDEX 1 and evenOdd 0, ads land at
                // 1, 10, 21 and 30, and jj cycles 0 to 3.
                if (AppSettings.getSettings(context).get_outputListMultyTypeAds()) {
                    for (int i = 0; i < listOfSongs.size() && i < 70; i += AppSettings.getSettings(context).get_GalleryMultyAds_Counter()) {
                        try {
                            if (AD_INDEX + i <= listOfSongs.size()) {
                                if (evenOdd % 2 == 0) {
                                    evenOdd++;
                                    listOfSongs.add(AD_INDEX + i, new MediaItem(viewAdObject.get(jj++).getViewObj(), true));
                                    // jj wraps to 0 after the last pooled ad, so a list with more
                                    // slots than ads repeats them in shuffled order.
                                    if (jj >= viewAdObject.size()) {
                                        jj = 0;
                                    }
                                } else {
                                    evenOdd++;
                                    if (AD_INDEX % 2 == 0) {
                                        if (AD_INDEX + i + 1 < listOfSongs.size()) {
                                            listOfSongs.add(AD_INDEX + i + 1, new MediaItem(viewAdObject.get(jj++).getViewObj(), true));
                                            if (jj >= viewAdObject.size()) {
                                                jj = 0;
                                            }
                                        }
                                    } else {
                                        listOfSongs.add(AD_INDEX + i - 1, new MediaItem(viewAdObject.get(jj++).getViewObj(), true));
                                        if (jj >= viewAdObject.size()) {
                                            jj = 0;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                } else if (AD_INDEX <= listOfSongs.size()) {
                    // ArrayList.add needs AD_INDEX to be no greater than the current size, and
                    // setIndex checked it only against the size at construction.
                    listOfSongs.add(AD_INDEX, new MediaItem(viewAdObject.get(jj).getViewObj(), true));
                    // With multi-ad mode off, only one ad row is added, at AD_INDEX.
                    jj = viewAdObject.size();
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * An empty ad list changes nothing. Otherwise the limit is 18 rows per ad, for example 54 for
     * three ads, and slots follow the configured step.
     */
    public void addNativeAd(List<UnifiedNativeAd> nativeAdList, int adCount) {
        synchronized (this) {
            Log.e("ADS", "start");
            if (nativeAdList.size() >= 1) {
                // Set only when ads are present, so an empty list keeps the earlier layout choice.
                googleAd = 0;
                for (int i = 0; i < listOfSongs.size(); i++) {
                    if (listOfSongs.get(i).getFlag()) {
                        listOfSongs.remove(i--);
                    }
                }
                notifyDataSetChanged();
                viewAdObject.clear();

                CustomNativeAdsList adsList;
                for (int i = 0; i < nativeAdList.size(); i++) {
                    // Each ad's rows carry the ad for the binder. The pool is shuffled and then
                    // reused in a cycle when there are more slots than ads.
                    adsList = new CustomNativeAdsList(nativeAdList.get(i), new NativeAdsManagerDorsalia.GoogleUnifiedNativeAdsManagerPojo(nativeAdList.get(i)));
                    viewAdObject.add(adsList);
                }
                try {
                    Collections.shuffle(viewAdObject);
                } catch (Exception e) {
                }
                int jj = 0;
                int adCounter = 0;
                for (int i = 0; i < nativeAdList.size(); i++) {
                    adCounter += 18;
                }
                Log.e("ADS_COUNT", " " + adCounter);
                if (AppSettings.getSettings(context).get_outputListMultyTypeAds()) {
                    // Each insertion grows the list, so later slot positions are counted in the
                    // grown list, including the ads already placed.
                    for (int i = 0; i < listOfSongs.size() && i < adCounter; i += AppSettings.getSettings(context).get_GalleryMultyAds_Counter()) {
                        try {
                            if (AD_INDEX + i <= listOfSongs.size()) {
                                if (evenOdd % 2 == 0) {
                                    evenOdd++;
                                    listOfSongs.add(AD_INDEX + i, new MediaItem(viewAdObject.get(jj++).getViewObj(), true));
                                    if (jj >= viewAdObject.size()) {
                                        jj = 0;
                                    }
                                } else {
                                    evenOdd++;
                                    if (AD_INDEX % 2 == 0) {
                                        if (AD_INDEX + i + 1 < listOfSongs.size()) {
                                            listOfSongs.add(AD_INDEX + i + 1, new MediaItem(viewAdObject.get(jj++).getViewObj(), true));
                                            if (jj >= viewAdObject.size()) {
                                                jj = 0;
                                            }
                                        }
                                    } else {
                                        listOfSongs.add(AD_INDEX + i - 1, new MediaItem(viewAdObject.get(jj++).getViewObj(), true));
                                        if (jj >= viewAdObject.size()) {
                                            jj = 0;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                } else if (AD_INDEX <= listOfSongs.size()) {
                    // Single-ad mode inserts the first ad of the shuffled pool at AD_INDEX.
                    listOfSongs.add(AD_INDEX, new MediaItem(viewAdObject.get(jj).getViewObj(), true));
                    jj = viewAdObject.size();
                }
                notifyDataSetChanged();
                Log.e("ADS", "added");
            }
        }
    }

    /**
     * A holder that keeps only its item view and binds no child views.
     */
    public static class AdHolder extends RecyclerView.ViewHolder {
        public AdHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Draws 1 to 3 and redraws while the value exceeds the list size; for example, with 2 songs a
     * draw of 3 is rejected. An empty list could never pass the check, which is why the
     * constructor calls this only for non-empty lists.
     */
    public int setIndex() {
        int randomIndex = 0;
        do {
            Random randomGenerator = new Random();
            randomIndex = randomGenerator.nextInt(3) + 1;
        } while (listOfSongs.size() < randomIndex);

        return randomIndex;
    }
}
