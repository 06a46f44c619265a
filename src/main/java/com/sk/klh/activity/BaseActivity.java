/*
 * Empty FragmentActivity subclass that adds no behaviour of its own.
 */
package com.sk.klh.activity;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
