/*
 * The keyguard contract that KeyguardImpl implements: show and hide, take a ChuichuiView, and
 * notify registered listeners with one of three integer states.
 */
package me.imid.purekeyguard.keyguard;

/**
 * 锁屏的接口，定义了和特定UI无关的锁屏基本行为
 */
public interface IKeyguard {
  public interface OnStateChangeListener {

    /**
     * KeyguardImpl sends SHOW after adding its window, HIDE after removing it, and DESTROY from
     * destroy after HIDE.
     */
    public static final int STATE_SHOW = 0;
    public static final int STATE_HIDE = 1;
    public static final int STATE_DESTROY = 2;

    void onStateChanged(int state);
  }

  /**
   * 锁屏设置UI试图，具体展示的样式和行为由指定的视图控制
   */
  void setView(ChuichuiView view);

  /**
   * 执行显示锁屏动作
   */
  void show();

  /**
   * 执行隐藏锁屏动作
   *
   * @param immediate 是否使用去锁屏动画
   */
  void hide(boolean immediate);

  /**
   * 注册一个自定义的状态监听器
   */
  void addOnStateChangeListener(OnStateChangeListener listener);

  /**
   * 移除一个自定义的状态监听器
   */
  void removeOnStateChangeListener(OnStateChangeListener listener);

  /**
   * 关联锁屏到主窗口
   */
  void attach();

  /**
   * 移除相关绑定和资源
   */
  void destroy();
}
