/*
 * Output target for the three log levels, each taking a tag and a message.
 */
package app.log3;

/**
 * @description:日志打印接口
 */
public interface LogPrinter {

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void verbose(String tag, String msg);

}
