package app.functional;

import kotlin.jvm.internal.FunctionBase;

/**
 * 一元函数接口。
 * <p>
 * 该接口继承自 {@link FunctionBase}，用于定义一个接受一个参数的函数对象。
 * 通过实现 {@link #apply(Object)} 方法，可以根据输入参数返回一个泛型 R 类型的值。
 *
 * @param <P1> 输入参数类型
 * @param <R>  返回值类型
 */
public interface UnaryFunction<P1, R> extends FunctionBase<R> {
  /**
   * Takes exactly one argument of type P1.
   */
  R apply(P1 p1);
}
