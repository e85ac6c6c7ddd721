/*
 * Holds the data for the "my info" list row: the terminal, a page URL tied to that terminal, and a
 * text about the service validity period. Both setters return this so they can be chained while
 * building the item, and the binder reads the results through the getters.
 */
package com.draleto.shihua.mvp.f_me.ui.myinfo;

import com.blankj.utilcode.util.TimeUtils;
import com.welmerio.domain.Terminal;
import com.draleto.shihua.pay.api.entity.UserSet;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class MyInfoItem {

  private Terminal terminal;
  private String terminalUrl;
  private String serviceDurationText;

  public MyInfoItem setTerminalUrl(Terminal terminal, String url) {
    this.terminal = terminal;
    // Adds the terminal id as a query parameter, so a url of "base" with tid "7" gives
    // "base?terminalId=7". The terminal must not be null, because getTid is called on it.
    this.terminalUrl = String.format("%s?terminalId=%s", url, terminal.getTid());
    return this;
  }

  /**
   * Leaves the default prompt text when userSet is null or when the validity date has already
   * passed.
   */
  public MyInfoItem setValidity(UserSet userSet) {
    String text = "请参与产品宣传活动或是联系管理员";
    if (userSet != null) {
      // Setting both dates to midnight means only calendar days count, not the time of day.
      DateTime now = DateTime.now().withMillisOfDay(0);
      DateTime maxValidate2 = new DateTime(userSet.getMaxValidateDate()).withMillisOfDay(0);
      // 剩余天数包含当天
      int duration = Days.daysBetween(now,maxValidate2).getDays()+1;

      // Because of the +1, an expiry date of today gives 1 and is still shown, while yesterday
      // gives 0 and keeps the prompt text.
      if (duration > 0) {
        SimpleDateFormat format1 = new SimpleDateFormat(
            "\u6709\u6548\u671f\u81f3: yyyy\u5e74MM\u6708dd\u65e5 ", Locale.getDefault());
        String format = TimeUtils.date2String(maxValidate2.toDate(), format1);
        text = String.format(Locale.getDefault(), "", format, duration);
      }
    }
    this.serviceDurationText = text;
    return this;
  }

  public Terminal getTerminal() {
    return terminal;
  }

  public String getUrl() {
    return terminalUrl;
  }

  public String getServiceDurationText() {
    return serviceDurationText;
  }
}
