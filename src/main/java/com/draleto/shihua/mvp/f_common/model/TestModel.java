/*
 * Holds a Gson and the Application for TestContract.Model, and hands the IRepositoryManager to
 * BaseModel. Its a() override runs the base a() first and then nulls gson and application, so the
 * model stops referencing them.
 */
package com.draleto.shihua.mvp.f_common.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.draleto.shihua.mvp.f_common.contract.TestContract;

public class TestModel extends BaseModel implements TestContract.Model {
  private Gson gson;
  private Application application;

  public TestModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
    super(repositoryManager);
    this.gson = gson;
    this.application = application;
  }

  @Override
  public void a() {
    super.a();
    this.gson = null;
    this.application = null;
  }
}
