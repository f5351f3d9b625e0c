/*
 * Empty subclass; every behaviour is inherited from TTBdBaseEntryActivity.
 */
package com.elderex.ogame.douyinapi;

import com.bytedance.ttgame.module.share.TTBdBaseEntryActivity;

public class DouYinEntryActivity extends TTBdBaseEntryActivity {}
