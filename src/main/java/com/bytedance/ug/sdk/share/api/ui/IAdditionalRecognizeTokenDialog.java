/*
 * Hook for recognized tokens: handleRecognizeToken returns a boolean, and getRecognizeTokenDialog
 * supplies an IRecognizeTokenDialog for an activity.
 */
package com.bytedance.ug.sdk.share.api.ui;

import android.app.Activity;

import gsdk.library.wrapper_share.RecognizeParams;

public interface IAdditionalRecognizeTokenDialog {

    boolean handleRecognizeToken(RecognizeParams recognizeParams);

    IRecognizeTokenDialog getRecognizeTokenDialog(Activity activity);

}
