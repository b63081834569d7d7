package app.functional;

import kotlin.jvm.internal.FunctionBase;

/**
 * 无参函数接口。
 * <p>
 * 该接口继承自 {@link FunctionBase}，用于定义一个无参函数对象。
 * 通过实现 {@link #get()} 方法，可以返回泛型 R 类型的值。
 *
 * @param <R> 返回值类型
 */
public interface NullaryFunction<R> extends FunctionBase<R> {
  /**
   * Takes no arguments; R is the result type.
   */
  R get();
}
