/*
 * Lifecycle contract for app modules: a start hook and a stop hook, each with a boolean result.
 */
package com.welmerio.module;

/**
 * 模块基类，由ModuleManager统一启动和停止
 */
public abstract class BaseModule {

    protected abstract boolean onStart();

    protected abstract boolean onStop();
}
