// Stand-in for LQREmojiLibrary (com.lqr.emoji): only the members this app calls.
package com.lqr.emoji;

import android.view.View;

/**
 * Clicks on the emotion panel's add and settings buttons.
 */
public interface IEmotionExtClickListener {
    void onEmotionAddClick(View view);

    void onEmotionSettingClick(View view);
}
