/*
 * Turns server detection data into screen state and builds request bodies as JSON strings.
 * applyDetectionResult reads a detection record and sets a UserInfoLayout's status, date and time.
 * The build methods each put a fixed set of keys, some taken from HealthApi's static fields, and
 * return the serialized text, or null if a put throws. Passwords go through Md5Util first. A null
 * argument removes its key instead of writing null. buildEnvelopeJson and buildTokenEnvelopeJson
 * wrap such a string under "data", where it stays a JSON string rather than a nested object.
 */
package com.sk.klh.util;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;

import com.sk.klh.config.HealthApi;
import com.sk.klh.view.UserInfoLayout;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestJson
{
    /**
     * Maps a detection record to the view and returns a level. No level and no picUrl gives status
     * 0 and returns 0. A picUrl without a level gives status 3, sets the tag and returns 1. A
     * level of 0 or a non-numeric level gives 0. Any other level is shown and returned as is.
     */
    public static int applyDetectionResult(UserInfoLayout view, JSONObject data)
    {
        String level = null;
        try
        {
            // JSON null counts as no level
            level = data.isNull("level") ? null : data.getString("level");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        if (null == level)//level为空
        {
            String picUrl = null;
            try
            {
                // getString throws when picUrl is missing, which leaves picUrl null.
                picUrl = data.getString("picUrl");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            if (null == picUrl)//如果图片字段为空，显示“待测量”
            {
                view.setStatus(0, "待测量");
                return 0;
            }
            else//已测量，但没有level
            {
                view.setStatus(3, "已测量");
                // 日期
                String detectionTime = data.optString("detectionTime");
                // With "x y" the date becomes the prefix plus "x" and the time "y"; with "x" alone
                // the padding space gives an empty time instead of a failing substring.
                if (detectionTime.indexOf(" ") < 0) detectionTime += " ";//没有时间部分时，整串是日期
                String date = "最新：" + detectionTime.substring(0, detectionTime.indexOf(" "));
                // 时间
                String time = detectionTime.substring(detectionTime.indexOf(" ") + 1, detectionTime.length());

                view.setDataAndTime(date, time);
                // The bundle keeps the date and time joined without a separator, plus the picture
                // address, for whoever reads the view's tag.
                Bundle bd = new Bundle();
                bd.putString("time", date+time);
                bd.putString("pic", picUrl);
                view.setTag(bd);
                return 1;
            }
        }
        else if (data.optInt("level") == 0)//已测量，但是等级为0或不是数字时，显示“待测量”
        {
            view.setStatus(0, "待测量");
            return 0;
        }
        String healthMessage = "";
        try
        {
            // A missing healthMessage leaves the empty string.
            healthMessage = data.getString("healthMessage");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // optInt also reads numeric strings, so "2" yields status 2 with the health message as
        // text; only level 1 shows the fixed normal label.
        int state = data.optInt("level");
        view.setStatus(state, state == 1 ? "正常" : healthMessage);
        // 日期
        String detectionTime = data.optString("detectionTime");
        // Same split as the picture branch: an empty detectionTime, which optString returns for a
        // missing key, gives the prefix alone and an empty time.
        if (detectionTime.indexOf(" ") < 0) detectionTime += " ";//没有时间部分时，整串是日期
        String date = "最新：" + detectionTime.substring(0, detectionTime.indexOf(" "));
        // 时间
        String time = detectionTime.substring(detectionTime.indexOf(" ") + 1, detectionTime.length());

        // Unlike the picture branch, no tag is set here, so the view keeps any earlier tag.
        view.setDataAndTime(date, time);
        return state;
    }

    public static String currentTimestamp()
    {
        // Local time from the default Calendar, with a two-digit year.
        return DateFormat.format("yy-MM-dd kk:mm:ss",Calendar.getInstance()).toString();
    }

    /**
     * Sends type as given, with no password.
     */
    public static String buildLoginJson(String userName,String type)
    {
        JSONObject json = new JSONObject();
        String jsonString = null;
        try
        {
            json.put("loginName",userName);
            json.put("type",type);
            // Reached only if both puts succeed; otherwise null is returned.
            jsonString = json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonString;
    }

    public static String buildLoginWithPushJson(String name ,String password,String jpushId){
        JSONObject json = new JSONObject();
        String jsonString = null;
        try
        {
            json.put("loginName",name);
            // Only the MD5 hex of the password is sent.
            json.put("password", Md5Util.md5(password));
            json.put("jpushId",jpushId);
            jsonString = json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return jsonString;

    }

    /**
     * Paging values are strings, so they serialize quoted; accountId comes from HealthApi rather
     * than from a parameter.
     */
    public static String buildAttentionListJson(String pageSize,String pageNum,String attentionId,String isMyself)
    {
        JSONObject json = new JSONObject();
        String jsonString = null;
        try
        {
            json.put("accountId",HealthApi.accountId);
            json.put("attentionId", attentionId);
            json.put("pageSize", pageSize);
            json.put("pageNum", pageNum);
            json.put("isMyself", isMyself);
            jsonString = json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * Same keys as buildAttentionListJson, but accountId is passed in.
     */
    public static String buildAttentionListForAccountJson(String pageSize,String pageNum,String accountId,String attentionId,String isMyself){
        JSONObject json = new JSONObject();
        String jsonString = null;
        try
        {
            json.put("accountId",accountId);
            json.put("attentionId", attentionId);
            json.put("pageSize", pageSize);
            json.put("pageNum", pageNum);
            json.put("isMyself", isMyself);
            jsonString = json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * anInt goes under "flag" and uuid under "memberId"; the password is hashed as it is at login.
     */
    public static String buildMemberRegisterJson(String userName,String password,String anInt,String uuid,String name,String regId)
    {
        JSONObject json=new JSONObject();
        String jsonString=null;
        try
        {
            json.put("loginName",userName);
            json.put("password", Md5Util.md5(password));
            json.put("flag", anInt);
            json.put("memberId", uuid);
            json.put("name", name);
            json.put("jpushId", regId);
            jsonString=json.toString();

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return jsonString;
    }

    /**
     * Writes at error level under a fixed tag.
     */
    public static void logDebug(String str)
    {
        Log.e("zsr",str);
    }

    /**
     * isAccountId "1" pairs with the stored HealthApi.accountId; buildAccountJson sends "0" with a
     * given id.
     */
    public static String buildAccountIdJson()
    {
        JSONObject json = new JSONObject();
        String jsonString = null;
        try
        {
            json.put("accountId", HealthApi.accountId);
            json.put("isAccountId", "1");
            jsonString = json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonString;
    }

    public static String buildAccountJson(String accountId)
    {
        JSONObject json = new JSONObject();
        String jsonString = null;
        try
        {
            json.put("accountId",accountId);
            json.put("isAccountId", "0");
            jsonString = json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * identity goes under "verifyInfo", next to the stored accountId.
     */
    public static String buildVerifyNameJson(String realName,String identity)
    {
        JSONObject json = new JSONObject();
        String jsonString = null;
        try
        {
            json.put("name", realName);
            json.put("verifyInfo", identity);
            json.put("accountId", HealthApi.accountId);
            jsonString = json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonString;
    }

    public static String buildPagedAttentionJson(String attentionId,String pageSize,String pageNum){
        JSONObject json = new JSONObject();
        String jsonString = null;
        try
        {
            // Paging values stay strings, as in buildAttentionListJson.
            json.put("attentionId",attentionId);
            json.put("pageSize", pageSize);
            json.put("pageNum", pageNum);
            jsonString = json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * recordUrl maps to "voiceUri" and time to "remindTime"; the sender's id and name come from
     * HealthApi.
     */
    public static String buildReminderJson(String recordUrl,String time,String duration,String attentionId,String attentionName){
        JSONObject json=new JSONObject();
        String jsonString=null;

        try
        {
            json.put("accountId",HealthApi.accountId);
            json.put("accountName",HealthApi.name);
            json.put("attentionId",attentionId);
            json.put("attentionName",attentionName);
            json.put("voiceUri",recordUrl);
            json.put("remindTime",time);
            // duration is sent as the caller's string, unconverted.
            json.put("duration",duration);
            jsonString=json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return jsonString;
    }

    public static String buildPicUploadJson(String localUrl){
        JSONObject json=new JSONObject();
        String jsonString=null;

        try
        {
            json.put("accountId",HealthApi.accountId);
            // localUrl is sent as given under "picUri".
            json.put("picUri", localUrl);
            jsonString=json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * Parameters come in pageNum, pageSize order, the reverse of the other paging builders.
     */
    public static String buildFollowListJson(String pageNum,String pageSize){
        JSONObject json=new JSONObject();
        String jsonString=null;
        try{
            json.put("accountId", HealthApi.accountId);
            // HealthApi.flag is read at call time, like accountId.
            json.put("flag", HealthApi.flag);
            json.put("pageNum",pageNum);
            json.put("pageSize", pageSize);
            // The full request, including the stored accountId and flag, is logged before it is
            // returned.
            logDebug("获取关注列表发送 ： "+json.toString());

            jsonString=json.toString();
        }
        catch (JSONException e){

            e.printStackTrace();
        }
        return jsonString;
    }

    public static String buildResetPasswordJson(String userName,String validCode,String newPassword){

        JSONObject json = new JSONObject();
        String jsonString = null;
        try
        {
            json.put("loginName",userName);
            // The new password is hashed; the valid code goes as typed.
            json.put("newPwd", Md5Util.md5(newPassword));
            json.put("validCode",validCode);
            jsonString = json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonString;
    }

    public static String buildMemberUpdateJson(String userName,String password,String flag,String realName,String jpushId){
        JSONObject json=new JSONObject();
        String jsonString=null;
        try
        {
            json.put("loginName",userName);
            // Hashed the same way as in buildLoginWithPushJson and buildMemberRegisterJson.
            json.put("password", Md5Util.md5(password));
            json.put("flag", flag);
            json.put("name", realName);
            json.put("jpushId", jpushId);
            jsonString=json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonString;
    }

    public static String buildDetectionJson(String attentionId){
        JSONObject json = new JSONObject();
        String jsonString = null;
        try
        {
            json.put("attentionId",attentionId);
            // Stamps the request with the current time from currentTimestamp;
            // buildDetectionTimeJson takes a caller-chosen time instead.
            json.put("detectionTime",currentTimestamp());
            jsonString = json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonString;
    }

    public static String buildValidateCodeJson(String validCode,String userName){
        JSONObject json = new JSONObject();
        String jsonString = null;
        try
        {
            json.put("loginName",userName);
            // Carries the login name and the code, both unhashed.
            json.put("validCode",validCode);
            jsonString = json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonString;
    }

    public static String buildRemindDeleteJson(String alarmId){
        JSONObject json = new JSONObject();
        String jsonString = null;
        try
        {
            // The alarm id is sent under "remindId".
            json.put("remindId", alarmId);
            jsonString = json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonString;
    }

    public static String buildDetectionTimeJson(String attentionId,String time){
        JSONObject json = new JSONObject();
        String jsonString = null;
        try
        {
            json.put("attentionId",attentionId);
            // time is sent unchanged, so the caller picks its format; currentTimestamp shows the
            // yy-MM-dd form that buildDetectionJson uses.
            json.put("detectionTime",time);
            jsonString = json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonString;
    }

    public static String buildAttentionJson(String attentionId){
        JSONObject json = new JSONObject();
        String jsonString = null;
        try
        {
            json.put("attentionId",attentionId);
            jsonString = json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonString;
    }

    public static String buildEnvelopeJson(String interfaceType,String data){
        JSONObject json = new JSONObject();
        String jsonString = null;
        try
        {
            // Fixed version and charset on every envelope.
            json.put("version","1.0.0");
            json.put("charset", "UTF-8");
            json.put("interfaceType",interfaceType);
            // data is put as a string, so the caller's JSON arrives escaped inside this envelope,
            // e.g. {"a":1} becomes "{\"a\":1}".
            json.put("data",data);
            // only the interface type is logged; the payload may carry credentials
            Log.e("message","send : " + interfaceType);
            jsonString = json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return jsonString;
    }

    public static String buildDetectionNowJson(String attentionId){
        JSONObject json = new JSONObject();
        String jsonString = null;
        try
        {
            json.put("attentionId",attentionId);
            // Uses AppUtils.getToday for the time, unlike buildDetectionJson.
            json.put("detectionTime",AppUtils.getToday());
            jsonString = json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonString;
    }

    public static String buildTokenEnvelopeJson(String interfaceType,String data){
        JSONObject json = new JSONObject();
        String jsonString = null;
        try
        {
            // Same header as buildEnvelopeJson, plus the token.
            json.put("version","1.0.0");
            json.put("charset", "UTF-8");
            json.put("interfaceType",interfaceType);
            // Reads HealthApi.token at call time, so later calls pick up a token that was stored
            // afterwards.
            json.put("token", HealthApi.token);
            json.put("data", data);

            // only the interface type is logged; the token stays out of the log
            Log.e("message", "发送 ： " + interfaceType);

            jsonString = json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonString;
    }

    public static String buildAttentionAccountJson(String attentionId){
        JSONObject json = new JSONObject();
        String jsonString = null;
        try
        {
            // Pairs the given attentionId with the stored accountId.
            json.put("attentionId",attentionId);
            json.put("accountId",HealthApi.accountId);
            jsonString = json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonString;
    }
}
