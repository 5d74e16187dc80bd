/*
 * Keeps the three views of one list row so AppListAdapter can reuse them through the row's tag.
 */
package com.PelbeTia.frozen;

import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder
{
    final AppListAdapter adapter;
    ImageView icon;
    TextView summary;
    TextView title;

    AppViewHolder(AppListAdapter paramAppListAdapter)
    {
        this.adapter = paramAppListAdapter;
    }
}
