/*
 * Builds and shows the player's ongoing notification and puts the service into the foreground with
 * it. openDialog fills a custom layout with title, artist and album text, artwork and buttons
 * whose clicks go to NotificationReceiver. It shows play or pause according to isPlaying and posts
 * the result under id 1000; closeDialog takes the service out of the foreground. Calling
 * openDialog again with new metadata replaces the same notification.
 */
package com.evnonor.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.evnonor.R;
import com.evnonor.model.Songmetadata;
import com.evnonor.mvp.mainactivity.MainActivity;
import com.evnonor.singleton.Cache;
import com.evnonor.singleton.Qamp;

public class Servicefunc {

    /**
     * Every button uses request code 0 and flags 0. The PendingIntents stay separate because the
     * action differs, and an existing one for the same action is reused unchanged.
     */
    private static PendingIntent getPendingSelfIntent(Context context, String action) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    public static void openDialog(MPlayerService service, Songmetadata songmetadata, Boolean isPlaying) {

        // Builds the second text line: artist "A" and album "B" give "A - B", album alone gives
        // "B", artist alone gives "A", and neither gives the fixed fallback.
        String artisalbum = "";
        if (!"".equals(songmetadata.getArtist_())) {
            artisalbum = songmetadata.getArtist_();

            if (!"".equals(songmetadata.getAlbum())) {
                artisalbum = artisalbum + " - " + songmetadata.getAlbum();
            }

        } else if (!"".equals(songmetadata.getAlbum())) {
            artisalbum = artisalbum + songmetadata.getAlbum();
        } else {
            artisalbum = artisalbum + "Unknown artis";
        }

        RemoteViews view = new RemoteViews(service.getPackageName(), R.layout.notificationsong);

        view.setTextViewText(R.id.notification_title, songmetadata.getTitle());
        view.setTextViewText(R.id.notification_artisalbum, artisalbum);
        view.setOnClickPendingIntent(R.id.notification_next, getPendingSelfIntent(service, "next"));
        view.setOnClickPendingIntent(R.id.notification_prev, getPendingSelfIntent(service, "prev"));
        view.setOnClickPendingIntent(R.id.notification_play, getPendingSelfIntent(service, "playpause"));
        view.setOnClickPendingIntent(R.id.notification_pause, getPendingSelfIntent(service, "playpause"));
        view.setOnClickPendingIntent(R.id.notification_close, getPendingSelfIntent(service, "close"));

        // Only one of the play and pause buttons is visible; while playing, the pause button shows
        // so that a tap pauses.
        if (isPlaying) {
            view.setViewVisibility(R.id.notification_play, View.GONE);
            view.setViewVisibility(R.id.notification_pause, View.VISIBLE);
        } else {
            view.setViewVisibility(R.id.notification_play, View.VISIBLE);
            view.setViewVisibility(R.id.notification_pause, View.GONE);
        }

        // Without artwork, the placeholder view takes the image view's place.
        if (songmetadata.getPicture()==null) {
            view.setViewVisibility(R.id.notification_image, View.GONE);
            view.setViewVisibility(R.id.notification_imagenotimage, View.VISIBLE);
        }else{
            view.setImageViewBitmap(R.id.notification_image, songmetadata.getPicture());
            view.setViewVisibility(R.id.notification_image, View.VISIBLE);
            view.setViewVisibility(R.id.notification_imagenotimage, View.GONE);
        }

        // Tapping the notification body opens MainActivity as a launcher start, with the "event"
        // extra telling it the tap came from the notification bar.
        Intent notificationIntent = new Intent(service, MainActivity.class);
        notificationIntent.putExtra("event", "notifactionbar");
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent contentIntent = PendingIntent.getActivity(service, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder= new Notification.Builder(service)
                .setSmallIcon(R.drawable.ic_action_name)
                .setOngoing(true)
                .setAutoCancel(false)
                .setContent(view)
                .setContentTitle(songmetadata.getTitle())
                .setContentText(artisalbum)
                .setPriority(Notification.PRIORITY_MAX)
                .setShowWhen(false)
                .setContentIntent(contentIntent);

        // Public visibility lets the full notification show on the lock screen.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        // Default sound/vibration/lights only for the very first notification
        if (!Cache.getInstance().getBoolean("notification_default",false)) {
            builder.setDefaults(Notification.DEFAULT_ALL);
            Cache.getInstance().set("notification_default",true);
        }

        if (songmetadata.getPicture()!=null){
            builder.setLargeIcon(songmetadata.getPicture());
        }else{
            builder.setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.drawable.music));
        }

        // Below Android O the notification also gets four standard action buttons. Their intents
        // carry only an action and no component, so they go to whatever receivers are registered
        // for those actions, not to NotificationReceiver by class. The play/pause button's icon
        // and label follow isPlaying.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent prev = new Intent();
            prev.setAction("prev");
            PendingIntent prevIntent = PendingIntent.getBroadcast(service, 0, prev, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.addAction(android.R.drawable.ic_media_previous, "prev", prevIntent);
            Intent playpause = new Intent();
            playpause.setAction("playpause");
            PendingIntent pauseplayIntent = PendingIntent.getBroadcast(service, 0, playpause, PendingIntent.FLAG_UPDATE_CURRENT);

            if (isPlaying) {
                builder.addAction(android.R.drawable.ic_media_pause, "pause", pauseplayIntent);
            } else {
                builder.addAction(android.R.drawable.ic_media_play, "play", pauseplayIntent);
            }
            Intent next = new Intent();
            next.setAction("next");
            PendingIntent nextIntent = PendingIntent.getBroadcast(service, 0, next, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.addAction(android.R.drawable.ic_media_next, "next", nextIntent);

            Intent cancel = new Intent();
            cancel.setAction("close");
            PendingIntent cancelIntent = PendingIntent.getBroadcast(service, 0, cancel, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, "cancel", cancelIntent);

        }
        NotificationManager notificationManager = (NotificationManager) Qamp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification needs a channel, so channel "1000" is created with low
        // importance and the builder is bound to it before build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelId = "1000";
            String channelName = "qamp_channel1";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.enableLights(false);
            mChannel.setVibrationPattern(new long[]{0});
            mChannel.enableVibration(true);
            builder.setChannelId(channelId);
            notificationManager.createNotificationChannel(mChannel);
        }
        // Using the same id for notify and startForeground keeps a single notification, which the
        // foreground call then owns.
        notificationManager.notify(1000, builder.build());
        service.startForeground(1000, builder.build());


    }


    /**
     * Passing true also removes the foreground notification.
     */
    public static void closeDialog(MPlayerService service) {
        service.stopForeground(true);
    }


}
