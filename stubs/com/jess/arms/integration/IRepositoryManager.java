// Stand-in for MVPArms' IRepositoryManager (com.jess.arms.integration): hands Retrofit services to models.
package com.jess.arms.integration;

import android.content.Context;

public interface IRepositoryManager {
    <T> T obtainRetrofitService(Class<T> service);

    Context getContext();
}
