/*
 * Sends each Logger call to android.util.Log at warn, info or error priority, wrapping the call in
 * paired AppMethodBeat.i and AppMethodBeat.o calls that share a number unique to that method.
 */
package app.tracking;

import android.util.Log;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class AndroidLogger implements Logger {
  @Override
  public void warn(String tag, String message, Throwable throwable) {
    AppMethodBeat.i(143);
    Log.w(tag, message, throwable);
    AppMethodBeat.o(143);
  }

  @Override
  public void info(String tag, String message, Throwable throwable) {
    AppMethodBeat.i(141);
    Log.i(tag, message, throwable);
    AppMethodBeat.o(141);
  }

  /**
   * Unlike the other overloads, this one passes no Throwable, so no stack trace is logged.
   */
  @Override
  public void error(String tag, String message) {
    AppMethodBeat.i(144);
    Log.e(tag, message);
    AppMethodBeat.o(144);
  }

  @Override
  public void error(String tag, String message, Throwable throwable) {
    AppMethodBeat.i(145);
    Log.e(tag, message, throwable);
    AppMethodBeat.o(145);
  }
}
