/*
 * A single-method test over any number of Object arguments.
 */
package util.function;

/**
 * 支持变参数的条件判断
 */
@FunctionalInterface
public interface VarargsPredicate {

    boolean test(Object... args);
}
