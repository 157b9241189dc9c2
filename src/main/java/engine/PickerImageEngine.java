package engine;

/**
 * The thumbnail loader handed to the picker. The system document picker draws its own
 * thumbnails, so this engine has nothing to load.
 */
public class PickerImageEngine {
}
