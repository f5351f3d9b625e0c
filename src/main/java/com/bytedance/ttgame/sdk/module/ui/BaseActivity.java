package com.bytedance.ttgame.sdk.module.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.ttgame.sdk.module.skin.SkinManager;

/** Base of the SDK's activities: the view under getRootResId() takes the current skin. */
public abstract class BaseActivity extends FragmentActivity {

    /** Id of the root view the skin is applied under. */
    public abstract int getRootResId();

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SkinManager.INSTANCE.register(this, getRootResId());
    }

    @Override
    protected void onDestroy() {
        SkinManager.INSTANCE.unregister(this);
        super.onDestroy();
    }
}
