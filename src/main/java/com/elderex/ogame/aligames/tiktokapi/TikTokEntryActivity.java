/*
 * Empty subclass; every behaviour is inherited from TTBdBaseEntryActivity.
 */
package com.elderex.ogame.aligames.tiktokapi;

import com.bytedance.ttgame.module.share.TTBdBaseEntryActivity;

public class TikTokEntryActivity extends TTBdBaseEntryActivity {}
