package push;

/**
 * Keeps the body of the last clicked push message for the app to read once it is up.
 */
public class PushMessageHandler {
    public static String lastMessage = null;

    public static void handleMessage(String message) {
        lastMessage = message;
    }
}
