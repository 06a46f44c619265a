package com.sk.klh.fragment;

class AutoRefreshRunnable
  implements Runnable
{
  final NewsFragment fragment;
  
  AutoRefreshRunnable(NewsFragment paramNewsFragment)
  {
    this.fragment = paramNewsFragment;
  }
  
  @Override
  public void run()
  {
    this.fragment.refreshLayout.autoRefresh();
  }
}
