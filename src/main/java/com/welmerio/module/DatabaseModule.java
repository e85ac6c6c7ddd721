/*
 * Opens the local DAO database for the current terminal when the module starts, and closes it when
 * the module stops.
 */
package com.welmerio.module;

import com.blankj.utilcode.util.Utils;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Terminal;
import com.draleto.shihua.db.DaoManager;

public class DatabaseModule extends BaseModule {
    @Override
    protected boolean onStart() {
        Terminal terminal = DataManager.getInstance().getCommonData().getTerminal();
        // The prefix joins phone and tid with a hyphen, so phone p and tid t give "p-t" and each
        // terminal gets its own database. The terminal must already be loaded.
        String dbPrefix = String.format("%s-%s",terminal.getPhone(),terminal.getTid());
        DaoManager.getInstance().open(Utils.getApp().getApplicationContext(),dbPrefix);
        return false;
    }

    @Override
    protected boolean onStop() {
        DaoManager.getInstance().close();
        return false;
    }
}
