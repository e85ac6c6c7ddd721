package com.draleto.daemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.draleto.daemon.util.ProcessUtil;
import com.draleto.daemon.util.ScreenManager;

/**
 * 1像素保活Activity
 *
 * @see com.draleto.daemon.receiver.ScreenReceiverUtil
 */

public class SinglePixelActivity extends AppCompatActivity {
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d("SinglePixelActivity", "onCreate--->启动1像素保活");
    Window window = getWindow();
    //放在左上角
    window.setGravity(Gravity.LEFT | Gravity.TOP);
    WindowManager.LayoutParams params = window.getAttributes();
    //宽高设计为300像素
    params.x = 0;
    params.y = 0;
    // The window is 300 by 300 pixels at the top-left corner.
    params.height = 300;
    params.width = 300;
    window.setAttributes(params);
    // Registering here lets ScreenManager finish this activity when the screen turns on.
    ScreenManager.getInstance(this).setActivity(this);
  }

  @Override protected void onDestroy() {
    Log.d("SinglePixelActivity", "onDestroy--->" + "1像素保活被终止");
    // Relaunches itself before super.onDestroy only when the app's own process is not reported as
    // running, so a screen-on finish ends it.
    if (!ProcessUtil.isProcessRunning(this, getPackageName())) {
      Intent i = new Intent(SinglePixelActivity.this, SinglePixelActivity.class);
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(i);
      Log.i("SinglePixelActivity", "SinglePixelActivity" + "---->" +
          "APP被干掉了，我要重启它");
    }

    super.onDestroy();
  }
}
