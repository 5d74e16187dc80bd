/*
 * Shows the activity's ad items as list rows, with each item's a field as title, b as summary and
 * the image at c in the icon, fetched through a Volley ImageLoader backed by the shared
 * BitmapCache. Recycled rows keep their views in an AppViewHolder stored as the row's tag.
 */
package com.PelbeTia.frozen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class AppListAdapter extends BaseAdapter
{
    final FreeAppsActivity activity;
    Context context;
    private com.android.volley.toolbox.ImageLoader imageLoader;
    /**
     * Raw list whose elements are cast to com.pingstart.adsdk.a.a at every position in getView.
     */
    List items;

    public AppListAdapter(FreeAppsActivity freeAppsActivity, Context paramContext, List paramList)
    {
        this.activity = freeAppsActivity;
        this.context = paramContext;
        this.items = paramList;
        // Each adapter builds its own request queue, and FreeAppsLoadListener creates a new
        // adapter for every loaded list.
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(paramContext);
        this.imageLoader = new com.android.volley.toolbox.ImageLoader(queue, BitmapCache.getInstance());
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int paramInt)
    {
        // getItem returns null and getItemId returns 0 for every row, so click handling reads the
        // activity's adItems by position.
        return null;
    }

    @Override
    public long getItemId(int paramInt)
    {
        return 0L;
    }

    @Override
    public View getView(int paramInt, View convertView, ViewGroup parent)
    {
        AppViewHolder holder;
        // A row is inflated only when no view is recycled; a reused view gets its holder back from
        // the tag and skips the findViewById lookups.
        if (convertView == null)
        {
            holder = new AppViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.adsapplist_item, null);
            holder.title = ((TextView)convertView.findViewById(R.id.app_list_item_title));
            holder.summary = ((TextView)convertView.findViewById(R.id.app_list_item_summary));
            holder.icon = ((ImageView)convertView.findViewById(R.id.app_list_item_icon));
            convertView.setTag(holder);
        }
        else
        {
            holder = (AppViewHolder)convertView.getTag();
        }
        holder.title.setText(((com.pingstart.adsdk.a.a)this.items.get(paramInt)).a.toString());
        holder.summary.setText(((com.pingstart.adsdk.a.a)this.items.get(paramInt)).b.toString());
        // Default and error image ids are 0, so no placeholder or error image is set on the icon.
        com.android.volley.toolbox.ImageLoader.ImageListener listener = com.android.volley.toolbox.ImageLoader.getImageListener(holder.icon, 0, 0);
        this.imageLoader.get(((com.pingstart.adsdk.a.a)this.items.get(paramInt)).c, listener);
        return (convertView);
    }
}
