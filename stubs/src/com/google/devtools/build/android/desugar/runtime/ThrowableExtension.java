/*
 * Stand-in for the desugar runtime's ThrowableExtension, which the Android build adds to
 * desugared code and no registry serves as a library.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
