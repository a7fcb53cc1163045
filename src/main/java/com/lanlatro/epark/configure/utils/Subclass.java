package com.lanlatro.epark.configure.utils;

/**
 * Small interfaces that screens and adapters implement.
 */
public final class Subclass {

    private Subclass() {
    }

    /** Something that names its layout resource. */
    public interface LayoutProvider {
        int getLayoutRes();
    }
}
