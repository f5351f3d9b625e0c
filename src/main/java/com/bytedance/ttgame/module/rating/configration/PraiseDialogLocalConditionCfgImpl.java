/*
 * Supplies a local condition that reports itself as disabled and never met. Both answers are
 * constants returned without a PatchProxy check.
 */
package com.bytedance.ttgame.module.rating.configration;

import com.meituan.robust.ChangeQuickRedirect;

import gsdk.library.wrapper_praise_dialog_sdk.PraiseDialogLocalCondition;

public class PraiseDialogLocalConditionCfgImpl implements PraiseDialogLocalCondition {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isLocalConditionEnabled() {
        return false;
    }

    @Override
    public boolean isLocalConditionMet() {
        return false;
    }
}
