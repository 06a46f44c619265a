/*
 * Checks the AppUtils validators that return false and show a toast when they refuse input, plus
 * the pinyin initial helper. assertRefused reads only the latest toast, so each refusal is checked
 * right after its own call. validateNewPassword compares against a password saved beforehand with
 * saveUserPassword.
 */
package com.sk.klh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The checks behind the account screens, each refusal with the message the user sees. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /**
     * The Robolectric application serves both for showing toasts and for saving the user's
     * password.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void phoneNumberMustHaveElevenDigits() {
        assertRefused(AppUtils.checkPhoneNumber("", context), "手机号不能为空！");
        // Ten and twelve digits get the same message; only eleven passes.
        assertRefused(AppUtils.checkPhoneNumber("1390000000", context), "手机号输入有误！");
        assertRefused(AppUtils.checkPhoneNumber("139000000001", context), "手机号输入有误！");
        assertTrue(AppUtils.checkPhoneNumber("13900000000", context));
    }

    @Test
    public void passwordRules() {
        assertRefused(AppUtils.checkPassword("", context), "请输入密码！");
        // Five characters and nineteen are refused while eighteen passes, so the accepted length
        // is 6 to 18 inclusive.
        assertRefused(AppUtils.checkPassword("abc12", context), "密码格式不对,密码长度6~18 !");
        assertRefused(AppUtils.checkPassword("abcdefghij123456789", context), "密码格式不对,密码长度6~18 !");
        assertTrue(AppUtils.checkPassword("abcdefghij12345678", context));
        assertRefused(AppUtils.validatePassword("aaaaaa", context), "密码字符不能完全相同！");
        // Runs that climb by one and runs that fall by one are both refused; changing the last
        // digit, as in 123457, breaks the run and passes.
        assertRefused(AppUtils.validatePassword("123456", context), "密码不能为连续字符!");
        assertRefused(AppUtils.validatePassword("987654", context), "密码不能为连续字符!");
        assertTrue(AppUtils.validatePassword("123457", context));
        assertTrue(AppUtils.validatePassword("abcdef", context));
        assertRefused(AppUtils.checkVerifyCode("", context), "请输入验证码！");
        assertRefused(AppUtils.checkVerifyCode("12345", context), "验证码错误!");
        // Saves abc123 for this account, so validateNewPassword has a stored password to compare
        // against.
        AppUtils.saveUserPassword(context, "13900000000", "abc123", 1);
        // The old password given here equals the stored one and the new one does too, so the
        // change is refused.
        assertRefused(AppUtils.validateNewPassword("13900000000", context, "abc123", "123456"), "新旧密码一样！");
        assertTrue(AppUtils.validateNewPassword("13900000000", context, "abc124", "123456"));
    }

    @Test
    public void pinyinInitialOfTheFirstCharacter() {
        assertEquals("L", AppUtils.toPinyinInitials("李医生"));
        assertEquals("Z", AppUtils.toPinyinInitials("张护士"));
        assertEquals("T", AppUtils.toPinyinInitials("Tom"));
        // A first letter outside plain ASCII and Chinese yields an empty initial rather than a
        // letter.
        assertEquals("", AppUtils.toPinyinInitials("Émile"));
    }

    /**
     * Checks both halves of a refusal: the false result and the toast text the user sees.
     */
    private static void assertRefused(boolean ok, String message) {
        assertFalse(ok);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }
}
