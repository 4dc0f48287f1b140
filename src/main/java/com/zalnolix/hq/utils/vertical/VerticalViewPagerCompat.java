package com.zalnolix.hq.utils.vertical;

import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;

/**
 * Helper for registering a data set observer on a PagerAdapter.
 */
public final class VerticalViewPagerCompat {

  public static class MyDataSetObserver extends DataSetObserver {
  }

  /**
   * Holds only static helpers, so it is never instantiated.
   */
  private VerticalViewPagerCompat() {
  }

  /**
   * Registers listener directly on the adapter. The caller must unregister it to stop callbacks.
   */
  public static void setDataSetObserver(PagerAdapter pagerAdapter, DataSetObserver listener) {
    pagerAdapter.registerDataSetObserver(listener);
  }
}
