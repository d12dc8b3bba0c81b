/*
 * Declares one custom permission name as a string constant.
 */
package com.jalnono.arrivalarm;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.jalnono.arrivalarm.permission.MAPS_RECEIVE";
    }
}
