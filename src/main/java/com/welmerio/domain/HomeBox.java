/*
 * Serializable holder of four identifier fields; it declares no accessors or constructors of its
 * own.
 */
package com.welmerio.domain;

import java.io.Serializable;

public class HomeBox implements Serializable {
    private static final long serialVersionUID = -2751457960534372604L;

    private Long id;
    private Integer uid;
    private Integer terminalId;
    private Integer boxId;
}
