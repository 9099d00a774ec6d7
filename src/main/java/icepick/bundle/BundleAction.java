package icepick.bundle;

/**
 * Pairs each Bundles action with the name of the static helper method it invokes.
 */
enum BundleAction {
    SAVE("saveInstanceState"),
    RESTORE("restoreInstanceState");

    final String methodName;

    BundleAction(String methodName) {
        this.methodName = methodName;
    }
}
