package com.draleto.daemon.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 流氓Activity
 *
 * 以1像素窗口显示在左上角
 */

public class HooliganActivity extends Activity {

  /**
   * Holds the last created activity; onDestroy sets it back to null.
   */
  private static HooliganActivity instance;
  private Handler handler = new Handler(new Handler.Callback() {
    @Override public boolean handleMessage(Message msg) {
      finish();
      return false;
    }
  });

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.i("JobHandlerService", "HooliganActivity-onCreate");
    instance = this;
    Window window = getWindow();
    //放在左上角
    window.setGravity(Gravity.LEFT | Gravity.TOP);
    // Top-left gravity, position 0,0 and a 1x1 size keep the window to one pixel in the corner.
    WindowManager.LayoutParams params = window.getAttributes();
    //宽高设计为1个像素
    params.x = 0;
    params.y = 0;
    params.height = 1;
    params.width = 1;
    window.setAttributes(params);
    onDestroy();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    Log.i("JobHandlerService", "HooliganActivity-onDestroy");
    instance = null;
  }

  @Override protected void onResume() {
    super.onResume();
    Log.i("JobHandlerService", "HooliganActivity-onResume");
  }
}
