/*
 * Static helpers for an Android app: folders on external storage, login data kept in
 * SharedPreferences and an xUtils database, input checks that show a Toast when they fail, parsing
 * of server replies, Toasts, pinyin initials and date formatting. Login state moves two ways: the
 * save methods write preferences and copy the same values into HealthApi's static fields, and the
 * load methods read the preferences back into those fields. Stored credentials live in a database
 * named userinfo.db at version 1, which each method that needs it opens on its own.
 * validateNewPassword runs the format checks in a chain, then the database comparison, and stops
 * at the first failure.
 */
package com.sk.klh.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.sk.klh.config.HealthApi;
import com.sk.klh.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.DbManager.DaoConfig;
import org.xutils.db.Selector;
import org.xutils.ex.DbException;
import org.xutils.x;

public class AppUtils {

	/**
	 * <b>function:</b> 统计数组里面值为2的元素个数
	 * 
	 * 返回值为-1,表示所有元素之和为0 否则返回值为2的元素个数
	 */
	public static int countTwos(int... states) {
		// One pass sums every element and counts those equal to 2. A zero sum takes priority: (0,
		// 0) gives -1, (2, -2) gives -1 even though it holds a 2, and an empty call also gives -1.
		// Otherwise the count is returned: (1, 2, 2) gives 2 and (1, 3) gives 0.
		int count = 0;
		boolean hasTwo = false;
		int sum = 0;
		for (int i = 0; i < states.length; i++) {
			sum = sum + states[i];
			if (states[i] == 2) {
				hasTwo = true;
				count++;
			}
		}
		if (sum == 0) {
			count = -1;
		} else if (!hasTwo){
			count = 0;
		}
		return count;
	}

