package rx.plugins;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.annotations.Nullable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.MissingBackpressureException;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.exceptions.UndeliverableException;

import io.reactivex.rxjava3.core.Flowable;
import org.reactivestreams.Subscriber;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

/**
 * Holds global hooks for error reporting and subscription.
 */
public final class ReactivePlugins {

    @Nullable
    public static volatile Consumer<? super Throwable> onErrorHandler;

    @Nullable
    public static volatile BiFunction<? super Flowable, ? super Subscriber, ? extends Subscriber> subscribeHandler;

    /**
     * Calls the associated error handler function.
     * <p>
     * If no handler is set, or the handler itself throws, the error is printed
     * and passed to the current thread's uncaught exception handler.
     *
     * @param error the error to report to the error handler
     */
    public static void onError(@NonNull Throwable error) {
        // Read the volatile field once, so the null check and the call below use the same handler
        // even if another thread changes it.
        Consumer<? super Throwable> f = onErrorHandler;

        // A null error is replaced with a created error, so the handler never receives null.
        if (error == null) {
            error = new NullPointerException("onError called with a null Throwable.");
        } else {
            // Errors of the types listed in isBugError (and their subclasses) are reported
            // unwrapped. Any other error is wrapped in UndeliverableException.
            if (!isBugError(error)) {
                error = new UndeliverableException(error);
            }
        }

        if (f != null) {
            try {
                f.accept(error);
                // Returning here means a successful handler suppresses the printing and uncaught
                // reporting below.
                return;
            } catch (Throwable e) {
                // The handler's own failure is reported first. The original error then falls
                // through and is reported too, so both reach the uncaught exception handler.
                e.printStackTrace();
                reportUncaught(e);
            }
        }

        error.printStackTrace();
        reportUncaught(error);
    }

    /**
     * Runs synchronously on the calling thread, using that thread's uncaught exception handler.
     */
    public static void reportUncaught(@NonNull Throwable error) {
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }

    /**
     * Uses instanceof, so subclasses of these types also count, and onError passes them through
     * unwrapped.
     */
    public static boolean isBugError(Throwable error) {
        return error instanceof OnErrorNotImplementedException
                || error instanceof MissingBackpressureException
                || error instanceof IllegalStateException
                || error instanceof NullPointerException
                || error instanceof IllegalArgumentException
                || error instanceof CompositeException;
    }


    /**
     * Calls the given function with the two arguments and returns
     * its result.
     *
     * @param <T>     the first argument type
     * @param <U>     the second argument type
     * @param <R>     the result type
     * @param f       the function
     * @param t       the first argument value
     * @param u       the second argument value
     * @return the result of the function
     */
    @NonNull
    public static <T, U, R> R applyBiFunction(@NonNull BiFunction<T, U, R> f, @NonNull T t, @NonNull U u) {
        try {
            return f.apply(t, u);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    /**
     * Calls the associated subscribe hook function.
     *
     * @param <T> the value type
     * @param source the original source
     * @param observer the original downstream subscriber
     * @return the subscriber returned by the hook, or the original one if no hook is set
     */
    @NonNull
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> Subscriber<? super T> onSubscribe(@NonNull Flowable<T> source,
                                                    @NonNull Subscriber<? super T> observer) {
        // Single read of the volatile hook, so a concurrent reset cannot null it between the check
        // and the call.
        BiFunction<? super Flowable, ? super Subscriber, ? extends Subscriber> f = subscribeHandler;
        if (f != null) {
            // The hook's result replaces the downstream subscriber. Raw types are needed because
            // the field is declared with wildcards.
            return applyBiFunction(f, source, observer);
        }

        return observer;
    }
}
