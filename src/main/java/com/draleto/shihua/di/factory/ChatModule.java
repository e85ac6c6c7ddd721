/*
 * Holds the ChatContract.View2 given at construction and binds ChatContract.Model to ChatModel by
 * returning the argument unchanged.
 */
package com.draleto.shihua.di.factory;

import com.draleto.shihua.mvp.f_im.contract.ChatContract;
import com.draleto.shihua.mvp.f_im.model.ChatModel;

public class ChatModule {
    private ChatContract.View2 view;

    public ChatModule(ChatContract.View2 view) {
        this.view = view;
    }

    ChatContract.View2 provideView() {
        return view;
    }

    ChatContract.Model provideModel(ChatModel model) {
        return model;
    }

}
