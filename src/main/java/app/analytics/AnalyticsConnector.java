package app.analytics;

import android.os.Bundle;

/**
 * 分析连接器接口。
 *
 * <p>用于按来源注册分析事件监听器，以及记录分析事件。
 */
public interface AnalyticsConnector {

  /**
   * 传递给事件处理程序的监听器接口。
   */
  public interface AnalyticsListener {

    /**
     * 当有事件需要传递给监听器时调用。
     *
     * @param numberOfEvents 整数参数
     * @param events 事件数据
     */
    void onEventReceived(int numberOfEvents, Bundle events);
  }

  /**
   * 注册成功后返回的标记接口。
   */
  public interface ListenerRegistration {
  }

  /**
   * 为指定来源注册监听器。
   *
   * @param origin 来源标识
   * @param listener 监听器
   * @return 注册结果；来源无效、已注册或不受支持时返回 null
   */
  public ListenerRegistration registerListener(String origin, AnalyticsListener listener);

  /**
   * 记录一个分析事件。
   *
   * @param origin 事件的来源
   * @param name 事件的名称
   * @param bundle 事件参数，可为 null
   */
  public void logEvent(String origin, String name, Bundle bundle);
}
