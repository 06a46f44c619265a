package com.sk.klh.fragment;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class LogoutAliasCallback
  implements TagAliasCallback
{
  final MeFragment fragment;
  
  LogoutAliasCallback(MeFragment paramMeFragment)
  {
    this.fragment = paramMeFragment;
  }
  
  @Override
  public void gotResult(int paramInt, String paramString, Set<String> paramSet)
  {
    Log.e("message", "退出登录 别名制空" + paramInt);
  }
}
