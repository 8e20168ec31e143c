package com.evnonor.pro.control;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Map;

/**
 * The system's part of widget updates that Robolectric's ShadowAppWidgetManager leaves out: an
 * update by provider goes to each of its widgets, and a partial update is merged into the views
 * the system keeps for a widget (those the home screen applies when it builds the widget again)
 * and applied to the widget shown.
 */
@Implements(AppWidgetManager.class)
public class ShadowHomeScreen extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }

    @Implementation
    protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
        Map<Integer, Object> widgets = ReflectionHelpers.getField(this, "widgetInfos");
        for (int id : appWidgetIds) {
            RemoteViews kept = ReflectionHelpers.getField(widgets.get(id), "lastRemoteViews");
            ReflectionHelpers.callInstanceMethod(kept, "mergeRemoteViews", ClassParameter.from(RemoteViews.class, views));
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
        }
    }
}
