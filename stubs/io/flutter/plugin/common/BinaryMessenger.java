package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's BinaryMessenger, implemented by the host: channels register a handler
 * under their name for the host's messages and send their own to the host. Messages go as
 * objects (a MethodCall, an event), not encoded bytes.
 */
public interface BinaryMessenger {
    void send(String channel, Object message);

    void setMessageHandler(String channel, MessageHandler handler);

    interface MessageHandler {
        void onMessage(Object message, MethodChannel.Result reply);
    }
}
