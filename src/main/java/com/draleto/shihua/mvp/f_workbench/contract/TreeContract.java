package com.draleto.shihua.mvp.f_workbench.contract;

import com.jess.arms.mvp.a_2;
import com.jess.arms.mvp.c_2;

/**
 * @Description:  接口类
 */
public interface TreeContract {
    //对于经常使用的关于UI的方法可以定义到c_2中，如显示隐藏进度条，和显示文字消息
    interface TreeView extends c_2 {

    }

    //Model层定义接口，外部只需关心model返回的数据，无需关心内部细节，及是否使用缓存
    interface TreeModel extends a_2 {

    }
}
