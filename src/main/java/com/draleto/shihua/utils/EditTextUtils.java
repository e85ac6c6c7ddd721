/*
 * Attaches clear-icon and length-limit behaviour to a DrawableEditText.
 * setRightDrawableClickListener empties the field when the right drawable is tapped.
 * setClearIconOnFocus shows the icon_search_cancel drawable when focus arrives and text is
 * present. limitInputLength caps the text by display width from StringWidthUtils and keeps that
 * icon in step with the content. setOnFocusChangeListener replaces any earlier focus listener on
 * the view.
 */
package com.draleto.shihua.utils;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;

public class EditTextUtils {

    public static void setRightDrawableClickListener(DrawableEditText editText) {
        editText.setOnDrawableRightListener(new DrawableEditText.DrawableRightListener() {
            @Override
            public void onDrawableRightClick(DrawableEditText editText) {
                editText.setText("");
            }
        });
    }

    /**
     * 验证框获取焦点时在右边出现叉号
     */
    public static void setClearIconOnFocus(DrawableEditText editText) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The icon is decided only at the moment focus changes, and later typing does not
                // add or remove it here. Losing focus clears every compound drawable, not only the
                // right one.
                if (hasFocus && !editText.getText().toString().isEmpty()) {
                    Drawable d = v.getResources().getDrawable(R.drawable.icon_search_cancel);//获取资源图片
                    editText.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);//将图片放在输入框的最右边
                } else {
                    editText.setCompoundDrawables(null, null, null, null);
                }
            }
        });
    }


    /**
     * 限制对话框输入的字符串总长度不能超过len
     * 内容有改变触发afterTextChanged回调
     */
    public static void limitInputLength(DrawableEditText editText, int len) {
        // The drawable is loaded once and reused by the watcher. The first check covers text that
        // is already present, since afterTextChanged only runs on later edits.
        Drawable d = editText.getResources().getDrawable(R.drawable.icon_search_cancel);//获取资源图片
        if (!TextUtils.isEmpty(editText.getText().toString()) && editText.hasFocus()) {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);//将图片放在输入框的最右边
        }
        editText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Width is measured on trimmed text, so leading and trailing spaces never count.
                // They are removed from the field only when truncation happens. With len 4, typing
                // "ab中c" measures 5 and is cut to "ab中".
                String temp = s.toString().trim();
                if (!TextUtils.isEmpty(temp) && StringWidthUtils.getWidth(temp) > len) {
                    temp = StringWidthUtils.truncateToWidth(temp, len); // 输入超过字数进行截取
                    // setText calls this watcher again. The shortened text is within len, so the
                    // second pass skips truncation and only updates the icon.
                    editText.setText(temp);
                    editText.setSelection(temp.length()); // 如果过长则光标移到最后
                }
                // Unlike setClearIconOnFocus, the icon here follows the text whether or not the
                // field has focus.
                if (!TextUtils.isEmpty(temp)) {
                    editText.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
                } else {
                    editText.setCompoundDrawables(null, null, null, null);
                }

            }
        });
    }
}
