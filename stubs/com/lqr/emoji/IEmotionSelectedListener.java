// Stand-in for LQREmojiLibrary (com.lqr.emoji): only the members this app calls.
package com.lqr.emoji;

/**
 * Called with the emoji the user picks ("/DEL" for the delete key) or the sticker.
 */
public interface IEmotionSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName, String stickerBitmapPath);
}
