/*
 * Drives a home-screen widget with play, pause, previous and next buttons whose clicks come back
 * to this provider as broadcasts. onUpdate wires each button to an intent carrying its own action.
 * onReceive turns those actions into player messages through Servicesenddata and swaps the play
 * and pause buttons. Other broadcasts fall through to the base class, which dispatches onUpdate
 * and the related callbacks.
 */
package com.evnonor.pro.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.evnonor.pro.R;
import com.evnonor.pro.service.Servicesenddata;

public class Widget1Provider extends AppWidgetProvider {


    private static final String ACTION_CLICK = "ACTION_CLICK";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ComponentName thisWidget = new ComponentName(context,Widget1Provider.class);
        // The ids passed in are not used; every placed instance of this widget is looked up and
        // rebuilt.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        for (int widgetId : allWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.widget1);
            Intent modeintent = new Intent(context, Widget1Provider.class);
            modeintent.setAction("play");
            // All four pending intents share request code 0 but stay distinct because their
            // actions differ; FLAG_UPDATE_CURRENT makes a repeat call reuse the matching one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, modeintent,PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.widget1_play,pendingIntent);

            Intent modeintent2 = new Intent(context, Widget1Provider.class);
            modeintent2.setAction("pause");
            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 0, modeintent2,PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.widget1_pause,pendingIntent2);

            Intent modeintent3 = new Intent(context, Widget1Provider.class);
            modeintent3.setAction("prev");
            PendingIntent pendingIntent3 = PendingIntent.getBroadcast(context, 0, modeintent3,PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.widget1_prev,pendingIntent3);

            Intent modeintent4 = new Intent(context, Widget1Provider.class);
            modeintent4.setAction("next");
            PendingIntent pendingIntent4 = PendingIntent.getBroadcast(context, 0, modeintent4,PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.widget1_next,pendingIntent4);

            appWidgetManager.updateAppWidget(widgetId,remoteViews);
            // Runs once per widget instance, so two placed widgets send the connect message twice.
            Servicesenddata.sendMessageConnect();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Starts empty, so for prev, next or any other action the partial update below changes
        // nothing visible.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.widget1);
        ComponentName componentName = new ComponentName(context, Widget1Provider.class);
        if(intent.getAction().equals("play")){
            // Play and pause send the same toggle message; the widget tracks state only by which
            // of the two buttons it shows.
            Servicesenddata.sendMessageServiceMusicPlayPause("notification");
            remoteViews.setViewVisibility(R.id.widget1_pause, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.widget1_play, View.GONE);
        }else if(intent.getAction().equals("pause")){
            Servicesenddata.sendMessageServiceMusicPlayPause("notification");
            remoteViews.setViewVisibility(R.id.widget1_pause, View.GONE);
            remoteViews.setViewVisibility(R.id.widget1_play,View.VISIBLE);
        }else if(intent.getAction().equals("prev")){
            Servicesenddata.sendMessagePrev();
        }else if(intent.getAction().equals("next")){
            Servicesenddata.sendMessageNext();
        }

        // A partial update of every instance of the widget keeps its texts and click intents.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName),remoteViews);

        // Called after handling so that update, delete and enable broadcasts still reach onUpdate
        // and the other callbacks.
        super.onReceive(context, intent);
    }
}
