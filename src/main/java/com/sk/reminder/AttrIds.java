package com.sk.reminder;

/**
 * The UserInfoLayout attributes in the index order view/UserInfoLayout.java reads them:
 * 0 icon, 1 title, 2 state, 3 data, 4 time (R.styleable would sort them by name).
 */
public final class AttrIds {
	public static final int[] UserInfoLayout = { R.attr.icon, R.attr.title, R.attr.state, R.attr.data, R.attr.time };
}
