/*
 * The "push" part of the configuration: a switch, plus a host, port and name for release builds
 * and a second set for debug builds.
 */
package com.lanlatro.epark.configure.model;

public class PushConfigure {
    private boolean enable;
    private PushInfo release;
    private PushInfo debug;

    public boolean isEnable() {
        return enable;
    }

    public PushInfo getRelease() {
        return release;
    }

    public PushInfo getDebug() {
        return debug;
    }

    /**
     * A port missing from the JSON reads 0, the default of an int field.
     */
    public static class PushInfo {
        private String host;
        private int port;
        private String name;

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }

        public String getName() {
            return name;
        }
    }
}
