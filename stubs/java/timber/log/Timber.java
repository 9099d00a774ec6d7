// Stand-in for Timber 1.x (not served): the injected Timber.PROD instance, which logs nothing.
package timber.log;

public class Timber {
    public static final Timber PROD = new Timber();

    private Timber() {
    }

    public void d(String message, Object... args) {
    }
}
