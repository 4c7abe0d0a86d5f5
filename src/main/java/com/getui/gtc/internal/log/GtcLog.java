/*
 * Wraps one Logger created on first use through InstanceHolder. It has the tag "gtc", console
 * output off, file output switched by the gtc.fileLog property, and files suffixed "gtc"; every
 * static method forwards to that single logger.
 */
package com.getui.gtc.internal.log;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.base.log.Logger;

/**
 * gtc 内部日志输出封装，不输出到控制台，文件日志开关属性为 gtc.fileLog
 */
public final class GtcLog {

    /**
     * The constructor fills this field before the instance is published, and each static method
     * reads it through InstanceHolder.
     */
    public Logger logger;

    private GtcLog() {
        logger = new Logger(GtcProvider.context());
        logger.setGlobalTag("gtc");
        logger.setFileEnableProperty("gtc.fileLog");
        logger.setLogcatEnable(false);
        logger.setLogFileNameSuffix("gtc");
        logger.setStackOffset(1);
    }

    /**
     * 调试日志
     */
    public static void debug(String t) {
        InstanceHolder.getInstance().logger.d(t);
    }

    /**
     * 警告日志
     */
    public static void warn(Throwable t) {
        InstanceHolder.getInstance().logger.w(t);
    }

    /**
     * 警告日志
     */
    public static void warn(String t) {
        InstanceHolder.getInstance().logger.w(t);
    }

    /**
     * 错误日志
     */
    public static void error(Throwable t) {
        InstanceHolder.getInstance().logger.e(t);
    }

    /**
     * 错误日志
     */
    public static void error(String s) {
        InstanceHolder.getInstance().logger.e(s);
    }

    /**
     * 文件输出专用
     */
    public static void fileError(Throwable t) {
        // fileError and fileDebug both call filelog with the same first argument, 2. They differ
        // only in whether a throwable or a message is passed, with null in the other slot.
        InstanceHolder.getInstance().logger.filelog(2, null, null, t);
    }

    /**
     * 文件调试输出
     */
    public static void fileDebug(String s) {
        InstanceHolder.getInstance().logger.filelog(2, null, s, null);
    }

    public static final class InstanceHolder {
        /**
         * It is built when InstanceHolder first loads, that is, on the first log call.
         * GtcProvider.context() must be ready by then, and the JVM runs this initialization once.
         */
        private static GtcLog instance = new GtcLog();

        public static GtcLog getInstance() {
            return instance;
        }
    }
}
