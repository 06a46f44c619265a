/*
 * Keeps HealthFragment in step with its ViewPager. Each selected page loads the city weather for
 * that position and selects the matching person; scroll callbacks are ignored.
 */
package com.sk.klh.fragment;

import android.support.v4.view.ViewPager;
import android.util.Log;

class PageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final HealthFragment fragment;
  
  PageChangeListener(HealthFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onPageScrollStateChanged(int state) {}
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  @Override
  public void onPageSelected(int position)
  {
    Log.e("message", "onPageSelected  --- " + position);
    this.fragment.loadCityWeather(position);
    this.fragment.selectPerson(position);
  }
}
