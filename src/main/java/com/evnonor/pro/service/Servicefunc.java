/*
 * Builds and posts the foreground notifications for MPlayerService. openDialog shows the current
 * song with custom content, artwork and prev, play-pause, next and close buttons. serviceDialog
 * posts a bare notification with only a close action, and closeDialog takes the service out of the
 * foreground. Every button fires a broadcast to NotificationReceiver, which forwards it to the
 * player as a Servicesenddata message.
 */
package com.evnonor.pro.service;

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

import com.evnonor.pro.R;
import com.evnonor.pro.model.Songmetadata;
import com.evnonor.pro.mvp.mainactivity.MainActivity;
import com.evnonor.pro.singleton.Cache;
import com.evnonor.pro.singleton.Qamp;

public class Servicefunc {

    /**
     * Builds an explicit broadcast to NotificationReceiver; every button uses request code 0, so
     * the action string alone keeps each pending intent distinct.
     */
    private static PendingIntent getPendingSelfIntent(Context context, String action) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(action);

        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    public static void openDialog(MPlayerService service, Songmetadata songmetadata, Boolean isPlaying){

        // Subtitle rules: artist "A" with album "B" gives "A - B", artist "A" alone gives "A" and
        // album "B" alone gives "B"; with both empty the fixed unknown-artist text is used.
        String subtitle = "";

        if(!"".equals(songmetadata.getArtist_())){
            subtitle = songmetadata.getArtist_();
            if(!"".equals(songmetadata.getAlbum()))
                subtitle+=" - "+songmetadata.getAlbum();
        }else{
            if(!"".equals(songmetadata.getAlbum())){
                subtitle+=songmetadata.getAlbum();
            }
            else
                subtitle+="Unknown artis";
        }

        RemoteViews contentView = new RemoteViews(service.getPackageName(), R.layout.notificationsong);
        contentView.setTextViewText(R.id.notification_title, songmetadata.getTitle());
        contentView.setTextViewText(R.id.notification_artisalbum, subtitle);

        contentView.setOnClickPendingIntent(R.id.notification_next, getPendingSelfIntent(service, "next"));
        contentView.setOnClickPendingIntent(R.id.notification_prev, getPendingSelfIntent(service, "prev"));
        contentView.setOnClickPendingIntent(R.id.notification_play, getPendingSelfIntent(service, "playpause"));
        // Play and pause share one "playpause" intent; only the visibility set below decides which
        // of the two the user sees.
        contentView.setOnClickPendingIntent(R.id.notification_pause, getPendingSelfIntent(service, "playpause"));
        contentView.setOnClickPendingIntent(R.id.notification_close, getPendingSelfIntent(service, "close"));

        if(isPlaying){
            contentView.setViewVisibility(R.id.notification_play, View.GONE);
            contentView.setViewVisibility(R.id.notification_pause,View.VISIBLE);
        }
        else{
            contentView.setViewVisibility(R.id.notification_play, View.VISIBLE);
            contentView.setViewVisibility(R.id.notification_pause,View.GONE);
        }


        // Without artwork a placeholder view replaces the image, and the large icon below falls
        // back to a drawable the same way.
        if(songmetadata.getPicture() != null){
            contentView.setImageViewBitmap(R.id.notification_image,songmetadata.getPicture());
            contentView.setViewVisibility(R.id.notification_image,View.VISIBLE);
            contentView.setViewVisibility(R.id.notification_imagenotimage,View.GONE);
        }
        else{

            contentView.setViewVisibility(R.id.notification_image,View.GONE);
            contentView.setViewVisibility(R.id.notification_imagenotimage,View.VISIBLE);

        }

        // Tapping the notification opens MainActivity as a launcher start, with an "event" extra
        // naming the notification as the source; FLAG_UPDATE_CURRENT refreshes the extras of an
        // existing matching pending intent.
        Intent notificationIntent = new Intent(service, MainActivity.class);
        notificationIntent.putExtra("event","notifactionbar");
        notificationIntent.setAction("android.intent.action.MAIN");
        notificationIntent.addCategory("android.intent.category.LAUNCHER");
        PendingIntent contentIntent = PendingIntent.getActivity(service, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        Notification.Builder builder = new Notification.Builder(service)
                .setSmallIcon(R.drawable.ic_action_name)
                .setOngoing(true)
                .setAutoCancel(false)
                .setContent(contentView)
                .setContentTitle(songmetadata.getTitle())
                .setContentText(subtitle)
                .setPriority(Notification.PRIORITY_MAX)
                .setShowWhen(false)
                .setContentIntent(contentIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        // Default sound, vibration and lights are applied only while the cached
        // "notification_default" flag is false; the flag is then set, so later notifications skip
        // them.
        if(!Cache.getInstance().getBoolean("notification_default",false)){
            builder.setDefaults(Notification.DEFAULT_ALL);
            Cache.getInstance().set("notification_default",true);
        }

        if(songmetadata.getPicture() != null){
            builder.setLargeIcon(songmetadata.getPicture());
        }
        else{
            builder.setLargeIcon(BitmapFactory.decodeResource(service.getResources(),R.drawable.music));
        }

        // Adds four actions in order: previous, a play or pause action matching isPlaying, next,
        // and close. All reuse the same broadcasts as the custom view.
        builder.addAction(android.R.drawable.ic_media_previous, "prev", getPendingSelfIntent(service, "prev"));
        if(isPlaying)
            builder.addAction(android.R.drawable.ic_media_pause, "pause", getPendingSelfIntent(service, "playpause"));
        else
            builder.addAction(android.R.drawable.ic_media_play, "play", getPendingSelfIntent(service, "playpause"));
        builder.addAction(android.R.drawable.ic_media_next, "next", getPendingSelfIntent(service, "next"));
        builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, "cancel", getPendingSelfIntent(service, "close"));


        NotificationManager notificationManager = (NotificationManager) Qamp.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Android O and later need a channel, created here on each call under id "1000"; for an id
        // that already exists the system keeps its importance and vibration settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "1000";
            NotificationChannel mChannel = new NotificationChannel(channelId, "Qamp", NotificationManager.IMPORTANCE_LOW);
            mChannel.enableLights(false);
            mChannel.setVibrationPattern(new long[]{0});
            mChannel.enableVibration(true);
            builder.setChannelId(channelId);
            notificationManager.createNotificationChannel(mChannel);
        }

        // notify and startForeground use the same id 1000, so the posted notification becomes the
        // service's foreground one instead of a second entry, and a later call replaces it in
        // place.
        notificationManager.notify(1000,builder.build());
        service.startForeground(1000,builder.build());
    }

