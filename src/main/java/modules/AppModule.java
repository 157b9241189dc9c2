package modules;

/**
 * The application module K3UIKit registers; it holds no setup of its own.
 */
public class AppModule {
}
