/*
 * NewsFragment posts this after a short delay so that its refresh layout runs autoRefresh once its
 * views exist.
 */
package com.sk.klh.fragment;

class AutoRefreshRunnable
  implements Runnable
{
  final NewsFragment fragment;
  
  AutoRefreshRunnable(NewsFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void run()
  {
    this.fragment.refreshLayout.autoRefresh();
  }
}
