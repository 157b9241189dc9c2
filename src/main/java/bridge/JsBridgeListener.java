package bridge;

/**
 * What the web page bridge asks of its host screen.
 */
public interface JsBridgeListener {

    void chooseImage(String count, String sizeType, String sourceType, ImageChooseCallback callback);

    void scanQrCode();
}
