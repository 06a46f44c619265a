/*
 * Closes the health data screen when the view is clicked, by finishing the activity given to the
 * constructor.
 */
package com.sk.klh.health.activity;

import android.view.View;

class HealthDataFinishClickListener implements View.OnClickListener
{
    final HealthDataActivity activity;

    HealthDataFinishClickListener(HealthDataActivity healthdataactivity)
    {
        super();
        activity = healthdataactivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
