package com.jalnono.exit;

import java.security.Permission;

/**
 * Stops System.exit inside a test and tells that it was called. It lies outside the app's package,
 * which Robolectric instruments, because an instrumented security manager calls itself endlessly.
 */
@SuppressWarnings("removal")
public final class ExitTrap extends SecurityManager {
    private boolean exited;

    /** Runs the action and tells whether it ended in System.exit. */
    public static boolean exits(Runnable action) {
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        try {
            action.run();
        } catch (SecurityException e) {
            // the exit, stopped
        } finally {
            System.setSecurityManager(null);
        }
        return trap.exited;
    }

    @Override
    public void checkPermission(Permission permission) {
    }

    @Override
    public void checkExit(int status) {
        exited = true;
        throw new SecurityException("System.exit(" + status + ")");
    }
}
