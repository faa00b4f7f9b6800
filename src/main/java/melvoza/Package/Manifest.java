/*
 * Declares one custom permission name as a string constant for code to reference.
 */
package melvoza.Package;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="melvoza.Package.permission.MAPS_RECEIVE";
    }
}
