/*
 * Pairs a class with a BundleAction as a value key, and equals and hashCode both use the two
 * fields, so keys built from the same pair match in hashed collections.
 */
package icepick.bundle;

class BundleMethodKey {
    public final Class<?> clazz;
    public final BundleAction bundleAction;

    public BundleMethodKey(Class<?> clazz, BundleAction bundleAction) {
        this.clazz = clazz;
        this.bundleAction = bundleAction;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = this == o;
        if (!result) {
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                BundleMethodKey that = (BundleMethodKey) o;
                // Actions are compared by identity, and classes by equals, with two null classes
                // counting as equal.
                if (this.bundleAction != that.bundleAction) {
                    result = false;
                } else {
                    result = (this.clazz != null ? this.clazz.equals(that.clazz) : that.clazz == null);
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Null fields add zero, so a key with a null class and a null action hashes to 0.
        return 31 * 
            (this.clazz != null ? this.clazz.hashCode() : 0) + 
            (this.bundleAction != null ? bundleAction.hashCode() : 0);
    }
}
