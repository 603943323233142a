package me.imid.purekeyguard.keyguard;

import me.imid.purekeyguard.ui.widget.SwipeBackLayout;

/**
 * 本类负责实现主窗口的呈现和事件的处理
 */
public interface IKeyguardView {

  /**
   * 供实现类响应绑定相关动作
   */
  void onAttach();

  /**
   * 供实现类响应解除绑定相关动作
   */
  void onDetach();

  /**
   * 显示滑动去锁屏动画
   */
  void startSlideAnimation();

  /**
   * 获取主窗口的容器
   */
  SwipeBackLayout getSwipeLayout();
}
