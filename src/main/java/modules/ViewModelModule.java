package modules;

/**
 * The app-scoped view model module K3UIKit initialises; the view models themselves are created
 * on first use by K3UIKit.getAppViewModel.
 */
public class ViewModelModule {
}
