/*
 * Handles the SMS action on the ECG health screen. It first closes the activity's popup if one is
 * showing. It then opens the system SMS composer addressed to the activity's phone number with a
 * prefilled body, or shows a toast when no number is known.
 */
package com.sk.klh.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.sk.klh.util.AppUtils;

class MsgClickListener implements OnClickListener {
    final ECGHealthActivity activity;

    MsgClickListener(ECGHealthActivity ecgHealthActivity) {
        activity = ecgHealthActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            // The field is cleared so later null checks treat the popup as gone.
            activity.popupWindow = null;
        }
        if (activity.phone != null && !activity.phone.equals("")) {
            // The smsto: scheme with ACTION_VIEW opens a messaging draft addressed to that number,
            // and the sms_body extra fills in the text.
            Uri uri = Uri.parse("smsto:" + activity.phone);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.putExtra("sms_body", "[\u5eb7\u8001\u6c47]...");
            activity.startActivity(intent);
        } else {
            AppUtils.showToast(activity, "\u7535\u8bdd\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5!");
        }
    }
}
