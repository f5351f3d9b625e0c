/*
 * Splash activity that inherits all its behavior from the SDK's SplashActivity.
 */
package com.elderex.ogmae.GSDK;

import com.bytedance.ttgame.rocketapi.SplashActivity;

public class GSplashActivity extends SplashActivity
{
}
