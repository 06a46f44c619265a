/*
 * Closes the health history screen on click by finishing the HealthHistoryDataActivity given to
 * the constructor.
 */
package com.sk.klh.health.activity;

import android.view.View;

class HealthHistoryFinishClickListener implements View.OnClickListener
{
    final HealthHistoryDataActivity activity;

    HealthHistoryFinishClickListener(HealthHistoryDataActivity healthhistorydataactivity)
    {
        super();
        activity = healthhistorydataactivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
