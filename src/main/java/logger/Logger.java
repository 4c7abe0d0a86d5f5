package logger;

/**
 * logging.Logger under the name this package's callers use.
 */
public class Logger extends logging.Logger {
}
