package com.bytedance.ttgame.channel.activationcode.ui.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 激活码输入框：输入完成（键盘“完成”）时把激活码交给监听者，空内容算作无效
 */
public class ActivationCodeInput extends LinearLayout {
    private final EditText editText;
    private Listener listener;

    public ActivationCodeInput(Context context) {
        this(context, null);
    }

    public ActivationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
            submit();
            return true;
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    private void submit() {
        if (listener == null) {
            return;
        }
        String code = editText.getText().toString().trim();
        if (code.isEmpty()) {
            listener.invalidContent();
        } else {
            listener.onComplete(code);
        }
    }

    public void clearContent() {
        editText.setText("");
    }

    public interface Listener {
        void invalidContent();

        void onComplete(String code);
    }
}
