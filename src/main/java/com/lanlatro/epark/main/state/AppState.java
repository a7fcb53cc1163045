package com.lanlatro.epark.main.state;

public class AppState {
    /** False once the user has left the app. */
    public static boolean active = true;
}
