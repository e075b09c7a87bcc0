/*
 * Turns media-button key events and the app's own action strings into playback commands. A headset
 * or media key arrives as ACTION_MEDIA_BUTTON carrying a KeyEvent, while play, pause, next,
 * previous, delete and openapp arrive as plain custom actions. Play and pause go straight to the
 * static Controls methods. Next and previous are gated by flag_next and flag_prev on
 * SongService.instance, and each call posts a 300 ms reset on a Handler. Delete stops SongService
 * and may reopen ActivityMainOptions, and openapp always reopens it.
 */
package com.dorsalia.videotomp3.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;

import com.dorsalia.videotomp3.ActivityMainOptions;
import com.dorsalia.videotomp3.audioplayer.util.Controls;
import com.dorsalia.videotomp3.audioplayer.util.PlayerConstants;
import com.dorsalia.videotomp3.service.SongService;

public class NotificationBroadcast extends BroadcastReceiver {

    public NotificationBroadcast() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action ends handling, since every branch below compares against it.
        if (intent.getAction() != null) {
            // Extras are needed only for the media-button path; the custom actions further down
            // are still checked when there are none.
            if (intent.getExtras() != null) {
                if (intent.getAction().
                        equals(Intent.ACTION_MEDIA_BUTTON)) {
                    // The pressed key travels in EXTRA_KEY_EVENT, and a missing one is ignored.
                    KeyEvent keyEvent = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
                    if (keyEvent == null) {
                        return;
                    }
                    // Only key-down counts, so one physical press, which delivers both a down and
                    // an up event, runs one command.
                    if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                        return;
                    }
                    switch (keyEvent.getKeyCode()) {
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            // toggle between play and pause
                            if (!PlayerConstants.SONG_PAUSED) {
                                Controls.pauseControl(context);
                            } else {
                                Controls.playControl(context);
                            }
                            break;
                        // The dedicated play, pause and stop keys are matched here but only reach
                        // break, so they change nothing.
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            break;
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            break;
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            // to play next song
                            try {
                                // Debounce: the first press runs next and clears the flag. Further
                                // presses are ignored until the posted reset runs 300 ms later. If
                                // SongService.instance is null, the NullPointerException is swallowed and
                                // the press is dropped.
                                if (SongService.instance.flag_next) {
                                    Controls.nextControl(context);
                                    SongService.instance.flag_next = false;
                                }
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // If the service instance is gone by the time the
                                            // reset runs, the exception is swallowed.
                                            SongService.instance.flag_next = true;
                                        } catch (Exception e) {

                                        }
                                    }
                                }, 300);
                            } catch (Exception e) {
                            }
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            // to play previous song
                            try {
                                // Mirrors the next case with flag_prev, so next and previous are
                                // throttled independently of each other.
                                if (SongService.instance.flag_prev) {
                                    Controls.previousControl(context);
                                    SongService.instance.flag_prev = false;
                                }
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            SongService.instance.flag_prev = true;
                                        } catch (Exception e) {

                                        }
                                    }
                                }, 300);
                            } catch (Exception e) {
                            }
                            break;
                    }
                }
            }

            // These checks are separate ifs rather than else-ifs, but the strings differ, so at
            // most one matches a given intent, and a media-button intent matches none.
            if (intent.getAction().equals("com.dorsalia.videotomp3.play")) {
                Controls.playControl(context);
            }

            if (intent.getAction().equals("com.dorsalia.videotomp3.pause")) {
                Controls.pauseControl(context);
            }

            // Uses the same gate and shared flag_next as the media-key next case, so a headset
            // press shortly after a notification next is dropped until the first posted reset
            // runs.
            if (intent.getAction().equals("com.dorsalia.videotomp3.next")) {
                try {
                    if (SongService.instance.flag_next) {
                        Controls.nextControl(context);
                        SongService.instance.flag_next = false;
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SongService.instance.flag_next = true;
                            } catch (Exception e) {

                            }
                        }
                    }, 300);
                } catch (Exception e) {

                }
            }

            // The playback service is stopped first, whatever state the activity is in.
            if (intent.getAction().equals("com.dorsalia.videotomp3.delete")) {
                Intent i = new Intent(context, SongService.class);
                context.stopService(i);

                // The activity is relaunched only when ActivityMainOptions.context is set and
                // pauseFlag is false; otherwise delete only stops the service.
                if (ActivityMainOptions.context != null && !ActivityMainOptions.pauseFlag) {
                    i = new Intent(context, ActivityMainOptions.class);
                    i.putExtra("notificationFlag", 1);
                    // NEW_TASK is required because the start comes from a receiver context rather
                    // than an activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }

            // Previous-track counterpart of the next action, gated by flag_prev with its own 300
            // ms reset.
            if (intent.getAction().equals("com.dorsalia.videotomp3.previous")) {

                try {
                    if (SongService.instance.flag_prev) {
                        Controls.previousControl(context);
                        SongService.instance.flag_prev = false;
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SongService.instance.flag_prev = true;
                            } catch (Exception e) {

                            }
                        }
                    }, 300);
                } catch (Exception e) {

                }

            }
            if (intent.getAction().equals("com.dorsalia.videotomp3.openapp")) {

                try {
                    // ACTION_CLOSE_SYSTEM_DIALOGS collapses the notification shade before the
                    // activity opens, and any failure to send it is ignored.
                    Intent i = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                    context.sendBroadcast(i);
                } catch (Exception e) {

                }
                // Unlike delete, openapp launches ActivityMainOptions with no condition, also
                // passing notificationFlag 1.
                Intent in = new Intent(context, ActivityMainOptions.class);
                in.putExtra("notificationFlag", 1);
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            }

        }
    }

    /**
     * Returns this receiver's fully qualified class name.
     */
    public String ComponentName() {
        return getClass().getName();
    }
}
