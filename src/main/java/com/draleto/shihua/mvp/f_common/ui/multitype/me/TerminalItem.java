/*
 * Holds the one Terminal that PrivateInfoBinder shows; setTerminal returns this so calls can be
 * chained.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.me;

import com.welmerio.domain.Terminal;

public class TerminalItem {

    private Terminal terminal;

    public TerminalItem setTerminal(Terminal terminal) {
        this.terminal = terminal;
        return this;
    }

    public Terminal getTerminal() {
        return terminal;
    }
}
