/*
 * Drives the home-screen music widget. onUpdate wires the widget's play, pause, previous and next
 * buttons to broadcasts aimed back at this provider. onReceive turns each of those actions into a
 * player message through Servicesenddata and, for play and pause, swaps which of the two buttons
 * is shown. Neither method keeps state between calls.
 */
package com.evnonor.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.evnonor.R;
import com.evnonor.service.Servicesenddata;

public class Widget1Provider extends AppWidgetProvider {

    private static final String ACTION_CLICK = "ACTION_CLICK";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        // Get all ids
        ComponentName thisWidget = new ComponentName(context,
                Widget1Provider.class);
        // The ids passed in are not used: every instance of this provider is looked up and
        // rebuilt, so each gets the same four click bindings.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        for (int widgetId : allWidgetIds) {
            // update the layouts
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.widget1);

            Intent play = new Intent(context, Widget1Provider.class);
            play.setAction("play");
            // All four PendingIntents share request code 0, yet stay separate because their
            // actions differ and the action is part of a PendingIntent's identity;
            // FLAG_UPDATE_CURRENT refreshes an existing one in place.
            PendingIntent pplay = PendingIntent.getBroadcast(context, 0, play, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.widget1_play, pplay);

            Intent pause = new Intent(context, Widget1Provider.class);
            pause.setAction("pause");
            PendingIntent ppause = PendingIntent.getBroadcast(context, 0, pause, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.widget1_pause, ppause);

            Intent prev = new Intent(context, Widget1Provider.class);
            prev.setAction("prev");
            PendingIntent pprev = PendingIntent.getBroadcast(context, 0, prev, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.widget1_prev, pprev);

            Intent next = new Intent(context, Widget1Provider.class);
            next.setAction("next");
            PendingIntent pnext = PendingIntent.getBroadcast(context, 0, next, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.widget1_next, pnext);

            appWidgetManager.updateAppWidget(widgetId, remoteViews);
            // This runs once per instance, so three widgets send three connect messages in one
            // update.
            Servicesenddata.sendMessageConnect();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // A fresh RemoteViews holding only the visibility changes below, applied as a partial
        // update to every instance, so its texts and click intents stay.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget1);
        ComponentName componentName = new ComponentName(context, Widget1Provider.class);
        // Play and pause both send the same toggle message; the branch only decides the visibility
        // swap, so a play tap hides play and shows pause.
        if (intent.getAction().equals("play")) {
            Servicesenddata.sendMessageServiceMusicPlayPause("notification");
            remoteViews.setViewVisibility(R.id.widget1_pause, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.widget1_play, View.GONE);
        } else if (intent.getAction().equals("pause")) {
            Servicesenddata.sendMessageServiceMusicPlayPause("notification");
            remoteViews.setViewVisibility(R.id.widget1_pause, View.GONE);
            remoteViews.setViewVisibility(R.id.widget1_play, View.VISIBLE);
        } else if (intent.getAction().equals("prev")) {
            Servicesenddata.sendMessagePrev();
        } else if (intent.getAction().equals("next")) {
            Servicesenddata.sendMessageNext();
        }
        // For prev, next or any other action the RemoteViews holds no changes; super.onReceive
        // then passes the system's widget broadcasts on to onUpdate and the other callbacks.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), remoteViews);
        super.onReceive(context, intent);
    }

}
