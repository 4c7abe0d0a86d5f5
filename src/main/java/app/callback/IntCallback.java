package app.callback;

/**
 * One-method interface, so a lambda can implement it.
 */
public interface IntCallback {
    /**
     * 返回的整型值
     *
     * @param integer 整型值
     */
    void onChanged(int integer);
}
