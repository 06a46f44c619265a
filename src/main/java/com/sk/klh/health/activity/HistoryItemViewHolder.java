/*
 * Caches a history row's time view and its first and optional second value views; value2View stays
 * null for one-value rows.
 */
package com.sk.klh.health.activity;

import android.widget.TextView;

class HistoryItemViewHolder
{
    HistoryItemViewHolder(HealthHistoryAdapter healthhistoryadapter)
    {
        super();
        adapter = healthhistoryadapter;
    }
    TextView timeView;
    TextView valueView;
    TextView value2View;
    final HealthHistoryAdapter adapter;
}
