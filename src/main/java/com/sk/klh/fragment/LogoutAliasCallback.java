/*
 * Receives the JPush result of clearing the alias at logout and only logs the response code; it
 * triggers no retry and no UI change.
 */
package com.sk.klh.fragment;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class LogoutAliasCallback
  implements TagAliasCallback
{
  final MeFragment fragment;
  
  LogoutAliasCallback(MeFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void gotResult(int responseCode, String alias, Set<String> tags)
  {
    Log.e("message", "退出登录 别名制空" + responseCode);
  }
}
