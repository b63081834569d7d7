package app.functional;

import kotlin.jvm.internal.FunctionBase;

/**
 * 二元函数接口。
 * <p>
 * 该接口继承自 {@link FunctionBase}，用于定义一个接受两个参数的函数对象。
 * 通过实现 {@link #apply(Object, Object)} 方法，可以根据两个输入参数返回一个泛型 R 类型的值。
 *
 * @param <P1> 第一个输入参数类型
 * @param <P2> 第二个输入参数类型
 * @param <R>  返回值类型
 */
public interface BinaryFunction<P1, P2, R>  extends FunctionBase<R> {
  /**
   * Takes two arguments, applied in order P1 then P2.
   */
  R apply(P1 p1, P2 p2);
}