    public static void serviceDialog(MPlayerService service){


        Intent notificationIntent = new Intent(service, MainActivity.class);
        notificationIntent.putExtra("event","notifactionbar");
        notificationIntent.setAction("android.intent.action.MAIN");
        notificationIntent.addCategory("android.intent.category.LAUNCHER");
        PendingIntent contentIntent = PendingIntent.getActivity(service, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        Notification.Builder builder = new Notification.Builder(service)
                .setSmallIcon(R.drawable.ic_action_name)
                .setOngoing(true)
                .setAutoCancel(false)
                .setContentTitle("Qamp")
                .setPriority(Notification.PRIORITY_MAX)
                .setShowWhen(false)
                .setContentIntent(contentIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, "cancel", getPendingSelfIntent(service, "close"));


        NotificationManager notificationManager = (NotificationManager) Qamp.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses its own channel "1001" and notification id 1001, so it takes a separate slot
            // from the song notification.
            String channelId = "1001";
            NotificationChannel mChannel = new NotificationChannel(channelId, "Qamp", NotificationManager.IMPORTANCE_LOW);
            mChannel.enableLights(false);
            mChannel.setVibrationPattern(new long[]{0});
            mChannel.enableVibration(true);
            builder.setChannelId(channelId);
            notificationManager.createNotificationChannel(mChannel);
        }

        notificationManager.notify(1001,builder.build());
        service.startForeground(1001,builder.build());

    }

    public static void closeDialog(MPlayerService service){
        // Passing true also removes the notification attached by the last startForeground,
        // whichever of 1000 or 1001 that was.
        service.stopForeground(true);
    }

}
