// Stand-in for MVPArms' BaseModel (com.jess.arms.mvp): a model that reaches the services through the
// repository manager.
package com.jess.arms.mvp;

import com.jess.arms.integration.IRepositoryManager;

public class BaseModel implements a_2 {
    protected IRepositoryManager mRepositoryManager;

    public BaseModel(IRepositoryManager repositoryManager) {
        this.mRepositoryManager = repositoryManager;
    }

    /** onDestroy() under its obfuscated name; the presenters call this one. */
    @Override
    public void a() {
        onDestroy();
    }

    public void onDestroy() {
        mRepositoryManager = null;
    }
}
