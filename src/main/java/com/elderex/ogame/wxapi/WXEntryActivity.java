/*
 * Empty subclass; every behaviour is inherited from TTWXBaseEntryActivity.
 */
package com.elderex.ogame.wxapi;

import com.bytedance.ttgame.module.share.TTWXBaseEntryActivity;

public class WXEntryActivity extends TTWXBaseEntryActivity {}
