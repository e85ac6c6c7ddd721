// Stand-in for MVPArms' IRepositoryManager under its obfuscated name (com.jess.arms.b.i).
package com.jess.arms.b;

import com.jess.arms.integration.IRepositoryManager;

public interface i extends IRepositoryManager {
}
