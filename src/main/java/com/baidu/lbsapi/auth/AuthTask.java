/*
 * Hands a copy of the caller's parameters to an AuthRunnable, which receives this task, on a new
 * thread. It also turns a response string into a JSON object that always has a "status" field
 * before passing it to the stored callback.
 */
package com.baidu.lbsapi.auth;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class AuthTask {
    Context context = null;
    HashMap<String, String> params = null;
    private AuthCallback<String> callback = null;

    protected AuthTask(Context context) {
        this.context = context;
    }

    /**
     * Copies entry by entry into a new map, so later changes to the caller's map do not reach the
     * worker. A null map throws at keySet.
     */
    private HashMap<String, String> copyParams(HashMap<String, String> params) {
        HashMap<String, String> result = new HashMap();
        Iterator iterator = params.keySet().iterator();

        while(iterator.hasNext()) {
            String key = iterator.next().toString();
            result.put(key, params.get(key));
        }

        return result;
    }

    // Parses the response and guarantees a "status" field (-1 when missing or unparsable) before notifying the callback.
    void deliverResult(String response) {
        JSONObject res = null;

        try {
            // A null response becomes "", which JSONObject rejects, so it ends in the catch and is
            // reported as {"status":-1}.
            if (response == null) {
                response = "";
            }

            res = new JSONObject(response);
            if (!res.has("status")) {
                res.put("status", -1);
            }
        } catch (JSONException e) {
            res = new JSONObject();

            try {
                res.put("status", -1);
            } catch (JSONException putError) {
                putError.printStackTrace();
            }
        }

        if (this.callback != null) {
            this.callback.onResult(res != null ? res.toString() : (new JSONObject()).toString());
        }

    }

    protected void execute(HashMap<String, String> params, AuthCallback<String> callback) {
        // Both fields are set before the thread starts, so the runnable sees them.
        this.params = this.copyParams(params);
        this.callback = callback;
        (new Thread(new AuthRunnable(this))).start();
    }
}