	/**
	 * Returns the PIC folder inside the app folder on external storage, creating it and any
	 * missing parents. Returns null when external storage is not mounted, so callers must check
	 * for null.
	 */
	public static File getPicDir() {
		File tempDir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdcard = Environment.getExternalStorageDirectory();
			String dir = sdcard.getPath() + File.separator + "sankai" + File.separator + "PIC";
			tempDir = new File(dir);
			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}
		}
		return tempDir;
	}

	/**
	 * Same as getPicDir but for the TEMP folder, where ImageUtils.saveThumbnail writes its output.
	 */
	public static File getTempDir() {
		File tempDir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdcard = Environment.getExternalStorageDirectory();
			String dir = sdcard.getPath() + File.separator + "sankai" + File.separator + "TEMP";
			tempDir = new File(dir);
			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}
		}
		return tempDir;
	}

	/**
	 * Same as getPicDir but for the RECORDER folder, where AudioRecorder.start places each
	 * recording.
	 */
	public static File getRecorderDir() {
		File tempDir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdcard = Environment.getExternalStorageDirectory();
			String dir = sdcard.getPath() + File.separator + "sankai" + File.separator + "RECORDER";
			tempDir = new File(dir);
			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}
		}
		return tempDir;
	}
	
	
	
	/**
	 * Same as getPicDir but for a separate folder with the lowercase name tmp.
	 */
	public static File getTmpDir() {
		File tempDir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdcard = Environment.getExternalStorageDirectory();
			String dir = sdcard.getPath() + File.separator + "sankai" + File.separator + "tmp";
			tempDir = new File(dir);
			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}
		}
		return tempDir;
	}
	
	

	/**
	 * 保存上次登录时使用的用户名
	 * 
	 * @param context
	 * @param username
	 */
	public static void saveLastName(Context context, String username) {
		// Stored in the lastnum preferences file under key name, which getLastName reads back.
		// commit writes synchronously, so the value is on disk when this returns.
		SharedPreferences sp = context.getSharedPreferences("lastnum",
				Context.MODE_PRIVATE);
		Editor e = sp.edit();
		e.putString("name", username);
		e.commit();
	}
	
	
	public static void saveUserInfo(Context context, String username,
			String password) {
		// Keeps the username under key u and the result of Md5Util.md5 on the password under key
		// p, in the userinfo preferences file.
		SharedPreferences sp = context.getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		Editor e = sp.edit();
		e.putString("u", username);
		e.putString("p", Md5Util.md5(password));
		e.commit();
	}

	public static void saveUserToken(Context context, String token,
			String accountId, String flag, String name) {
		// All four values go to the usertoken preferences first, and loadUserToken reads them from
		// the same keys.
		SharedPreferences sp = context.getSharedPreferences("usertoken",
				Context.MODE_PRIVATE);
		Editor edi = sp.edit();
		edi.putString("token", token);
		edi.putString("accountId", accountId);
		edi.putString("flag", flag);
		edi.putString("name", name);
		edi.commit();
		// Copying into HealthApi makes the in-memory state match what loadUserToken would restore
		// on a later start.
		HealthApi.token = token;
		HealthApi.accountId = accountId;
		HealthApi.flag = flag;
		HealthApi.name = name;
	}

	public static void saveUserPassword(Context context, String username,
			String password, int isRemember) {
		// The name is saved as the last login first, whether or not the database work below
		// succeeds.
		saveLastName(context, username);
		DbManager db = null;
		Selector<UserInfo> selector = null;
		// Same database name and version as getSavedPassword and isPasswordChanged, so all three
		// read the same table. The password is stored exactly as passed in, because
		// isPasswordChanged and getSavedPassword compare and return that plain value.
		DaoConfig daoConfig = new DaoConfig();
		daoConfig.setDbName("userinfo.db");
		daoConfig.setDbVersion(1);
		// 先按用户名查询，已有记录则更新其密码和记住状态
		try {
			db = x.getDb(daoConfig);
			selector = db.selector(UserInfo.class).where("name", "=", username);
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		try {
			// If a row with this name exists, it is updated in place; the insert further down runs
			// only when no row matched.
			if (selector != null && selector.count() > 0) {
				UserInfo updateUser = selector.findFirst();
				updateUser.setPwd(password);
				updateUser.setRemember(isRemember);
				// Only the pwd and remember columns are written, so the row's other columns keep
				// their values.
				db.update(updateUser, "pwd", "remember");
			}
		} catch (DbException e) {
			logMessage("查询失败----");
			// If the query fails, the method ends here and no new row is inserted.
			return;
		}
		// 没有记录时再保存一条新的用户记录
		UserInfo userInfo = new UserInfo();
		userInfo.setName(username);
		userInfo.setPwd(password);
		userInfo.setRemember(isRemember);
		try {
			// count runs again here. After an update it is still above zero, so an existing user
			// is never inserted a second time.
			if (selector == null || selector.count() == 0) {
				db.save(userInfo);
			}
			db.close();
		} catch (DbException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void saveAttention(Context context, String attention) {
		// Saves the attention string and copies it into HealthApi.attention. loadAttention
		// restores it and uses an empty string when nothing was saved.
		SharedPreferences sp = context.getSharedPreferences("userattention",
				Context.MODE_PRIVATE);
		Editor e = sp.edit();
		e.putString("attention", attention);
		e.commit();
		HealthApi.attention = attention;
	}

	// -------------------------LOAD-----------------------------------

	public static void loadAttention(Context context) {
		SharedPreferences sp = context.getSharedPreferences("userattention",
				Context.MODE_PRIVATE);
		HealthApi.attention = sp.getString("attention", "");
	}
	
	/**
	 * Restores all four login fields from preferences into HealthApi, each one an empty string
	 * when missing.
	 */
	public static boolean loadUserToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences("usertoken",
				Context.MODE_PRIVATE);
		HealthApi.token = sp.getString("token", "");
		HealthApi.accountId = sp.getString("accountId", "");
		HealthApi.flag = sp.getString("flag", "");
		HealthApi.name = sp.getString("name", "");
		// True for any non-empty token, false when no token was saved.
		return !HealthApi.token.equals("");
	}

	/**
	 * Returns the stored password only when the row's remember flag is nonzero: 0 gives null,
	 * while 1 and any other value both give the stored pwd. Null is also returned when no row
	 * matches or a database call fails.
	 */
	public static String getSavedPassword(String username) {
		// 在保存密码的数据库中查询此用户名对应的密码。
		String password = null;
		DaoConfig daoConfig = new DaoConfig();
		daoConfig.setDbName("userinfo.db");
		daoConfig.setDbVersion(1);
		try {
			DbManager db = x.getDb(daoConfig);
			UserInfo tempUserInfo = db.selector(UserInfo.class)
					.where("name", "=", username).findFirst();
			if (tempUserInfo != null) {
				// The row's fields are already loaded into tempUserInfo, so they can be read after
				// the close.
				db.close();
				int isRemember = tempUserInfo.getRemember();
				if (isRemember == 0) {
					return password;
				} else if (isRemember == 1) {
					password = tempUserInfo.getPwd();
				} else {
					password = tempUserInfo.getPwd();
				}
			}

		} catch (DbException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return password;
	}

	/**
	 * Returns an empty string when no name has been saved.
	 */
	public static String getLastName(Context context) {
		SharedPreferences sp = context.getSharedPreferences("lastnum",
				Context.MODE_PRIVATE);
		return sp.getString("name", "");
	}

	// ---------------------------------CHECK-------------------------------------
	/**
	 * 检测手机号
	 * 
	 * @param phone
	 * @param context
	 * @return
	 */
	public static boolean checkPhoneNumber(String phone, Context context) {

		// Only emptiness and length are checked, so any 11-character string passes, digits or not.
		// 13800000000 passes; 1380000000, with 10 characters, fails and shows a Toast.
		boolean ok = false;
		if (phone == null || phone.equals("")) {
			showToast(context, "手机号不能为空！");
		} else if (phone.length() != 11) {
			showToast(context, "手机号输入有误！");
		} else {
			ok = true;
		}
		return ok;
	}

	/**
	 * 检测密码：6~18 位
	 * 
	 * @param pwd
	 * @param context
	 * @return
	 */
	public static boolean checkPassword(String pwd, Context context) {

		// Both length bounds are inclusive: 6 and 18 characters pass, 5 and 19 fail. Each failure
		// shows a Toast and returns false.
		boolean ok = false;
		if (pwd == null || pwd.equals("")) {
			showToast(context, "请输入密码！");
		} else if (pwd.length() > 18 || pwd.length() < 6) {
			showToast(context, "密码格式不对,密码长度6~18 !");
		} else {
			ok = true;
		}
		return ok;
	}

	public static boolean validatePassword(String pwd, Context context) {

		// Rejects a password made of one repeated character, such as aaaaaa. Also rejects an
		// all-digit password whose whole length is one ascending or descending run, such as 123456
		// or 654321; 123457 passes. Run checkPassword first, because isAllSameChars reads the
		// first character and needs a non-empty string.
		boolean isValid = false;
		if (isAllSameChars(pwd)) {
			showToast(context, "密码字符不能完全相同！");
		} else if (isAllDigits(pwd) && (hasAscendingRun(pwd) || hasDescendingRun(pwd))) {
			showToast(context, "密码不能为连续字符!");
		}else{
			isValid = true;
		}
		return isValid;
	}

	/**
	 * 检查验证码是否为6位
	 * 
	 * @param code
	 * @param context
	 * @return
	 */
	public static boolean checkVerifyCode(String code, Context context) {
		// Any 6-character code passes; its content is not checked here.
		boolean ok = false;
		if (code == null || code.equals("")) {
			showToast(context, "请输入验证码！");
		} else if (code.length() != 6) {
			showToast(context, "验证码错误!");
		} else {
			ok = true;
		}
		return ok;
	}

	/**
	 * 更换密码时，两次密码不能一样
	 * 
	 * @param phone
	 * @param pwd
	 * @return
	 */
	public static boolean isPasswordChanged(String phone, String pwd) {

		// Finds the row whose name equals phone and returns false only when its stored pwd equals
		// the new password exactly. When no row exists or the database throws, the password counts
		// as changed and true is returned.
		DaoConfig daoConfig = new DaoConfig();
		daoConfig.setDbName("userinfo.db");
		daoConfig.setDbVersion(1);
		try {
			DbManager db = x.getDb(daoConfig);
			Selector<UserInfo> select = db.selector(UserInfo.class).where(
					"name", "=", phone);
			if (select != null && select.count() > 0) {
				// 在数据库中找到这个用户
				UserInfo tempUserInfo = select.findFirst();
				if (tempUserInfo.getPwd().equals(pwd)) {
					// 新旧密码一样
					return false;
				} else {
					return true;
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return true;
	}

	public static boolean validateNewPassword(String phone, Context context,
			String password, String verifyCode) {

		boolean isValid = false;
		// && short-circuits, so only the first failing check shows its Toast, and the database is
		// read only after every format check passes. checkPassword runs before validatePassword,
		// which guarantees a non-empty string for isAllSameChars.
		if (checkPhoneNumber(phone, context)
				&& checkPassword(password, context)
				&& validatePassword(password, context)
				&& checkVerifyCode(verifyCode, context)) {
			if (!isPasswordChanged(phone, password)) {
				showToast(context, "新旧密码一样！");
			} else {
				isValid = true;
			}
		}
		return isValid;
	}

	/**
	 * 检测返回值是否成功
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isResultSuccess(JSONObject obj) {
		// The data field, whether a nested object or a JSON string, is turned into text and parsed
		// again. resultCode SUCC gives true; anything else gives false, including FAIL, a missing
		// code, or missing data, because parsing the empty string throws a JSONException that is
		// caught.
		boolean isSuccess = false;
		try {
			String data = obj.optString("data");
			String resultCode = new JSONObject(data).optString("resultCode");
			if (resultCode.equals("SUCC")) {
				isSuccess = true;
			} else if (resultCode.equals("FAIL")) {
				isSuccess = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * 获取返回值的result info
	 * 
	 * @param obj
	 * @return
	 */
	public static String getResultInfo(JSONObject obj) {
		// Reads resultInfo from the top level of the reply, not from the nested data object that
		// isResultSuccess uses. Returns an empty string when the key is absent.
		return obj.optString("resultInfo");
	}

	// ---------------------------------------------------------------------------------------

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * The body is empty, so calls produce no output.
	 */
	public static void logMessage(String msg) {
	}

	/**
	 *  去掉后缀 "区" ，"市"
	 */
	public static String trimDistrictSuffix(String districtName) {
		// Drops one trailing 区 or 市, so 朝阳区 becomes 朝阳. A lone 市 stays as it is because the length
		// check needs at least two characters.
		if ((districtName.endsWith("区") || districtName.endsWith("市"))
				&& districtName.length() >= 2) {
			districtName = districtName.substring(0,
					districtName.length() - 1);
		}
		return districtName;
	}

	public static String toPinyinInitials(String name) {
		// Only the first character of the name is converted. A character above code 128 becomes
		// the first letter of its first uppercase, toneless pinyin reading (张 gives Z), or nothing
		// if it has no reading. Any other character is kept with its case unchanged. \W then
		// strips non-word characters, so a leading punctuation mark gives an empty string. An
		// empty name throws from substring.
		String firstChar = name.substring(0, 1);
		StringBuffer sb = new StringBuffer();
		char[] chars = firstChar.toCharArray();
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] > 128) {
				try {
					String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
					if (pinyins != null && pinyins.length > 0) {
						sb.append(pinyins[0].charAt(0));
					}
				} catch (BadHanyuPinyinOutputFormatCombination e1) {
					return "";
				}
			} else {
				sb.append(chars[i]);
			}
		}
		name = sb.toString();
		// 去掉其它字符
		name = name.replaceAll("\\W", "").trim();
		return name;
	}

	
	
	
	
	
	/**
	 * Returns true for an empty string, since no character fails the test. Character.isDigit also
	 * accepts non-ASCII digits.
	 */
	private static boolean isAllDigits(String pwd) {

		char[] chars = pwd.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (!Character.isDigit(chars[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Every character is compared with the first one; ch is only ever reassigned to a value equal
	 * to it. Needs at least one character.
	 */
	private static boolean isAllSameChars(String pwd) {

		char[] chars = pwd.toCharArray();
		char ch = chars[0];
		for (int i = 0; i < chars.length; i++) {
			if (ch != chars[i]) {
				return false;
			} else {
				ch = chars[i];
			}

		}
		return true;
	}
	
	/**
	 * maxRun is the full length, so this is true only when the whole string is one run in which
	 * each character is the previous one plus one; for 12345, count reaches 5 at the last
	 * character. At i == 0, ch equals c, so the first comparison fails and count stays 1. A
	 * one-character string never returns true.
	 */
	private static boolean hasAscendingRun(String pwd) {

		int maxRun = pwd.length();
		int count = 1;
		char ch = '\0';

		for (int i = 0; i < pwd.length(); i++) {
			char c = pwd.substring(i, i + 1).charAt(0);
			if (i == 0) {
				ch = c;
			}
			if ((c - 1) == ch) {
				count++;
				if (count >= maxRun) {
					return true;
				}
			} else {
				count = 1;
			}
			ch = c;
		}
		return false;
	}

	/**
	 * Walks from the last character toward the front and requires each earlier character to be
	 * exactly one more than the one after it. 54321 passes; 54320 fails at the first step. A
	 * one-character string returns true because the loop never runs. Each compared character is
	 * printed to standard output.
	 */
	private static boolean hasDescendingRun(String pwd) {

		char c = pwd.substring(pwd.length() - 1, pwd.length()).charAt(0);
		for (int i = pwd.length() - 1; i > 0; i--) {
			char ch = pwd.substring(i - 1, i).charAt(0);
			System.out.println("c : " + ch);
			if((ch - 1) == c){
				c = ch;
			}else{
				return false;
			}
			
		}
		return true;
	}

	/**
	 * kk is the 1 to 24 hour field in Android's DateFormat, so midnight prints as 24:00.
	 */
	public static String formatTime(Calendar eventTime) {
		return DateFormat.format("kk:mm", eventTime).toString();
	}

	public static String formatDateTime(Calendar date) {
		return DateFormat.format("yyyy-MM-dd kk:mm", date).toString();
	}
	
	
	public static String formatDateTitle(String positionText,Calendar date){
		// Four-digit year, then two-digit month and day with their Chinese unit characters,
		// followed directly by positionText.
		String dateString = DateFormat.format("yyyy年MM月dd日", date).toString();
		dateString = dateString + positionText;
		return dateString;
	}

	public static String getToday(){
		// Uses the current time and zero-pads the month and day.
		return DateFormat.format("yyyy-MM-dd", new Date()).toString();
	}
}
