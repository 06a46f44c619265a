package com.sk.klh.fragment;

import android.support.v4.view.ViewPager;
import android.util.Log;

class PageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final HealthFragment fragment;
  
  PageChangeListener(HealthFragment paramHealthFragment)
  {
    this.fragment = paramHealthFragment;
  }
  
  @Override
  public void onPageScrollStateChanged(int paramInt) {}
  
  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {}
  
  @Override
  public void onPageSelected(int paramInt)
  {
    Log.e("message", "onPageSelected  --- " + paramInt);
    this.fragment.loadCityWeather(paramInt);
    this.fragment.selectPerson(paramInt);
  }
}
